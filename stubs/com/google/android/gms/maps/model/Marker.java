// Stand-in for Play services maps: a marker placed on the map, keeping what it shows.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private final String snippet;
    private final java.util.List<Marker> owner;

    public Marker(MarkerOptions options, java.util.List<Marker> owner) {
        this.owner = owner;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    /** The stand-in draws no info window. */
    public void showInfoWindow() {
    }

    public void remove() {
        owner.remove(this);
    }
}
