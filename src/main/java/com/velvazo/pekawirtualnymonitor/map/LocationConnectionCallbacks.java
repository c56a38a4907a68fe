package com.velvazo.pekawirtualnymonitor.map;

import android.os.Bundle;
import android.widget.Toast;

import com.google.android.gms.common.api.p;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.h;

class LocationConnectionCallbacks implements p {

    final BollardMapFragment fragment;

    LocationConnectionCallbacks(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Bundle connectionHint) {
        // Nothing is set up unless fragment.isAdded() holds.
        if(fragment.isAdded()) {
            fragment.locationRequest = LocationRequest.create();
            fragment.locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
            fragment.locationRequest.a(2000L);
            fragment.locationRequest.b(150);

            // Updates are requested only when fragment.getContext() is non-null; otherwise this connection
            // never registers a listener.
            if(fragment.getContext() != null) {
                // A new listener replaces the stored one on each connect.
                fragment.locationListener = new LocationChangeListener(this);
                h.b.a(fragment.googleApiClient, fragment.locationRequest, fragment.locationListener);
            }
        }
    }

    @Override
    public void a(int i) {
        // Only a toast is shown. Updates are not requested again here.
        Toast.makeText(fragment.getContext(), "connection suspended", Toast.LENGTH_SHORT).show();
    }
}
