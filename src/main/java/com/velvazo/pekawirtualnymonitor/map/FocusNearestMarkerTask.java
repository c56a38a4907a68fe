package com.velvazo.pekawirtualnymonitor.map;

/**
 * Runs mapView.focusNearestMarker(). id, delay and serial go only to the superclass.
 */
class FocusNearestMarkerTask extends org.a.a.b_2
{
    final BollardMapView mapView;

    FocusNearestMarkerTask(BollardMapView mapView, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.mapView = mapView;
    }

    @Override
    public void a()
    {
        // Any Throwable is handed to the default uncaught exception handler instead of leaving
        // a().
        try {
            mapView.focusNearestMarker();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
