// Stand-in for android-maps-utils clustering (see Algorithm).
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

/**
 * Wraps the algorithm but caches nothing.
 */
public class PreCachingAlgorithmDecorator<T extends ClusterItem> implements Algorithm<T> {
    private final Algorithm<T> algorithm;

    public PreCachingAlgorithmDecorator(Algorithm<T> algorithm) {
        this.algorithm = algorithm;
    }
}
