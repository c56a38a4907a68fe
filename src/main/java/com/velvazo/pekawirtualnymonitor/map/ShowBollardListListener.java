/*
 * When its dialog button is pressed, puts the fragment's bollards on the map through the cluster
 * manager. After 1500 ms it centres the camera at zoom 15 on the last known fix, or on the
 * fragment's default position if there is none. If no bollards are loaded, it instead shows a long
 * snackbar with white text and a white OK action that closes it.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardFeatureLight;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Predicates;
import com.google.common.collect.Lists;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.List;

class ShowBollardListListener implements DialogInterface.OnClickListener {

    final BollardMapFragment fragment;

    ShowBollardListListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null list and an empty list both take the snackbar branch.
        if(fragment.bollards != null && fragment.bollards.size() != 0) {

            // The loop works on a copy, so the fragment's own list is not changed.
            List<BollardFeatureLight> filteredBollards = Lists.newArrayList(fragment.bollards);
            Log.d(BollardMapFragment.TAG, "showBollardList before duplicate elimination: " + filteredBollards.size());
            // Nulls are dropped first. ImmutableSet then removes duplicates by equals and keeps
            // first-seen order, and asList gives an immutable list. For example, [a, null, b, a]
            // becomes [a, b].
            filteredBollards = ImmutableSet.copyOf(Iterables.filter(filteredBollards, Predicates.not(Predicates.isNull()))).asList();
            Log.d(BollardMapFragment.TAG, "showBollardList after duplicate elimination: " + filteredBollards.size());

            // add filtered bollards to map
            fragment.addItemsToMap(fragment.clusterManager, filteredBollards);

            // set map approximately to current location
            LatLng position = fragment.currentLocation != null && fragment.currentLocation.isPresent(
            ) ? new LatLng(fragment.currentLocation.get().getLatitude(), fragment.currentLocation.get().getLongitude()) : fragment.DEFAULT_POSITION;
            // Looper.myLooper() ties the handler to the thread running this click, so the camera
            // move runs on that thread after the delay.
            Handler h = new Handler(Looper.myLooper());
            h.postDelayed(new CenterMapRunnable(this, position), 1500);
        }
        else {
            // show alert message
            Snackbar alert = Snackbar.make(
                    fragment.getView().findViewById(R.id.fragment_bollard_map_snackbar_bottom),
                    fragment.getString(R.string.fragment_map_fragment_could_not_load_all),
                    Snackbar.LENGTH_LONG
            );
            // The message view is looked up by its id inside the snackbar's layout so it can be
            // recoloured white.
            TextView tv = (TextView) alert.getView().findViewById(R.id.snackbar_text);
            tv.setTextColor(fragment.getResources().getColor(android.R.color.white));
            alert.setActionTextColor(fragment.getResources().getColor(android.R.color.white));
            // The action listener is given this snackbar, so tapping OK dismisses exactly this
            // one.
            alert.setAction(android.R.string.ok, new SnackbarDismissListener(this, alert));
            alert.show();
        }
    }
}
