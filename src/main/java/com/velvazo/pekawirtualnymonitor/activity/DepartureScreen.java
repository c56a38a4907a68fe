/*
 * Two hooks for periodic refresh: report progress and request a reload.
 */
package com.velvazo.pekawirtualnymonitor.activity;

public interface DepartureScreen {
    void setRefreshProgress(int val);

    void reloadDepartures();
}
