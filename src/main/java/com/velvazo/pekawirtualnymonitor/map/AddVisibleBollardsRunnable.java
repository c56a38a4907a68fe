/*
 * Runnable that calls addVisibleBollards on the view given at construction whenever it is run.
 */
package com.velvazo.pekawirtualnymonitor.map;

class AddVisibleBollardsRunnable implements Runnable
{
    final BollardMapView mapView;

    AddVisibleBollardsRunnable(BollardMapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void run()
    {
        mapView.addVisibleBollards();
    }
}
