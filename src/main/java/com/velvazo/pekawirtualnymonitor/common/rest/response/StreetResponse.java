/*
 * Gson fills streetList from the reply's success array; getStreetList returns that list itself,
 * which stays null when the key is absent.
 */
package com.velvazo.pekawirtualnymonitor.common.rest.response;

import com.velvazo.pekawirtualnymonitor.common.rest.street.Street;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The getStreets reply: "success" holds the matching streets.
 */
public class StreetResponse {

    @SerializedName("success")
    List<Street> streetList;

    public List<Street> getStreetList() {
        return streetList;
    }
}
