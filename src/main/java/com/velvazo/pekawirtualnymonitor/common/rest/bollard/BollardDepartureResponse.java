/*
 * Wraps the departure data that arrives under the JSON key "success", which Gson maps onto a
 * BollardDeparture.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.bollard;

import com.google.gson.annotations.SerializedName;

public class BollardDepartureResponse {

    @SerializedName("success")
    BollardDeparture bollardDeparture;

    public BollardDeparture getBollardDeparture() {
        return bollardDeparture;
    }

    public void setBollardDeparture(BollardDeparture bollardDeparture) {
        this.bollardDeparture = bollardDeparture;
    }
}
