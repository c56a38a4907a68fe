/*
 * Gson target where "success" holds a BollardInnerResponse object whose "bollards" array carries
 * the list. Either level is null when its JSON key is absent.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.response;

import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardInnerResponse;
import com.google.gson.annotations.SerializedName;

public class BollardResponse {

    @SerializedName("success")
    BollardInnerResponse bollardInnerResponse;

    public BollardInnerResponse getBollardInnerResponse() {
        return bollardInnerResponse;
    }

    public void setBollardInnerResponse(BollardInnerResponse bollardInnerResponse) {
        this.bollardInnerResponse = bollardInnerResponse;
    }
}
