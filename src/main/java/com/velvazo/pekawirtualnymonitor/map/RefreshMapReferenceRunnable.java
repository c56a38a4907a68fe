/*
 * Runnable that makes the stored view reread its map reference from the map fragment when run.
 */
package com.velvazo.pekawirtualnymonitor.map;

class RefreshMapReferenceRunnable implements Runnable {
    final BollardMapView mapView;

    RefreshMapReferenceRunnable(BollardMapView mapView) {
        this.mapView = mapView;
    }

    @Override
    public void run()
    {
        mapView.refreshMapReference();
    }
}
