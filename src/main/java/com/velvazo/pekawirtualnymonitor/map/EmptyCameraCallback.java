package com.velvazo.pekawirtualnymonitor.map;

import com.google.android.gms.maps.d;

/**
 * Both methods are empty, so neither has any effect when called.
 */
class EmptyCameraCallback implements d {

    final BollardMapFragment fragment;

    EmptyCameraCallback(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a() {
    }

    @Override
    public void b() {
    }
}
