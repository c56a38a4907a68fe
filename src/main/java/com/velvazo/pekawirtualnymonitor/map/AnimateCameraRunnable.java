/*
 * Runnable holding a view, a map, a target position and a zoom. Running it passes them to the
 * view's animateCamera, which in BollardMapFragment moves the camera over 500 ms.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.google.android.gms.maps.model.LatLng;

class AnimateCameraRunnable implements Runnable {
    final BollardMapView mapView;
    final com.google.android.gms.maps.GoogleMap map;
    final LatLng position;
    final float zoom;

    AnimateCameraRunnable(BollardMapView mapView, com.google.android.gms.maps.GoogleMap map, LatLng position, float zoom) {
        this.mapView = mapView;
        this.map = map;
        this.position = position;
        this.zoom = zoom;
    }

    @Override
    public void run() {
        mapView.animateCamera(map, position, zoom);
    }
}
