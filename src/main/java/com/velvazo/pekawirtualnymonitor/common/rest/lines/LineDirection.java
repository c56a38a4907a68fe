package com.velvazo.pekawirtualnymonitor.common.rest.lines;

import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Direction;

import java.util.List;

/**
 * One direction of a line with its bollards in the order the line passes them.
 */
public class LineDirection {

    Direction direction;
    List<BollardDescription> bollards;

    public Direction getDirection() {
        return direction;
    }

    public List<BollardDescription> getBollards() {
        return bollards;
    }
}
