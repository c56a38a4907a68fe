/*
 * Handles a failed warning-message request by logging it only; the banner and the departure list
 * stay as they were.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class MessagesErrorCallback implements ErrorListener {

    final DepartureActivity activity;

    MessagesErrorCallback(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DepartureActivity.LOG.error("error : " + error.toString());
    }
}
