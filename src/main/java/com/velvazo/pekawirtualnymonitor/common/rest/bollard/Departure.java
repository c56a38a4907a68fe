package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

/**
 * One departure of getTimes. "departure" is an ISO timestamp whose characters 11 to 15 hold the
 * time of day.
 */
public class Departure {

    String line;
    String direction;
    String departure;
    Integer minutes;
    boolean realTime;
    boolean onStopPoint;

    public String getLine() {
        return line;
    }

    public String getDirection() {
        return direction;
    }

    public String getDeparture() {
        return departure;
    }

    public Integer getMinutes() {
        return minutes;
    }

    public boolean isRealTime() {
        return realTime;
    }

    public boolean getOnStopPoint() {
        return onStopPoint;
    }
}
