/*
 * Wraps the id-to-SavedBollard map in one "bollards" field so Gson can read and write it as an
 * object. The setter returns this, so it can be chained inline.
 */
package com.velvazo.pekawirtualnymonitor.common.data.model;

import java.util.Map;

public class BollardMapHolder {
    Map<Integer, SavedBollard> bollards;

    public Map<Integer, SavedBollard> getBollards() {
        return bollards;
    }

    public BollardMapHolder setBollards(Map<Integer, SavedBollard> bollards) {
        this.bollards = bollards;
        return this;
    }
}
