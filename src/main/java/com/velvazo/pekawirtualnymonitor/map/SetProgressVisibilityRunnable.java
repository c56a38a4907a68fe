/*
 * Runnable that stores a view and a View visibility constant, and applies that constant to the
 * view's progress bar when run.
 */
package com.velvazo.pekawirtualnymonitor.map;

class SetProgressVisibilityRunnable implements Runnable {
    final BollardMapView mapView;
    final int visibility;

    SetProgressVisibilityRunnable(BollardMapView mapView, int visibility)
    {
        this.mapView = mapView;
        this.visibility = visibility;
    }

    @Override
    public void run()
    {
        mapView.setProgressVisibility(visibility);
    }
}
