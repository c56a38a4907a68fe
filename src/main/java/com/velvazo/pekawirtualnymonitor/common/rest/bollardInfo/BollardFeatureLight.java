/*
 * Flattened stop point that the map clustering library can place. It is built either from a parsed
 * feature, taking its geometry plus its properties, or from a copy stored in Realm. Coordinates
 * stay as strings and are parsed to doubles only when getPosition builds a LatLng. Equality and
 * hashing use only id and stop name, so two instances that differ in headsigns, zone or
 * coordinates count as equal in sets and maps.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo;

import com.velvazo.pekawirtualnymonitor.common.realm.model.BollardFeatureLightRealm;
import com.google.android.gms.maps.model.LatLng;
import com.google.maps.android.clustering.ClusterItem;

public class BollardFeatureLight implements ClusterItem {

    private String id;

    private String stop_name;

    private String headsigns;

    private String latCoordinate;

    private String lonCoordinate;

    private String zone;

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

    /**
     * Coordinates arrive in longitude, latitude order: index 0 is longitude and index 1 is
     * latitude, so ["16.93", "52.40"] gives lat 52.40 and lon 16.93. An array with fewer than two
     * entries throws ArrayIndexOutOfBoundsException.
     */
    public BollardFeatureLight(BollardFeature bollardFeature){
        String[] coordinates = bollardFeature.getGeometry().getCoordinates();
        this.latCoordinate = coordinates[1];
        this.lonCoordinate = coordinates[0];
        this.id = bollardFeature.getId();
        this.stop_name = bollardFeature.getProperties().getStop_name();
        this.headsigns = bollardFeature.getProperties().getHeadsigns();
        this.zone = bollardFeature.getProperties().getZone();
    }

    public BollardFeatureLight(BollardFeatureLightRealm bollardFeatureLightRealm){
        this.id = bollardFeatureLightRealm.getId();
        this.stop_name = bollardFeatureLightRealm.getStop_name();
        this.headsigns = bollardFeatureLightRealm.getHeadsigns();
        this.latCoordinate = bollardFeatureLightRealm.getLatCoordinate();
        this.lonCoordinate = bollardFeatureLightRealm.getLonCoordinate();
        this.zone = bollardFeatureLightRealm.getZone();
    }


    @Override
    public LatLng getPosition() {
        // Double.valueOf throws NumberFormatException for a non-numeric string and
        // NullPointerException for null, so both coordinates must be set before the clusterer
        // reads the position.
        return new LatLng(Double.valueOf(latCoordinate), Double.valueOf(lonCoordinate));
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        BollardFeatureLight that = (BollardFeatureLight) o;

        // Null-safe comparison: two null ids match, while one null id and one non-null id do not.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        return !(stop_name != null ? !stop_name.equals(that.stop_name) : that.stop_name != null);

    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal objects always get equal
        // hash codes.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (stop_name != null ? stop_name.hashCode() : 0);
        return result;
    }
}
