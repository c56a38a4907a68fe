/*
 * Holds one compile-time int constant, which the compiler inlines wherever it is read.
 */
package com.velvazo.pekawirtualnymonitor.common;

public final class TrackerResources {
    public static final int app_tracker = 2131099648;
}
