/*
 * One street of the getStreets reply; only its name is read.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.street;

public class Street {

    String name;

    public String getName() {
        return name;
    }
}
