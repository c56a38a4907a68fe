/*
 * Provides one shared RequestQueueProvider for the whole process, built from the application
 * context, so every client that asks for it uses one Volley queue. The first getInstance call
 * creates it and runs setUp. Later calls return the same object and ignore their context argument.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import android.content.Context;

public final class ApplicationRequestQueue extends RequestQueueProvider {
    private static ApplicationRequestQueue instance;

    private Context context;

    private ApplicationRequestQueue(Context context) {
        super(context);

        this.context = context;
    }

    public static ApplicationRequestQueue getInstance(Context context) {
        if (instance == null) {
            // Detach the current notifier while the singleton is built, then restore it
            org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(null);

            instance = new ApplicationRequestQueue(context.getApplicationContext());
            // setUp has to run before the instance is handed out, because getRequestQueue returns
            // null until initQueue has run.
            instance.setUp();

            org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }

        return instance;
    }

    private void setUp() {
        initQueue();
    }
}
