/*
 * Plain holder for a stop feature's properties, filled by Gson under its default naming from keys
 * that match the field names, such as "stop_name". BollardFeatureLight copies stop_name, headsigns
 * and zone from it, but not route_type.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo;

public class BollardProperty {

    private String route_type;

    private String stop_name;

    private String headsigns;

    private String zone;

    public String getRoute_type() {
        return route_type;
    }

    public void setRoute_type(String route_type) {
        this.route_type = route_type;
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

    public String getZone() {
        return zone;
    }

    public void setZone(String zone) {
        this.zone = zone;
    }
}
