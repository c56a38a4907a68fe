/*
 * Two constants naming a full-screen mode; DepartureHolder stores one of them.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

public enum FullScreenMode {
    FULL_SCREEN_ACTIVITY, FULL_SCREAN_FRAGMENT
}
