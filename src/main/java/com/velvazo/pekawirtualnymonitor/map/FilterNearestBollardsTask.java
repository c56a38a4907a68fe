/*
 * Background-executor task that, when executed, calls filterNearestBollards on the stored view
 * with the cluster manager captured at construction. The id, delay and serial arguments pass
 * unchanged to the BackgroundExecutor.Task constructor, and execute catches any failure from that
 * call.
 */
package com.velvazo.pekawirtualnymonitor.map;

class FilterNearestBollardsTask extends org.androidannotations.api.BackgroundExecutor.Task
{
    final BollardMapView mapView;
    final com.google.maps.android.clustering.ClusterManager clusterManager;

    FilterNearestBollardsTask(BollardMapView mapView, String id, int delay, String serial, com.google.maps.android.clustering.ClusterManager clusterManager)
    {
        super(id, delay, serial);
        this.mapView = mapView;
        this.clusterManager = clusterManager;
    }

    @Override
    public void execute()
    {
        // Any Throwable is handed to the default uncaught exception handler instead of leaving
        // execute().
        try {
            mapView.filterNearestBollards(clusterManager);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
