// Stand-in for android-maps-utils clustering (needs the real maps renderer).
package com.google.maps.android.clustering.view;

import com.google.maps.android.clustering.ClusterItem;

import java.util.Collection;

public interface ClusterRenderer<T extends ClusterItem> {
    void onClustersChanged(Collection<T> items);
}
