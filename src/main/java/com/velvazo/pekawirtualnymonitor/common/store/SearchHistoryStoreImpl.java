/*
 * Gives SearchHistoryStore its preferences. create calls the private constructor, which keeps the
 * context and lets init build AppPreferences into the inherited settings field that every store
 * method reads.
 */
package com.velvazo.pekawirtualnymonitor.common.store;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;

public final class SearchHistoryStoreImpl extends SearchHistoryStore {

    private Context context;

    private SearchHistoryStoreImpl(Context context) {
        super();
        this.context = context;
        init();
    }

    public static SearchHistoryStoreImpl create(Context context) {
        return new SearchHistoryStoreImpl(context);
    }

    private void init() {
        this.settings = new AppPreferences(context);
    }
}
