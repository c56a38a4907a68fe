/*
 * Handles failures of non-swipe departure loads. It logs the Volley error, shows the error label,
 * then passes null to showDepartures so the spinner stops and the timer restarts.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class DeparturesErrorCallback implements ErrorListener {
    final DepartureActivity activity;

    DeparturesErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DepartureActivity.LOG.error("error : " + error.toString());
        activity.showError();
        activity.showDepartures(null);
    }
}
