/*
 * Gson target for a feature collection: the "features" array becomes a list of BollardFeature,
 * each of which BollardFeatureLight can flatten for the map.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BollardInfoResponse {

    @SerializedName("features")
    List<BollardFeature> bollardFeatureList;

    public List<BollardFeature> getBollardFeatureList() {
        return bollardFeatureList;
    }

    public void setBollardFeatureList(List<BollardFeature> bollardFeatureList) {
        this.bollardFeatureList = bollardFeatureList;
    }
}
