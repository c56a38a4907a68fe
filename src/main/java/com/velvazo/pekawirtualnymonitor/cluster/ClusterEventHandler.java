package com.velvazo.pekawirtualnymonitor.cluster;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands each camera move of the map on to every listener added, in the order they were added.
 */
public class ClusterEventHandler implements GoogleMap.OnCameraChangeListener {

    private final List<GoogleMap.OnCameraChangeListener> listeners = new ArrayList<>();

    public ClusterEventHandler addListener(GoogleMap.OnCameraChangeListener listener) {
        listeners.add(listener);
        return this;
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        for (GoogleMap.OnCameraChangeListener listener : listeners) {
            listener.onCameraChange(position);
        }
    }
}
