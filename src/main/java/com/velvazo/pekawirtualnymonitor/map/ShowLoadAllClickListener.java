/*
 * Click listener that opens the view's load-all confirmation dialog; confirming there refetches
 * every bollard and ignores the cache.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.view.View;

class ShowLoadAllClickListener implements View.OnClickListener {
    final BollardMapView mapView;

    ShowLoadAllClickListener(BollardMapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        mapView.showLoadAllDialog();
    }
}
