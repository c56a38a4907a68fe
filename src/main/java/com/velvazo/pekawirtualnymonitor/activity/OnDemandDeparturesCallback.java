package com.velvazo.pekawirtualnymonitor.activity;

import com.a.a.s;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

/**
 * Swipe-refresh counterpart of DeparturesCallback. It renders the response the same way.
 */
class OnDemandDeparturesCallback implements s<BollardDepartureResponse> {
    final DepartureActivity activity;

    OnDemandDeparturesCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BollardDepartureResponse response) {
        activity.showDepartures(response);
    }
}
