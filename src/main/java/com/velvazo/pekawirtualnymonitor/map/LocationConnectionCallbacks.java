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
        // Nothing is set up unless fragment.o() holds.
        if(fragment.o()) {
            fragment.locationRequest = LocationRequest.create();
            fragment.locationRequest.a(LocationRequest.PRIORITY_HIGH_ACCURACY);
            fragment.locationRequest.a(2000L);
            fragment.locationRequest.b(150);

            // Updates are requested only when fragment.h() is non-null; otherwise this connection
            // never registers a listener.
            if(fragment.h() != null) {
                // A new listener replaces the stored one on each connect.
                fragment.locationListener = new LocationChangeListener(this);
                h.b.a(fragment.googleApiClient, fragment.locationRequest, fragment.locationListener);
            }
        }
    }

    @Override
    public void a(int i) {
        // Only a toast is shown. Updates are not requested again here.
        Toast.makeText(fragment.h(), "connection suspended", Toast.LENGTH_SHORT).show();
    }
}
