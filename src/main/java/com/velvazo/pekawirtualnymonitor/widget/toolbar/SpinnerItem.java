/*
 * Pairs a search type with the drawable resource id that the type spinner shows for it.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

import com.velvazo.pekawirtualnymonitor.common.search.SearchType;

public class SpinnerItem {
    public SearchType searchType;
    public int iconResId;

    SpinnerItem(SearchType type, int icon) {
        searchType = type;
        iconResId = icon;
    }
}
