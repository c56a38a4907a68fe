/*
 * Builds the inner content of a marker's info window: a bold, centred black title above a grey
 * snippet, stacked vertically. Fresh views are built from the activity's context on every call.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap.InfoWindowAdapter;
import com.google.android.gms.maps.model.Marker;

class MarkerInfoWindowAdapter implements InfoWindowAdapter {

    final BollardMapFragment fragment;

    MarkerInfoWindowAdapter(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Returning null keeps the map's default window frame, so the map then asks
        // getInfoContents for the inside.
        return null;
    }

    // TODO: zrobić inny layout tu, dać strzałki dla busów, zipów i autobusów
    @Override
    public View getInfoContents(Marker marker) {
        // With no context from fragment.getActivity(), no view can be built, so null is returned.
        if(fragment.getActivity() == null) {
            return null;
        }
        LinearLayout info = new LinearLayout(fragment.getActivity());
        info.setOrientation(LinearLayout.VERTICAL);

        TextView title = new TextView(fragment.getActivity());
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        // A null typeface with BOLD makes the TextView use the default bold face.
        title.setTypeface(null, Typeface.BOLD);
        title.setText(marker.getTitle());

        TextView snippet = new TextView(fragment.getActivity());
        snippet.setTextColor(Color.GRAY);
        // setLines fixes the snippet at four lines tall, so short text leaves blank space and
        // longer text does not make the window grow.
        snippet.setLines(4);
        snippet.setText(marker.getSnippet());

        info.addView(title);
        info.addView(snippet);
        return info;
    }
}
