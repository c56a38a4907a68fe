/*
 * Wraps one FullScreenMode value, fixed at construction and read through getInfo.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

public class DepartureHolder {
    private FullScreenMode info;

    public DepartureHolder(FullScreenMode info) {
        this.info = info;
    }

    public FullScreenMode getInfo() {
        return info;
    }
}
