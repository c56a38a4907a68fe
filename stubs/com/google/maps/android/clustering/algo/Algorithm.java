// Stand-in for android-maps-utils clustering: the stand-in draws every item as its own marker, so
// the algorithms only name the choice.
package com.google.maps.android.clustering.algo;

import com.google.maps.android.clustering.ClusterItem;

public interface Algorithm<T extends ClusterItem> {
}
