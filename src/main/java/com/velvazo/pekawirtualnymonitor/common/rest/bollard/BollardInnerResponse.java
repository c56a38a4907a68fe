/*
 * Gson target for an object whose "bollards" array becomes a list of Bollard, exposed through a
 * getter and a setter.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BollardInnerResponse {

    @SerializedName("bollards")
    List<Bollard> bollardList;

    public List<Bollard> getBollardList() {
        return bollardList;
    }

    public void setBollardList(List<Bollard> bollardList) {
        this.bollardList = bollardList;
    }
}
