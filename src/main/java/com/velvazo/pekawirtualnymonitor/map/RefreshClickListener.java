/*
 * Click listener that asks the stored view to post a refresh event instead of reloading anything
 * itself.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final BollardMapView mapView;

    RefreshClickListener(BollardMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v) {
        mapView.postRefreshEvent();
    }
}
