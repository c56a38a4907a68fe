package com.velvazo.pekawirtualnymonitor.activity;

import com.a.a.r;
import com.a.a.x;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

/**
 * Swipe-refresh failure. It is handled like DeparturesErrorCallback, with a different log text.
 */
class OnDemandErrorCallback implements r {
    final DepartureActivity activity;

    OnDemandErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(x error) {
        DepartureActivity.LOG.error("on demand refresh error : " + error.toString());
        activity.showError();
        activity.showDepartures((BollardDepartureResponse) null);
    }
}
