// Stand-in for android-maps-utils clustering (needs the real maps renderer).
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();
}
