/*
 * Makes a ready-to-use FavoriteBollardStore. init builds AppPreferences from the context into the
 * inherited settings field, which every base method reads, and copies the context into the base
 * class field as well.
 */
package com.velvazo.pekawirtualnymonitor.common.store;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;

public final class FavoriteBollardStoreImpl extends FavoriteBollardStore {

    private Context context;

    private FavoriteBollardStoreImpl(Context context) {
        super();
        this.context = context;
        init();
    }

    public static FavoriteBollardStoreImpl create(Context context) {
        return new FavoriteBollardStoreImpl(context);
    }

    private void init() {
        this.settings = new AppPreferences(context);
        super.context = context;
    }
}
