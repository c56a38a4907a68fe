/*
 * Package-private contract between the map page and its helpers: loading bollards into a cluster
 * manager, filtering and focusing the nearest ones, moving or animating the camera to a position
 * and zoom, showing the user's position, progress and a load-all dialog, and posting refresh
 * events. It fixes only signatures; their order and effects belong to the implementing class.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterManager;

import java.util.List;

/**
 * What the map page's helpers call on it; BollardMapFragment implements it.
 */
interface BollardMapView {

    void addItemsToMap(ClusterManager<BollardFeatureLight> clusterManager, List<BollardFeatureLight> bollards);

    void addVisibleBollards();

    void animateCamera(GoogleMap map, LatLng position, float zoom);

    void createClusterManager(GoogleMap map);

    void filterNearestBollards(ClusterManager<BollardFeatureLight> clusterManager);

    void focusNearestMarker();

    void loadBollards();

    void moveCamera(GoogleMap map, LatLng position, float zoom);

    void moveToMyPosition();

    void postRefreshEvent();

    void refreshMapReference();

    void setProgressVisibility(int visibility);

    void showLoadAllDialog();

    void zoomToNearestBollard();
}
