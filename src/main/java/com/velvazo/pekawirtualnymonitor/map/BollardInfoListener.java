/*
 * Handles a successful Volley bollard download. Each full feature is converted to a light feature,
 * the new list replaces the fragment's bollards, and the fragment is asked to refresh them. Any
 * exception is logged and swallowed.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.util.Log;

import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeature;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardInfoResponse;
import com.google.common.collect.Lists;

import java.util.List;

class BollardInfoListener implements Listener<BollardInfoResponse> {

    final BollardMapFragment fragment;

    BollardInfoListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(BollardInfoResponse bollardInfo) {
        try {
            Log.i(BollardMapFragment.TAG, "[REST] - bollard GPS data downloaded.");

            List<BollardFeature> fullObjects = bollardInfo.getBollardFeatureList();
            List<BollardFeatureLight> lightObjects = Lists.newArrayList();
            // A null feature list or a failing conversion throws here, before the assignment, so
            // fragment.bollards keeps its old value.
            for(BollardFeature fullObject : fullObjects) {
                lightObjects.add(new BollardFeatureLight(fullObject));
            }
            // The list is stored on the fragment before refreshBollards is called.
            fragment.bollards = lightObjects;
            fragment.refreshBollards();
        } catch (Exception e) {
            Log.e(BollardMapFragment.TAG, "error : " + e.toString());
        }
    }
}
