package com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo;

/**
 * A GeoJSON feature of the city's map service: one bollard, its point and its properties.
 */
public class BollardFeature {

    private String id;
    private Geometry geometry;
    private BollardProperty properties;

    public String getId() {
        return id;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public BollardProperty getProperties() {
        return properties;
    }

    /**
     * A GeoJSON point; coordinates come longitude first.
     */
    public static class Geometry {

        private String[] coordinates;

        public String[] getCoordinates() {
            return coordinates;
        }
    }
}
