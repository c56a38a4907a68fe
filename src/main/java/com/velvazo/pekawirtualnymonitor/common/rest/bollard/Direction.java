package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

/**
 * A line and the direction it goes in.
 */
public class Direction {

    String lineName;
    String direction;

    public String getLineName() {
        return lineName;
    }

    public String getDirection() {
        return direction;
    }
}
