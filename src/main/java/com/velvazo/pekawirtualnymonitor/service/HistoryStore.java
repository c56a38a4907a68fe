/*
 * Saves, lists, removes and clears search history entries through a SearchHistoryStore that a
 * subclass must supply.
 */
package com.velvazo.pekawirtualnymonitor.service;

import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.store.SearchHistoryStore;
import com.google.common.base.Optional;

import java.util.List;

import org.joda.time.DateTime;

public class HistoryStore {

  protected SearchHistoryStore store;

  public void saveEntry(final SearchHistoryEntry entry) {
    try {
      // Saves a copy holding the caller's query, label and type, with the current time as its
      // timestamp. Any exception, including one caused by a null entry, is caught and dropped, so
      // callers never see a failed save.
      store.saveSearchItem(new SearchHistoryEntry()
          .setQuery(entry.getQuery())
          .setLabel(entry.getLabel())
          .setType(entry.getType())
          .setTimestamp(DateTime.now()));
    } catch (Exception e) {
    }
  }

  public Optional<List<SearchHistoryEntry>> loadEntries() {
    return store.getSearchHistory();
  }

  public void updateEntry(final SearchHistoryEntry entry) {
    store.removeSearchItem(entry);
  }

  public void clearEntries() {
    store.clearSearchHistory();
  }
}
