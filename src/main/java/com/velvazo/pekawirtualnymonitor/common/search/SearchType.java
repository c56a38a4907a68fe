/*
 * Lists the kinds of search, each tied to a string resource id. getTranslatedName resolves the id
 * through the given context, so the returned text follows that context's locale.
 */
package com.velvazo.pekawirtualnymonitor.common.search;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.R;

public enum SearchType {
    LINE_NUMBER(R.string.enum_search_type_line_number),
    STOP(R.string.enum_search_type_bollard),
    STREET(R.string.enum_search_type_street),
    HYBRID(R.string.enum_search_type_hybrid);

    private int resourceId;

    SearchType(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getTranslatedName(Context context) {
        return context.getString(resourceId);
    }
}
