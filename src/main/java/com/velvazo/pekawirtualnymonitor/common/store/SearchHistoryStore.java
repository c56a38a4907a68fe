/*
 * Keeps the search history in preferences as a set of JSON strings, one per SearchHistoryEntry,
 * with Joda DateTime handled by DateTimeAdapter. A subclass must set settings before any call.
 * Saving an entry that matches a stored one by query and type removes the old entry and re-inserts
 * it with the current time, which moves it to the top of getSearchHistory. Each write builds a new
 * set and applies it through the editor instead of changing the set that get returned.
 */
package com.velvazo.pekawirtualnymonitor.common.store;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.util.datetime.DateTimeAdapter;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SearchHistoryStore {

    private static final Logger logger = LoggerFactory.getLogger(SearchHistoryStore.class);

    protected AppPreferences settings;

    public void saveSearchItem(SearchHistoryEntry prevEntry) {
        Set<String> lastSearches = null;
        if (!settings.getLastSearches().exists()) {
            lastSearches = new HashSet<String>(Lists.newArrayListWithCapacity(0));
        } else {
            lastSearches = settings.getLastSearches().get();
        }
        Gson gson = createGson();
        // The lookup matches by query and type only. Other fields of prevEntry do not affect
        // whether it counts as existing.
        SearchHistoryEntry dbEntry = findExisting(prevEntry);
        if (dbEntry != null) {
            removeSearchItem(dbEntry);
            // The set is read again because the copy read above still holds the old JSON. Reusing
            // it would write both the old and the refreshed string.
            lastSearches = settings.getLastSearches().get();
            // The stored entry is re-inserted, not prevEntry, so its saved fields are kept and
            // only the timestamp changes.
            dbEntry.setTimestamp(DateTime.now());
            insertSearchItem(dbEntry, lastSearches, gson);
        } else {
            insertSearchItem(prevEntry, lastSearches, gson);
        }
    }

    private void insertSearchItem(SearchHistoryEntry entry, Set<String> lastSearches, Gson gson) {
        // Because this is a set, adding a JSON string identical to one already stored leaves the
        // size unchanged.
        Set<String> newData = new HashSet<String>(lastSearches);
        newData.add(gson.toJson(entry));
        settings.getEditor().getLastSearches().put(newData).apply();
        logger.info("INSERT search item: size - " + newData.size());
    }

    public SearchHistoryEntry findExisting(SearchHistoryEntry foundItem) {
        // A null entry yields null without reading preferences.
        return foundItem == null ? null : findSearchItem(foundItem.getQuery(), foundItem.getType());
    }

    /**
     * Returns null in four cases: the key is absent, the set is empty, nothing matches, or parsing
     * throws (the error is logged, not rethrown).
     */
    public SearchHistoryEntry findSearchItem(String rawQuery, SearchType searchType) {
        SearchHistoryEntry searchItem = null;

        try {
            if (!settings.getLastSearches().exists()) {
                return null;
            } else {
                Set<String> lastSearches = settings.getLastSearches().get();
                if (lastSearches != null
                        && lastSearches.size() >= 1) {
                    Gson gson = createGson();
                    Iterator<String> i = lastSearches.iterator();
                    while (i.hasNext()) {
                        String lastSearchStr = i.next();
                        SearchHistoryEntry persistedSearchItem = gson.fromJson(lastSearchStr,
                                SearchHistoryEntry.class);
                        // If several entries match, the first one in the set's iteration order is
                        // returned, and that order is not defined by the code.
                        if (persistedSearchItem.matches(rawQuery, searchType)) {
                            logger.info("GET: size - " + lastSearches.size());
                            return persistedSearchItem;
                        }
                    }
                } else {
                    logger.info("GET search item: size - 0");
                }
            }

        } catch (Exception ex) {
            logger.error("Error getting search item", ex);
        }

        return searchItem;
    }

    /**
     * Returns absent when the key is missing, the set is empty, or nothing is stored. Returns
     * null, not absent, when reading or sorting throws.
     */
    public Optional<List<SearchHistoryEntry>> getSearchHistory() {

        try {
            Optional<List<SearchHistoryEntry>> result;
            if (!settings.getLastSearches().exists()) {
                return Optional.absent();
            } else {
                Set<String> lastSearches = settings.getLastSearches().get();

                if (lastSearches != null
                        && lastSearches.size() >= 1) {
                    Gson gson = createGson();

                    ArrayList<SearchHistoryEntry> searchHistoryList = new ArrayList<SearchHistoryEntry>();
                    for (String lastSearch : lastSearches) {
                        SearchHistoryEntry searchHistoryEntry = gson.fromJson(lastSearch,
                                SearchHistoryEntry.class);

                        // Every entry in the returned history is marked starred, whatever was
                        // saved.
                        searchHistoryEntry.setStarred(true);

                        // Entries with no search type are left out of the result.
                        if (searchHistoryEntry.getType() != null) {
                            searchHistoryList.add(searchHistoryEntry);
                        }
                    }

                    SearchHistoryEntry[] searchItemsToSort = searchHistoryList.toArray(new SearchHistoryEntry[0]);

                    // newest entries first
                    Arrays.sort(searchItemsToSort, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            // The comparator compares o2 against o1, which gives descending order.
                            // For example, entries stamped 11:00 and 10:00 come out with 11:00
                            // first. A null timestamp throws here, and the method then returns
                            // null.
                            return ((SearchHistoryEntry) o2).getTimestamp().compareTo(((SearchHistoryEntry) o1).getTimestamp());
                        }
                    });

                    result = Optional.fromNullable(Lists.newArrayList(searchItemsToSort));


                } else {
                    logger.info("GET sorted history: size - 0");
                    return Optional.absent();
                }
            }
            return result;
        } catch (Exception ex) {
            logger.error("Error getting sorted history", ex);
        }
        return null;
    }

    /**
     * Keeps each stored string whose decoded entry is not equal to entry, so the removal depends
     * on SearchHistoryEntry.equals. A null entry changes nothing.
     */
    synchronized public void removeSearchItem(SearchHistoryEntry entry) {

        if (entry != null) {

            Set<String> savedSearches = settings.getLastSearches().get();

            if (savedSearches == null) {
                savedSearches = new HashSet<String>(Lists.newArrayListWithCapacity(0));
            }

            Gson gson = createGson();

            Set<String> newSearches = new HashSet<String>(Lists.newArrayListWithCapacity(0));

            for (String savedSearch : savedSearches) {
                SearchHistoryEntry savedEntry = gson.fromJson(savedSearch,
                        SearchHistoryEntry.class);

                if (!savedEntry.equals(entry)) {
                    newSearches.add(savedSearch);
                }
            }
            Set<String> newSet = new HashSet<String>(newSearches);
            settings.getEditor().getLastSearches().put(newSet).apply();
            logger.info("REMOVE search item: size - " + newSet.size());
        }
    }

    /**
     * Writes an empty set rather than deleting the key. exists() then stays true, and
     * getSearchHistory returns absent through its size check instead.
     */
    synchronized public void clearSearchHistory() {

        Set<String> newStrings = new HashSet<String>(Lists.newArrayListWithCapacity(0));
        settings.getEditor().getLastSearches().put(newStrings).apply();

        logger.info("REMOVE all search items:  new  size - " + newStrings.size());
    }

    private Gson createGson() {
        return new GsonBuilder().registerTypeAdapter(DateTime.class,
                new DateTimeAdapter()).create();
    }
}
