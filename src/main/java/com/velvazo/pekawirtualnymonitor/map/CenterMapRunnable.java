/*
 * Posted with a delay to animate the listener's fragment camera to a fixed position at zoom 15.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.google.android.gms.maps.model.LatLng;

class CenterMapRunnable implements Runnable {

    final ShowBollardListListener listener;

    final LatLng position;

    CenterMapRunnable(ShowBollardListListener listener, LatLng position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        // The map is read from the fragment's googleMap holder only when this runs, not when the
        // runnable is built.
        listener.fragment.animateCamera(
                listener.fragment.googleMap.get(),
                position, 15f
        );
    }
}
