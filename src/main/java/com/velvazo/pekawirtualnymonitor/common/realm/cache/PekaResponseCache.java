package com.velvazo.pekawirtualnymonitor.common.realm.cache;

import android.util.Log;

import com.velvazo.pekawirtualnymonitor.common.realm.model.PekaResponse;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.google.common.collect.Lists;

import io.realm.f;
import io.realm.m;

public class PekaResponseCache {
    final static String tag = PekaResponseCache.class.getName();

    /**
     * Keeps one entry per query and search type. Earlier matches are removed, then the response is
     * stored serialized with gson. A null response leaves the cache as it is.
     */
    public static void saveResponse(Object pekaResponse, String query, SearchType type) {
        if (pekaResponse != null) {
            f realm = f.i();
            realm.a();
            try {
                m<PekaResponse> previousSearch = realm.b(PekaResponse.class).a("query", query).a("type", PekaResponse.setTypeEnum(type)).a();
                for (PekaResponse r : Lists.newArrayList(previousSearch)) {
                    r.removeFromRealm();
                }
            } catch (Exception e) {
                // A failed removal is only logged, and the new entry is still written.
                Log.e(tag, "Error in removing previous searches cache" + e.toString());
            }

            PekaResponse pekaResponse1 = realm.a(PekaResponse.class);
            pekaResponse1.setQuery(query);
            pekaResponse1.setType(PekaResponse.setTypeEnum(type));
            pekaResponse1.setResponse(new com.google.gson.Gson().toJson(pekaResponse));
            realm.b();
        }
    }
}
