/*
 * Keeps a map from integer id to SavedBollard as JSON in the widgetFavBollardSymbol preference.
 * The map is wrapped in BollardMapHolder and serialized with FavoriteBollardStore's Gson. Each
 * read decodes the whole map. putBollard reads the map, changes one entry and writes the whole map
 * back.
 */
package com.velvazo.pekawirtualnymonitor.common.prefs;

import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.data.model.BollardMapHolder;
import com.google.common.collect.Maps;

import java.util.Map;

public class BollardCacheStore {
    public static Map<Integer, SavedBollard> getBollardMap(AppPreferences prefs) {
        Map<Integer, SavedBollard> map = null;

        // Any read or parse failure is swallowed and yields null, the same result as an empty
        // value.
        try {
            String cacheString = prefs.getWidgetFavBollardSymbol().get();

            if (cacheString != null && !cacheString.isEmpty()) {
                map = FavoriteBollardStore.createGson().fromJson(cacheString, BollardMapHolder.class).getBollards();
            }
        } catch (Exception ignored) {
        }

        return map;
    }

    public static SavedBollard getBollard(AppPreferences prefs, int id) {
        // Returns null when prefs is null, when no map could be read, or when the id is absent.
        return prefs == null ? null : lookupBollard(getBollardMap(prefs), id);
    }

    public static SavedBollard lookupBollard(Map<Integer, SavedBollard> bollards, int id) {
        return bollards == null ? null : bollards.get(id);
    }

    public static void putBollard(AppPreferences prefs, int id, SavedBollard bollard) {
        Map<Integer, SavedBollard> cache = getBollardMap(prefs);
        // An empty or unreadable stored value starts a new map, so the next write replaces
        // whatever was stored before.
        cache = cache == null ? Maps.newHashMap() : cache;

        // An existing entry with the same id is replaced.
        cache.put(id, bollard);

        prefs.getWidgetFavBollardSymbol().put(FavoriteBollardStore.createGson().toJson(new BollardMapHolder().setBollards(cache)));
    }
}
