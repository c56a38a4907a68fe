package com.velvazo.pekawirtualnymonitor.map;

/**
 * Runs mapView.loadBollards(). id, delay and serial go only to the superclass.
 */
class LoadBollardsTask extends org.a.a.b_2 {
    final BollardMapView mapView;

    LoadBollardsTask(BollardMapView mapView, String id, int delay, String serial) {
        super(id, delay, serial);
        this.mapView = mapView;
    }

    @Override
    public void a() {
        // Any Throwable is handed to the default uncaught exception handler instead of leaving
        // a().
        try {
            mapView.loadBollards();
        }
        catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
