/*
 * Holds the current search type in a serializable object; Gson reads and writes it under the JSON
 * key currentSearchType, not the field name.
 */
package com.velvazo.pekawirtualnymonitor.common;

import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchState implements Serializable {

    @SerializedName("currentSearchType")
    private SearchType searchType;

    public SearchType getSearchType() {
        return searchType;
    }

    public void setSearchType(SearchType searchType) {
        this.searchType = searchType;
    }
}
