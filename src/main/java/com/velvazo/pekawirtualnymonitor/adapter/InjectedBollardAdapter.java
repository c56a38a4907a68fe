/*
 * Builds a BollardAdapter whose favourite store comes from FavoriteBollardStoreImpl for the given
 * context. The private constructor forces creation through create, and the store is assigned
 * before any row can be drawn.
 */
package com.velvazo.pekawirtualnymonitor.adapter;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

public final class InjectedBollardAdapter extends BollardAdapter {

    private Context context;

    private InjectedBollardAdapter(final Context context) {
        super(context);
        this.context = context;
        this.injectStore();
    }

    public static InjectedBollardAdapter create(final Context context) {
        return new InjectedBollardAdapter(context);
    }

    private void injectStore() {
        this.bollardStore = FavoriteBollardStoreImpl.create(context);
    }
}
