/*
 * Holds one bollard's departures and that bollard's description, both filled in by Gson. The
 * description is read from the JSON key "bollard".
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BollardDeparture {

    /**
     * Filled from the JSON key "times", because Gson's default naming uses the field name when no
     * SerializedName is given.
     */
    List<Departure> times;

    @SerializedName("bollard")
    BollardDescription bollardDescription;

    public List<Departure> getTimes() {
        return times;
    }

    public void setTimes(List<Departure> times) {
        this.times = times;
    }

    public BollardDescription getBollardDescription() {
        return bollardDescription;
    }

    public void setBollardDescription(BollardDescription bollardDescription) {
        this.bollardDescription = bollardDescription;
    }
}
