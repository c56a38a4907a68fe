/*
 * Gives DepartureFilter a static create method. The stored context and the empty initialize step
 * add nothing to the parent's behavior.
 */
package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.Context;

public final class DepartureFilterFactory extends DepartureFilter {

    private Context context;

    public static DepartureFilterFactory create(Context context) {
        return new DepartureFilterFactory(context);
    }

    private DepartureFilterFactory(Context context) {
        this.context = context;
        initialize();
    }

    private void initialize() {

    }
}
