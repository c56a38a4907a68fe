/*
 * Holds a process-wide Guava EventBus and a static Context, both reached through static methods.
 * The context is captured in attachBaseContext, which the platform calls before onCreate. onCreate
 * then subscribes the application itself to the bus.
 */
package com.velvazo.pekawirtualnymonitor;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.google.common.eventbus.EventBus;

public class PekaMonitorBaseApplication extends MultiDexApplication {

    private static String TAG = "PekaMonitorApp";

    private static EventBus eventBus;

    /**
     * Creates the bus only when none exists, so a second instance reuses the first bus.
     */
    public PekaMonitorBaseApplication() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
    }

    private static Context appContext;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        appContext = base;
        Log.d(TAG, "Context assigned to PekaMonitorApp.mContext = base in attachBaseContext()");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        enableStrictMode();
        EventBusRegistrar.register(this);
    }

    private void enableStrictMode() {
        try {
            int flags = this.getApplicationInfo().flags;
        } catch (Exception e) {
            Log.e(TAG, "Error in turning strict mode: " + e.toString());
        }
    }

    /**
     * Creates the bus lazily, so a caller gets a bus even before any application instance is
     * constructed.
     */
    public static EventBus getEventBus() {
        if (eventBus == null) {
            eventBus = new EventBus();
        }
        return eventBus;
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setAppContext(Context appContext) {
        PekaMonitorBaseApplication.appContext = appContext;
    }
}
