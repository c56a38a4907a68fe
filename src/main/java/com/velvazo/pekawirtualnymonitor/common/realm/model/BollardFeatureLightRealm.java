/*
 * Realm model for one stop bollard: its id, stop name, headsigns, zone and coordinates, all kept
 * as strings. It can be built empty, for Realm, or copied from either the light REST model or the
 * full GeoJSON-style BollardFeature. The getters and setters are the persisted fields that
 * BollardCache writes and reads.
 */
package com.velvazo.pekawirtualnymonitor.common.realm.model;

import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeature;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;

import io.realm.RealmObject;

public class BollardFeatureLightRealm extends RealmObject {
    private String id;
    private String stop_name;
    private String headsigns;
    private String latCoordinate;
    private String lonCoordinate;
    private String zone;

    /**
     * Realm needs a public no-argument constructor to create and load instances.
     */
    public BollardFeatureLightRealm() {
    }

    public BollardFeatureLightRealm(BollardFeatureLight bollardFeatureLight) {
        this.id = bollardFeatureLight.getId();
        this.stop_name = bollardFeatureLight.getStop_name();
        this.headsigns = bollardFeatureLight.getHeadsigns();
        this.latCoordinate = bollardFeatureLight.getLatCoordinate();
        this.lonCoordinate = bollardFeatureLight.getLonCoordinate();
        this.zone = bollardFeatureLight.getZone();
    }

    public BollardFeatureLightRealm(BollardFeature bollardFeature) {
        // The coordinate array is read as index 0 for longitude and index 1 for latitude, the
        // GeoJSON order. Fewer than two entries throws ArrayIndexOutOfBoundsException.
        String[] coordinates = bollardFeature.getGeometry().getCoordinates();
        this.latCoordinate = coordinates[1];
        this.lonCoordinate = coordinates[0];
        this.id = bollardFeature.getId();
        this.stop_name = bollardFeature.getProperties().getStop_name();
        this.headsigns = bollardFeature.getProperties().getHeadsigns();
        this.zone = bollardFeature.getProperties().getZone();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStop_name() {
        return stop_name;
    }

    public void setStop_name(String stop_name) {
        this.stop_name = stop_name;
    }

    public String getHeadsigns() {
        return headsigns;
    }

    public void setHeadsigns(String headsigns) {
        this.headsigns = headsigns;
    }

    public String getLatCoordinate() {
        return latCoordinate;
    }

    public void setLatCoordinate(String latCoordinate) {
        this.latCoordinate = latCoordinate;
    }

    public String getLonCoordinate() {
        return lonCoordinate;
    }

    public void setLonCoordinate(String lonCoordinate) {
        this.lonCoordinate = lonCoordinate;
    }

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
