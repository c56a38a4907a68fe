/*
 * Orders search history entries so that queries starting with the prefix, ignoring case, come
 * first and tie with each other. The remaining entries sort alphabetically by lowercased query.
 */
package com.velvazo.pekawirtualnymonitor.common.util;

import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;

import java.util.Comparator;

public class ItemPrefixComparator implements Comparator {

    private final String prefix;

    @Override
    public int compare(Object s1, Object s2) {
        SearchHistoryEntry b1 = (SearchHistoryEntry) s1;
        SearchHistoryEntry b2 = (SearchHistoryEntry) s2;
        return comparePrefix(b1,b2);
    }

    public ItemPrefixComparator(String prefix) {
        this.prefix = prefix;
    }

    /**
     * With prefix "ro": "Rondo" vs "Most" gives -1, and "Most" vs "Rondo" gives 1. "Most" vs
     * "Dworzec" falls back to comparing "most" with "dworzec", which gives a positive value.
     */
    public int comparePrefix(SearchHistoryEntry a, SearchHistoryEntry b) {
        if (a.getQuery().toLowerCase().startsWith(prefix.toLowerCase())) {
            return b.getQuery().toLowerCase().startsWith(prefix.toLowerCase()) ? 0 : -1;
        } else {
            return b.getQuery().toLowerCase().startsWith(prefix.toLowerCase()) ? 1 : a.getQuery().toLowerCase()
                    .compareTo(b.getQuery().toLowerCase());
        }
    }
}
