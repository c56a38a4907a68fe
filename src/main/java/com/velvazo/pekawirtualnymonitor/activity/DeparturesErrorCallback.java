package com.velvazo.pekawirtualnymonitor.activity;

import com.a.a.r;
import com.a.a.x;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

/**
 * Shows the error label, then passes null so showDepartures still resets progress, timer and
 * spinner.
 */
class DeparturesErrorCallback implements r {
    final DepartureActivity activity;

    DeparturesErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x error) {
        DepartureActivity.LOG.error("error : " + error.toString());
        activity.showError();
        activity.showDepartures((BollardDepartureResponse) null);
    }
}
