/*
 * Shows a short toast with the given text.
 */
package com.velvazo.pekawirtualnymonitor.notification;

import android.content.Context;
import android.widget.Toast;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;

public class ToastShower {

    public void show(final Context context, final String message) {
        Context contextToPass = context;
        // A null context falls back to the application context, so callers without one can still
        // show a toast.
        if (context == null) {
            contextToPass = PekaMonitorBaseApplication.getAppContext();
        }
        Toast.makeText(contextToPass, message, Toast.LENGTH_SHORT).show();
    }
}
