package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

/**
 * A bollard's header: its symbol (the code getTimes takes), tag and the name of its stop.
 */
public class BollardDescription {

    String symbol;
    String tag;
    String name;

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The stop name without surrounding spaces, as titles and stop lookups use it.
     */
    public String getTruncatedName() {
        return name == null ? null : name.trim();
    }
}
