/*
 * When the Google API client connects, builds a high-accuracy location request and registers a
 * LocationChangeListener for it. The request, the listener and the client they use are all kept on
 * the fragment. A suspended connection only shows a toast.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

class LocationConnectionCallbacks implements ConnectionCallbacks {

    final BollardMapFragment fragment;

    LocationConnectionCallbacks(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Nothing is set up unless fragment.isAdded() holds.
        if(fragment.isAdded()) {
            fragment.locationRequest = LocationRequest.create();
            fragment.locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            // Updates are asked for every 2000 ms, and only after the device has moved at least
            // 150 metres.
            fragment.locationRequest.setInterval(2000L);
            fragment.locationRequest.setSmallestDisplacement(150);

            // Updates are requested only when fragment.getContext() is non-null; otherwise this connection
            // never registers a listener.
            if(fragment.getContext() != null) {
                // Each connection creates a new listener; it wraps this callbacks object and
                // reaches the fragment through it.
                fragment.locationListener = new LocationChangeListener(this);
                LocationServices.FusedLocationApi.requestLocationUpdates(fragment.googleApiClient, fragment.locationRequest, fragment.locationListener);
            }
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        Toast.makeText(fragment.getContext(), "connection suspended", Toast.LENGTH_SHORT).show();
    }
}
