/*
 * Gson target for a reply where "success" is directly an array of BollardDescription, unlike
 * BollardResponse, which nests its bollards one object deeper.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.response;

import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BollardByStopResponse {

    @SerializedName("success")
    List<BollardDescription> bollardList;

    public List<BollardDescription> getBollardList() {
        return bollardList;
    }

    public void setBollardList(List<BollardDescription> bollardList) {
        this.bollardList = bollardList;
    }
}
