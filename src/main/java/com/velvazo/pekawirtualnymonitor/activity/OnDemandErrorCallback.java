/*
 * Handles failures of swipe-to-refresh loads in the same way as the non-swipe handler, differing
 * only in the log text; passing null to showDepartures stops the spinner.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class OnDemandErrorCallback implements ErrorListener {
    final DepartureActivity activity;

    OnDemandErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DepartureActivity.LOG.error("on demand refresh error : " + error.toString());
        activity.showError();
        activity.showDepartures(null);
    }
}
