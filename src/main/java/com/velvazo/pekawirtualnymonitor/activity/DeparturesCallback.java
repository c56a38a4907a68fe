/*
 * Receives departures from any load other than a swipe (onResume, applyLineFilter,
 * reloadDepartures) and passes them to showDepartures, which also restarts the refresh timer.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

class DeparturesCallback implements Listener<BollardDepartureResponse> {
    final DepartureActivity activity;

    DeparturesCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BollardDepartureResponse response) {
        activity.showDepartures(response);
    }
}
