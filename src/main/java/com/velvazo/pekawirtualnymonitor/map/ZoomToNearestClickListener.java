/*
 * Click listener that calls zoomToNearestBollard, which checks the map and the nearby list before
 * focusing the closest marker.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.view.View;

class ZoomToNearestClickListener implements View.OnClickListener {
    final BollardMapView mapView;

    ZoomToNearestClickListener(BollardMapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        mapView.zoomToNearestBollard();
    }
}
