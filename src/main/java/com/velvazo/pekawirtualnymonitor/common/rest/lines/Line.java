/*
 * One line of the getLines reply; Gson fills only its name.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.lines;

public class Line {

    String name;

    public String getName() {
        return name;
    }
}
