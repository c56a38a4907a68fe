package com.velvazo.pekawirtualnymonitor.map;

/**
 * Runs mapView.loadBollards(). id, delay and serial go only to the superclass.
 */
class LoadBollardsTask extends org.androidannotations.api.BackgroundExecutor.Task {
    final BollardMapView mapView;

    LoadBollardsTask(BollardMapView mapView, String id, int delay, String serial) {
        super(id, delay, serial);
        this.mapView = mapView;
    }

    @Override
    public void execute() {
        // Any Throwable is handed to the default uncaught exception handler instead of leaving
        // execute().
        try {
            mapView.loadBollards();
        }
        catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
