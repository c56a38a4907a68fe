/*
 * Stores one serialized search response per query and search type in Realm, replacing any earlier
 * one that matches both. The response object is converted to a JSON string with Gson and saved
 * together with the query and the stored form of the type.
 */
package com.velvazo.pekawirtualnymonitor.common.realm.cache;

import android.util.Log;

import com.velvazo.pekawirtualnymonitor.common.realm.model.PekaResponse;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.google.common.collect.Lists;

import io.realm.Realm;
import io.realm.RealmResults;

public class PekaResponseCache {
    final static String tag = PekaResponseCache.class.getName();

    public static void saveResponse(Object pekaResponse, String query, SearchType type) {
        // A null response leaves any earlier cached entry in place.
        if (pekaResponse != null) {
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            try {
                // The same storedType conversion is used here and when saving below, so the lookup
                // matches rows this method wrote.
                RealmResults<PekaResponse> previousSearch = realm.where(PekaResponse.class).equalTo("query", query).equalTo("type", PekaResponse.storedType(type)).findAll();
                // Removal goes over a copied list because removing rows changes the live
                // RealmResults during iteration.
                for (PekaResponse r : Lists.newArrayList(previousSearch)) {
                    r.removeFromRealm();
                }
            } catch (Exception e) {
                Log.e(tag, "Error in removing previous searches cache" + e.toString());
            }

            PekaResponse cachedResponse = realm.createObject(PekaResponse.class);
            cachedResponse.setQuery(query);
            cachedResponse.setType(PekaResponse.storedType(type));
            cachedResponse.setResponse(new com.google.gson.Gson().toJson(pekaResponse));
            realm.commitTransaction();
            realm.close();
        }
    }
}
