/*
 * Runs after a camera animation toward a bollard. When the animation finishes, it waits 1300 ms
 * and then has a RemoveMarkerRunnable act on the marker at that bollard's position. A cancelled
 * animation does nothing.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.os.Handler;

import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.google.android.gms.maps.GoogleMap.CancelableCallback;

class MarkerAnimationCallback implements CancelableCallback {

    final BollardMapFragment fragment;

    final BollardFeatureLight light;

    MarkerAnimationCallback(BollardMapFragment fragment, BollardFeatureLight light) {
        this.fragment = fragment;
        this.light = light;
    }

    @Override
    public void onFinish() {
        new Handler().postDelayed(new RemoveMarkerRunnable(this), 1300);
    }

    @Override
    public void onCancel() {
    }
}
