/*
 * Renderer given to a ClusterManager of BollardFeatureLight items; grouped clusters keep the
 * default drawing, and only single bollard markers get their options changed.
 */
package com.velvazo.pekawirtualnymonitor.cluster;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.view.DefaultClusterRenderer;

/**
 * Draws a bollard's marker with its stop name as the title and its lines as the snippet.
 */
public class BollardClusterRenderer extends DefaultClusterRenderer<BollardFeatureLight> {

    public BollardClusterRenderer(Context context, GoogleMap map, ClusterManager<BollardFeatureLight> clusterManager) {
        super(context, map, clusterManager);
    }

    @Override
    protected void onBeforeClusterItemRendered(BollardFeatureLight bollard, MarkerOptions markerOptions) {
        // Runs before each single marker is added, so the title and snippet are set once per
        // marker; the map's default info window shows them when the marker is tapped.
        markerOptions.title(bollard.getStop_name()).snippet(bollard.getHeadsigns());
    }
}
