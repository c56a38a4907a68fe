package com.velvazo.pekawirtualnymonitor.map;

/**
 * Runs mapView.focusNearestMarker(). id, delay and serial go only to the superclass.
 */
class FocusNearestMarkerTask extends org.androidannotations.api.BackgroundExecutor.Task
{
    final BollardMapView mapView;

    FocusNearestMarkerTask(BollardMapView mapView, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.mapView = mapView;
    }

    @Override
    public void execute()
    {
        // Any Throwable is handed to the default uncaught exception handler instead of leaving
        // execute().
        try {
            mapView.focusNearestMarker();
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
