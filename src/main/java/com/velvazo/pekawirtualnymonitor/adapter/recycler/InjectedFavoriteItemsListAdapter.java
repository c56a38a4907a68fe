/*
 * Factory-built FavoriteItemsListAdapter that fills preferences, a main-thread toast shower and
 * the inherited context from the context passed to create. injectDependencies runs right after
 * construction, so these are set before the adapter is used.
 */
package com.velvazo.pekawirtualnymonitor.adapter.recycler;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;

public final class InjectedFavoriteItemsListAdapter extends FavoriteItemsListAdapter {

    private Context injectedContext;

    private InjectedFavoriteItemsListAdapter(final Context context) {
        this.injectedContext = context;
        this.injectDependencies();
    }

    public static InjectedFavoriteItemsListAdapter create(final Context context) {
        return new InjectedFavoriteItemsListAdapter(context);
    }

    private void injectDependencies() {
        this.preferences = new AppPreferences(injectedContext);
        this.toastShower = MainThreadToast.create(injectedContext);
        // With context set, inflateItemView and navigation use this context instead of the
        // application one.
        this.context = injectedContext;
    }
}
