/*
 * Shows a short toast through the fragment's context when the Google API client cannot connect to
 * location services. The message is the same whatever the connection result says.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;

class LocationConnectionFailedListener implements OnConnectionFailedListener {

    final BollardMapFragment fragment;

    LocationConnectionFailedListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        Toast.makeText(fragment.getContext(), "FAILED to connect to location services ", Toast.LENGTH_SHORT).show();
    }
}
