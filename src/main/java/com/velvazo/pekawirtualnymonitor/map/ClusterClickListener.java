package com.velvazo.pekawirtualnymonitor.map;

import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;

/**
 * Tapping a cluster recentres on it two zoom levels closer. For example, zoom 12 becomes 14, four
 * times the linear scale.
 */
class ClusterClickListener implements com.google.maps.android.clustering.ClusterManager.OnClusterInfoWindowClickListener<BollardFeatureLight> {

    final BollardMapFragment fragment;

    final com.google.android.gms.maps.GoogleMap map;

    ClusterClickListener(BollardMapFragment fragment, com.google.android.gms.maps.GoogleMap map) {
        this.fragment = fragment;
        this.map = map;
    }

    @Override
    public void onClusterInfoWindowClick(com.google.maps.android.clustering.Cluster<BollardFeatureLight> cluster) {
        // to get equal margins on screen edges always zoom in on cluster by 2
        // so just need center of cluster and then call animateCamera
        fragment.animateCamera(map, cluster.getPosition(), map.getCameraPosition(
        ).zoom + 2);
    }
}
