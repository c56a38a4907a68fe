/*
 * create is the only way to build one. The constructor runs injectDependencies right after the
 * superclass constructor, so both inherited fields are filled before the adapter is used.
 */
package com.velvazo.pekawirtualnymonitor.adapter.recycler;

import android.content.Context;
import android.util.Log;

import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;

/**
 * Factory-built adapter that fills toastShower and activity from the given context.
 */
public final class DirectedLineListAdapter extends BollardDescriptionAdapter {

    private Context context;

    private DirectedLineListAdapter(final Context context) {
        this.context = context;
        this.injectDependencies();
    }

    public static DirectedLineListAdapter create(final Context context) {
        return new DirectedLineListAdapter(context);
    }

    private void injectDependencies() {
        this.toastShower = MainThreadToast.create(context);
        // activity is set only when the context is a LineDetailActivity; otherwise a warning is
        // logged, activity stays null, and BollardDescriptionAdapter.onClick passes that null to
        // the intent builder.
        if (context instanceof LineDetailActivity) {
             activity = (LineDetailActivity) context;
         } else {
             Log.w("DirectedLineListAdapter_", "Due to Context class " + context.getClass().getSimpleName() + ", the @RootContext LineDetailActivity won't be populated");
         }
    }
}
