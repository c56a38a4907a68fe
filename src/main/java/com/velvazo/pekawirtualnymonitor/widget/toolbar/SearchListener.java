/*
 * Receives each forwarded query change with its search type, and query submissions.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

import com.velvazo.pekawirtualnymonitor.common.search.SearchType;

public interface SearchListener {
    void onQueryChanged(SearchType type, String query);
    void onQuerySubmitted();
}
