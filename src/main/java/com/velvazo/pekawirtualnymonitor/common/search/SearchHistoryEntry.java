/*
 * Holds one remembered search: query, label, type, timestamp and a starred flag, set through
 * chained setters, except setStarred, which returns void. equals and hashCode use only type and
 * query, so entries that differ in label, time or star count as equal and collapse in hash sets.
 * matches tests the same pair against raw values.
 */
package com.velvazo.pekawirtualnymonitor.common.search;

import com.google.common.base.Objects;

import org.joda.time.DateTime;

public class SearchHistoryEntry {
    String query;

    String label;
    SearchType type;
    DateTime timestamp;

    boolean starred;

    public String getQuery() {
        return query;
    }

    public String getLabel() {
        return label;
    }

    public SearchType getType() {
        return type;
    }

    public DateTime getTimestamp() {
        return timestamp;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public boolean isStarred() {
        return starred;
    }

    public SearchHistoryEntry setQuery(String query) {
        this.query = query;
        return this;
    }

    public SearchHistoryEntry setType(SearchType type) {
        this.type = type;
        return this;
    }

    public SearchHistoryEntry setLabel(String label) {
        this.label = label;
        return this;
    }

    public SearchHistoryEntry setTimestamp(DateTime timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if (o != null) {
            if (o == this) equal = true;
            else if (o instanceof SearchHistoryEntry) {
                SearchHistoryEntry other = (SearchHistoryEntry) o;

                // Enum types are compared by identity. This entry's query must be non-null,
                // because equals is called on it.
                if (this.getType() == other.getType()
                        && this.getQuery().equals(other.getQuery())) {
                    equal = true;
                }
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, so equal entries land in the same bucket.
        return Objects.hashCode(type, query);
    }

    public boolean matches(String query, SearchType type) {
        // Null arguments give false instead of throwing, but this entry's own query must still be
        // non-null.
        return query != null && type != null
                && this.getType() == type
                && this.getQuery().equals(query);
    }
}
