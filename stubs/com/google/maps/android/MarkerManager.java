// Stand-in for android-maps-utils, which only runs on the real maps renderer: groups of markers.
package com.google.maps.android;

import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Collections stand alone here, not tied to a map, and hold no click listeners.
 */
public class MarkerManager {

    public static class Collection {
        private final List<Marker> markers = new ArrayList<>();

        public void add(Marker marker) {
            markers.add(marker);
        }

        public void clear() {
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }

        public java.util.Collection<Marker> getMarkers() {
            return Collections.unmodifiableCollection(markers);
        }
    }
}
