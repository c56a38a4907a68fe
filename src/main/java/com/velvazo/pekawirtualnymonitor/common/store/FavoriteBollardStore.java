package com.velvazo.pekawirtualnymonitor.common.store;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.util.datetime.DateTimeAdapter;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Favourite bollards are stored in preferences as a set of JSON strings, one per bollard, and
 * matched by symbol. A subclass must set settings before use.
 */
public class FavoriteBollardStore {

    private static final Logger logger = LoggerFactory.getLogger(FavoriteBollardStore.class);

    protected AppPreferences settings;
    protected Context context;

    /**
     * Returns the first saved bollard whose symbol equals bollardSymbol. Returns null when none
     * matches, nothing is saved, or reading fails, and errors are logged rather than thrown.
     */
    public SavedBollard findBollard(String bollardSymbol) {
        SavedBollard bollard = null;
        try {
            Set<String> favBollards = settings.getFavBollards().get();
            if (favBollards != null
                    && favBollards.size() >= 1) {
                Gson gson = createGson();
                Iterator<String> i = favBollards.iterator();
                while (i.hasNext()) {
                    String savedBollardStr = i.next();
                    SavedBollard persistedBollard = gson.fromJson(savedBollardStr,
                            SavedBollard.class);
                    if (persistedBollard.getSymbol().equals(bollardSymbol)){
                        logger.info("GET: size - " + favBollards.size());
                        return persistedBollard;
                    }
                }
            } else {
                logger.info("GET: size - 0");
            }
        } catch (Exception ex) {
            logger.error("Error getting fav bollard", ex);
        }
        return bollard;
    }

    /**
     * Does nothing when a bollard with the same symbol is already saved, which keeps symbols unique
     * in the set.
     */
    synchronized public void addBollard(SavedBollard bollard) {

        if (findBollard(bollard.getSymbol()) == null) {
            Set<String> lastBollards;

            if (!settings.getFavBollards().exists()) {
                lastBollards = new HashSet<String>(Lists.newArrayListWithCapacity(0));
            } else {
                lastBollards = settings.getFavBollards().get();
            }

            Gson gson = createGson();

            // A new set is built and written instead of changing the one read back from
            // preferences.
            Set<String> newbollards = new HashSet<String>(lastBollards);
            newbollards.add(gson.toJson(bollard));
            settings.getEditor().getFavBollards().put(newbollards).apply();
            logger.info("INSERT: size - " + newbollards.size());
        }

    }

    /**
     * Replaces the first entry whose symbol matches oldBollard with newBollard's JSON and returns
     * true. Returns false if nothing matched, nothing is saved, or an error occurred.
     */
    synchronized public boolean replaceBollard(SavedBollard oldBollard, SavedBollard newBollard) {
        try {

            Set<String> savedBollards = settings.getFavBollards().get();
            if (savedBollards != null && savedBollards.size() >= 1 && oldBollard != null && oldBollard.getSymbol() != null) {

                Gson gson = createGson();
                String[] array = savedBollards.toArray(new String[0]);

                for (int i = 0; i < array.length; i++) {
                    if (gson.fromJson(array[i],
                            SavedBollard.class).getSymbol().equals(oldBollard.getSymbol())) {
                        logger.info("REPLACE: found " + oldBollard.getName());
                        array[i] = gson.toJson(newBollard);
                        // LinkedHashSet keeps the array order, so the replaced entry holds its
                        // position. If the new JSON equals another entry, the saved set shrinks by
                        // one.
                        LinkedHashSet set = new LinkedHashSet(Arrays.asList(array));
                        settings.getEditor().getFavBollards().put(set).apply();
                        logger.info("REPLACE: new set saved, size: " + set.size());
                        return true;
                    }
                }

            } else {
                logger.info("REPLACE: size - 0");
                return false;
            }
        } catch (Exception ex) {
            logger.error("Error getting fav bollard", ex);
        }
        return false;
    }

    /**
     * Keeps every entry whose symbol differs from favBollard's. If favBollard has no symbol, no entry
     * passes the check and an empty set is written.
     */
    synchronized public void removeBollard(SavedBollard favBollard) {
        if (favBollard == null) {
            logger.debug("Tried to remove  empty favBollard");
        } else {
            Set<String> savedBollards = settings.getFavBollards().get();

            if (savedBollards == null) {
                savedBollards = new HashSet<String>(Lists.newArrayListWithCapacity(0));
            }

            Gson gson = createGson();

            Set<String> newBollards = new HashSet<String>(Lists.newArrayListWithCapacity(0));

            for (String bollard : savedBollards) {
                SavedBollard b = gson.fromJson(bollard,
                        SavedBollard.class);
                if (b != null && b.getSymbol() != null && favBollard.getSymbol() != null) {
                    if (!b.getSymbol().equals(favBollard.getSymbol())) {
                        newBollards.add(bollard);
                    }
                }
            }


            Set<String> newSet = new HashSet<String>(newBollards);
            settings.getEditor().getFavBollards().put(newSet).apply();
            logger.info("REMOVE: size - " + newSet.size());
        }
    }

    /**
     * DateTime fields go through DateTimeAdapter, so entries must be read with the same setup they
     * were written with.
     */
    public static Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(DateTime.class,
                new DateTimeAdapter()).create();
    }

    /**
     * Returns only entries with a non-empty symbol and name, sorted by SavedBollard's natural order.
     * Returns null, not an empty list, when nothing is saved or reading fails.
     */
    public List<SavedBollard> getAllBollards() {
        try {
            Set<String> savedBollards =settings.getFavBollards().get();
            if (savedBollards != null
                    && savedBollards.size() >= 1) {
                Gson gson = createGson();

                List<SavedBollard> bollardList = Lists.newArrayList();

                for (String bollard : savedBollards) {
                    SavedBollard b = gson.fromJson(bollard,
                            SavedBollard.class);

                    if (b != null && b.getSymbol() != null && !b.getSymbol().isEmpty() &&
                            b.getName() != null && !b.getName().isEmpty()) {
                        bollardList.add(b);
                    }
                }
                Collections.sort(bollardList);
                return bollardList;
            } else {
                logger.info("GET: size - 0");
            }
        } catch (Exception ex) {
            logger.error("Error getting fav bollard list", ex);
        }
        return null;
    }
}
