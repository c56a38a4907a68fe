package com.velvazo.pekawirtualnymonitor.map;

import android.util.Log;

import com.a.a.r;
import com.a.a.x;

class VolleyErrorListener implements r {

    final BollardMapFragment fragment;

    VolleyErrorListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(x volleyError) {
        // The error is only logged; fragment.bollards is not touched.
        Log.e(BollardMapFragment.TAG, "error : " + volleyError.toString());
    }
}
