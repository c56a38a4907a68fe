/*
 * Camera-animation callback whose finish and cancel handlers do nothing, for animations that need
 * no follow-up.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.google.android.gms.maps.GoogleMap.CancelableCallback;

class EmptyCameraCallback implements CancelableCallback {

    final BollardMapFragment fragment;

    EmptyCameraCallback(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onCancel() {
    }
}
