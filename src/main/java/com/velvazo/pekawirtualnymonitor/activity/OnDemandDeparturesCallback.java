/*
 * Receives departures from a swipe-to-refresh load and passes them to showDepartures, which also
 * clears the swipe spinner and restarts the timer.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

class OnDemandDeparturesCallback implements Listener<BollardDepartureResponse> {
    final DepartureActivity activity;

    OnDemandDeparturesCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(BollardDepartureResponse response) {
        activity.showDepartures(response);
    }
}
