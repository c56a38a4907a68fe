package com.velvazo.pekawirtualnymonitor.common.realm.model;

import com.velvazo.pekawirtualnymonitor.common.search.SearchType;

import io.realm.RealmObject;

/**
 * A search reply kept in the local store, as JSON, under the query and search type it answered.
 * The field names query and type are the column names the cache looks up.
 */
public class PekaResponse extends RealmObject {
    private String query;
    private String type;
    private String response;

    /**
     * The stored form of a search type.
     */
    public static String storedType(SearchType type) {
        return type.toString();
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }
}
