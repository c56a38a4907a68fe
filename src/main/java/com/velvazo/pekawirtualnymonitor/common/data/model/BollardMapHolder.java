package com.velvazo.pekawirtualnymonitor.common.data.model;

import java.util.Map;

public class BollardMapHolder {
    Map<Integer, Bollard2> bollards;

    public Map<Integer, Bollard2> getBollards() {
        return bollards;
    }

    public BollardMapHolder setBollards(Map<Integer, Bollard2> bollards) {
        this.bollards = bollards;
        return this;
    }
}
