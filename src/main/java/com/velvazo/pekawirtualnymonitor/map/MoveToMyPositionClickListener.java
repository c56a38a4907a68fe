/*
 * Click listener that calls moveToMyPosition on the stored view, which centers on the device
 * location when one is known.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.view.View;

class MoveToMyPositionClickListener implements View.OnClickListener {
    final BollardMapView mapView;

    MoveToMyPositionClickListener(BollardMapView mapView)
    {
        this.mapView = mapView;
    }

    @Override
    public void onClick(View v)
    {
        mapView.moveToMyPosition();
    }
}
