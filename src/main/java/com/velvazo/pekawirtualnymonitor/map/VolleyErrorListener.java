/*
 * Handles a failed Volley request by logging the error under the map fragment's tag. Nothing else
 * happens, so fragment.bollards is left as it was.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.util.Log;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class VolleyErrorListener implements ErrorListener {

    final BollardMapFragment fragment;

    VolleyErrorListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Log.e(BollardMapFragment.TAG, "error : " + volleyError.toString());
    }
}
