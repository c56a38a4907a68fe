/*
 * Runnable that calls createClusterManager on the stored view with the stored map when run. In
 * BollardMapFragment that builds a new cluster manager for the map.
 */
package com.velvazo.pekawirtualnymonitor.map;

class CreateClusterManagerRunnable implements Runnable {
    final BollardMapView mapView;
    final com.google.android.gms.maps.GoogleMap map;

    CreateClusterManagerRunnable(BollardMapView mapView, com.google.android.gms.maps.GoogleMap map) {
        this.mapView = mapView;
        this.map = map;
    }

    @Override
    public void run() {
        mapView.createClusterManager(map);
    }
}
