package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One bollard of getBollardsByStreet and getBollardsByStopPoint, with the line directions that
 * leave from it.
 */
public class Bollard {

    @SerializedName("bollard")
    BollardDescription bollardDescription;

    List<Direction> directions;

    public BollardDescription getBollardDescription() {
        return bollardDescription;
    }

    public List<Direction> getDirections() {
        return directions;
    }
}
