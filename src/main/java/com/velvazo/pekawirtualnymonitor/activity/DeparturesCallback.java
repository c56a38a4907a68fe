package com.velvazo.pekawirtualnymonitor.activity;

import com.a.a.s;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

/**
 * Passes a loaded response on to showDepartures for the automatic and filter-driven loads.
 */
class DeparturesCallback implements s<BollardDepartureResponse> {
    final DepartureActivity activity;

    DeparturesCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(BollardDepartureResponse response) {
        activity.showDepartures(response);
    }
}
