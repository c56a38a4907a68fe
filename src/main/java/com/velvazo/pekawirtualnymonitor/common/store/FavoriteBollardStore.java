package com.velvazo.pekawirtualnymonitor.common.store;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.data.model.Bollard2;
import com.velvazo.pekawirtualnymonitor.common.util.datetime.DateTimeAdapter;
import com.google.common.collect.Lists;
import com.google.gson.f;
import com.google.gson.h;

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
 * matched by name. A subclass must set settings before use.
 */
public class FavoriteBollardStore {

    private static final Logger logger = LoggerFactory.getLogger(FavoriteBollardStore.class);

    protected AppPreferences settings;
    protected Context context;

    /**
     * Returns the first saved bollard whose name equals bollardName. Returns null when none
     * matches, nothing is saved, or reading fails, and errors are logged rather than thrown.
     */
    public Bollard2 findBollard(String bollardName) {
        Bollard2 bollard = null;
        try {
            Set<String> favBollards = settings.getFavBollards().b();
            if (favBollards != null
                    && favBollards.size() >= 1) {
                f gson = createGson();
                Iterator<String> i = favBollards.iterator();
                while (i.hasNext()) {
                    String savedBollardStr = i.next();
                    Bollard2 persistedBollard = gson.a(savedBollardStr,
                            Bollard2.class);
                    if (persistedBollard.getName().equals(bollardName)){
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
     * Does nothing when a bollard with the same name is already saved, which keeps names unique in
     * the set.
     */
    synchronized public void addBollard(Bollard2 bollard) {

        if (findBollard(bollard.getName()) == null) {
            Set<String> lastBollards;

            if (!settings.getFavBollards().a()) {
                lastBollards = new HashSet<String>(Lists.b(0));
            } else {
                lastBollards = settings.getFavBollards().b();
            }

            f gson = createGson();

            // A new set is built and written instead of changing the one read back from
            // preferences.
            Set<String> newbollards = new HashSet<String>(lastBollards);
            newbollards.add(gson.a(bollard));
            settings.getEditor().b().a(newbollards).e();
            logger.info("INSERT: size - " + newbollards.size());
        }

    }

    /**
     * Replaces the first entry whose name matches oldBollard with newBollard's JSON and returns
     * true. Returns false if nothing matched, nothing is saved, or an error occurred.
     */
    synchronized public boolean replaceBollard(Bollard2 oldBollard, Bollard2 newBollard) {
        try {

            Set<String> savedBollards = settings.getFavBollards().b();
            if (savedBollards != null && savedBollards.size() >= 1 && oldBollard != null && oldBollard.getName() != null) {

                f gson = createGson();
                String[] array = savedBollards.toArray(new String[0]);

                for (int i = 0; i < array.length; i++) {
                    if (gson.a(array[i],
                            Bollard2.class).getName().equals(oldBollard.getName())) {
                        logger.info("REPLACE: found " + oldBollard.getName());
                        array[i] = gson.a(newBollard);
                        // LinkedHashSet keeps the array order, so the replaced entry holds its
                        // position. If the new JSON equals another entry, the saved set shrinks by
                        // one.
                        LinkedHashSet set = new LinkedHashSet(Arrays.asList(array));
                        settings.getEditor().b().a(set).e();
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
     * Keeps every entry whose name differs from favBollard's. If favBollard has no name, no entry
     * passes the check and an empty set is written.
     */
    synchronized public void removeBollard(Bollard2 favBollard) {
        if (favBollard == null) {
            logger.debug("Tried to remove  empty favBollard");
        } else {
            Set<String> savedBollards = settings.getFavBollards().b();

            if (savedBollards == null) {
                savedBollards = new HashSet<String>(Lists.b(0));
            }

            f gson = createGson();

            Set<String> newBollards = new HashSet<String>(Lists.b(0));

            for (String bollard : savedBollards) {
                Bollard2 b = gson.a(bollard,
                        Bollard2.class);
                if (b != null && b.getName() != null && favBollard.getName() != null) {
                    if (!b.getName().equals(favBollard.getName())) {
                        newBollards.add(bollard);
                    }
                }
            }


            Set<String> newSet = new HashSet<String>(newBollards);
            settings.getEditor().b().a(newSet).e();
            logger.info("REMOVE: size - " + newSet.size());
        }
    }

    /**
     * DateTime fields go through DateTimeAdapter, so entries must be read with the same setup they
     * were written with.
     */
    public static f createGson() {
        return new h().a(DateTime.class,
                new DateTimeAdapter()).a();
    }

    /**
     * Returns only entries with a non-empty symbol and name, sorted by Bollard2's natural order.
     * Returns null, not an empty list, when nothing is saved or reading fails.
     */
    public List<Bollard2> getAllBollards() {
        try {
            Set<String> savedBollards =settings.getFavBollards().b();
            if (savedBollards != null
                    && savedBollards.size() >= 1) {
                f gson = createGson();

                List<Bollard2> bollardList = Lists.a();

                for (String bollard : savedBollards) {
                    Bollard2 b = gson.a(bollard,
                            Bollard2.class);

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
