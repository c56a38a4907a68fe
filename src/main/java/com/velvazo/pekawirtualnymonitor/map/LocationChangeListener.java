/*
 * Receives fused location updates. It stores the newest fix on the fragment, stops and hides the
 * location button, and may then show the bollards around the fix.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.location.Location;
import android.view.View;

import com.google.android.gms.location.LocationListener;
import com.google.common.base.Optional;

class LocationChangeListener implements LocationListener {

    final LocationConnectionCallbacks callbacks;

    LocationChangeListener(LocationConnectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void onLocationChanged(Location location) {
        // Guava's Optional.of rejects null, so a null location would throw here before the button
        // is touched.
        callbacks.fragment.currentLocation = Optional.of(location);
        callbacks.fragment.locationButton.clearAnimation();
        callbacks.fragment.locationButton.setVisibility(View.INVISIBLE);
        // The fix is acted on only while fragment.isAdded() holds and no nearest refresh is pending.
        if(callbacks.fragment.isAdded() && !callbacks.fragment.nearestRefreshPending) {
            callbacks.fragment.addVisibleBollards();
        }
    }
}
