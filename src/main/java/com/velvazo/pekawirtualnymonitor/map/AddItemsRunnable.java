/*
 * Runnable that captures a view, a cluster manager and an item list. When run, it passes them to
 * addItemsToMap, which replaces the manager's items with that list.
 */
package com.velvazo.pekawirtualnymonitor.map;

import java.util.List;

class AddItemsRunnable implements Runnable {
    final BollardMapView mapView;
    final com.google.maps.android.clustering.ClusterManager clusterManager;
    final List items;

    AddItemsRunnable(BollardMapView mapView, com.google.maps.android.clustering.ClusterManager clusterManager, List items) {
        this.mapView = mapView;
        this.clusterManager = clusterManager;
        this.items = items;
    }

    @Override
    public void run() {
        mapView.addItemsToMap(clusterManager, items);
    }
}
