/*
 * Guava Function that turns each LineDirection into the text of its nested direction, used to
 * build tab titles. A LineDirection whose getDirection returns null makes apply throw.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.velvazo.pekawirtualnymonitor.common.rest.lines.LineDirection;

class LineDirectionNameFunction implements com.google.common.base.Function<LineDirection, String> {
    final LineDetailActivity activity;

    LineDirectionNameFunction(LineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public String apply(LineDirection from) {
        return directionName(from);
    }

    public String directionName(LineDirection from) {
        return from.getDirection().getDirection();
    }
}
