/*
 * Opens the system location-source settings screen from the fragment when a dialog button is
 * pressed, whichever button that was.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements DialogInterface.OnClickListener {

    final BollardMapFragment fragment;

    OpenLocationSettingsListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // Fragment.startActivity throws IllegalStateException if the fragment is not attached to
        // an activity.
        fragment.startActivity(intent);
    }
}
