/*
 * Starts the floating menu service for a saved bollard, passing its symbol and name as intent
 * extras.
 */
package com.velvazo.pekawirtualnymonitor.floating;

import android.app.Activity;
import android.content.Intent;

import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;

import fr.tordavan.floatingmenu.Service.ServiceFloating;

/**
 * Class responsible for launching floating menu
 */
public class FloatingMenuLauncher {

    public static void launchFloatingService(Activity activity, SavedBollard bollard) {
        // A null bollard throws here, before the service starts.
        final Intent serviceIntent = new Intent(activity, ServiceFloating.class)
                .putExtra("bollardSymbol", bollard.getSymbol())
                .putExtra("bollardName", bollard.getName());
        activity.startService(serviceIntent);
    }
}
