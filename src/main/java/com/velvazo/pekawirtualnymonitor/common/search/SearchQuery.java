/*
 * Immutable pair of search type and query text used as a value. Two queries are equal when both
 * fields match through ObjectsUtil.equal, and the hash is built from the same fields.
 */
package com.velvazo.pekawirtualnymonitor.common.search;

import com.velvazo.pekawirtualnymonitor.common.util.ObjectsUtil;
import com.google.common.base.Objects;

public class SearchQuery {
    public final SearchType type;
    public final String query;

    public SearchQuery(SearchType type, String query) {
        this.type = type;
        this.query = query;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = false;

        if (o != null) {
            if (o == this) equal = true;
            else if (o instanceof SearchQuery) {
                SearchQuery other = (SearchQuery) o;

                if (ObjectsUtil.equal(type, other.type)
                        && ObjectsUtil.equal(query, other.query)) {
                    equal = true;
                }
            }
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, so equal queries give equal hashes.
        return Objects.hashCode(type, query);
    }
}
