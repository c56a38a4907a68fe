/*
 * Runs after the delay set by MarkerAnimationCallback. It scans the markers of the fragment's
 * cluster manager and opens the info window of a marker at the bollard's position.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.google.android.gms.maps.model.Marker;
import com.google.common.collect.Lists;

import java.util.Collection;

class RemoveMarkerRunnable implements Runnable {

    final MarkerAnimationCallback callback;

    RemoveMarkerRunnable(MarkerAnimationCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // act on the marker placed at the clicked bollard's position
        Collection<Marker> markerList = Lists.newArrayList(
                callback.fragment.collectMarkers(callback.fragment.clusterManager));
        for(Marker m : markerList) {
            // LatLng.equals compares exact coordinates, so only a marker at precisely the
            // bollard's point matches.
            if(m.getPosition().equals(callback.light.getPosition())) {
                m.showInfoWindow();
            }
        }
    }
}
