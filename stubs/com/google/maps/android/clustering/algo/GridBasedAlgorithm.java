// Stand-in for android-maps-utils clustering (see Algorithm).
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

public class GridBasedAlgorithm<T extends ClusterItem> implements Algorithm<T> {
}
