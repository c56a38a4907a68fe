/*
 * Holds line directions read from the "directions" key under Gson's default naming, exposed
 * through a getter and a setter.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.lines;

import java.util.List;

public class LinesDirectionResponseBody {

    List<LineDirection> directions;

    public List<LineDirection> getDirections() {
        return directions;
    }

    public void setDirections(List<LineDirection> directions) {
        this.directions = directions;
    }
}
