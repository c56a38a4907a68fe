/*
 * Backs a list view with departure rows. The adapter keeps its own list: setDepartures replaces
 * its contents and clearDepartures empties it, and each then calls notifyDataSetChanged so the
 * list view asks getCount and getView again. getView reuses the recycled row when one is passed in
 * and inflates a new one otherwise. It then fills in the line, direction, departure time and
 * minutes left, and switches the at-stop and GPS markers on or off.
 */
package com.velvazo.pekawirtualnymonitor.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.common.LayoutResources;
import com.velvazo.pekawirtualnymonitor.common.ResourceIds;
import com.velvazo.pekawirtualnymonitor.common.StringResources;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;

import java.util.ArrayList;
import java.util.List;

public class DepartureAdapter extends BaseAdapter {

    /**
     * Only setDepartures and clearDepartures change this list. setDepartures copies the caller's
     * elements into it rather than keeping the caller's list.
     */
    private ArrayList<Departure> departures;
    private LayoutInflater inflater;
    private Context context;

    public DepartureAdapter(Context context) {
        this.context = context;
        departures = new ArrayList<Departure>();
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return departures.size();
    }

    @Override
    public Object getItem(int position) {
        return departures.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id names a different departure after setDepartures
        // reloads the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View departureView = null;

        // attachToRoot is false because the list view attaches the returned row itself.
        if (convertView == null) {
            departureView = inflater.inflate(LayoutResources.listview_item_departure, parent, false);
        } else {
            departureView = convertView;
        }

        Departure departure = (Departure) getItem(position);

        TextView lineNumber = (TextView) departureView
                .findViewById(ResourceIds.listview_item_departure_line_number);

        lineNumber.setText(departure.getLine());

        TextView direction = (TextView) departureView
                .findViewById(ResourceIds.listview_item_departure_destination);
        direction.setText(departure.getDirection());

        TextView departureTime = (TextView) departureView
                .findViewById(ResourceIds.listview_item_departure_departure_time);

        // A null or empty timestamp blanks the text, which also clears a value left in a recycled
        // row. A non-empty value must be at least 16 characters long, or substring throws. For a
        // timestamp shaped like yyyy-MM-ddTHH:mm:ss, the slice is HH:mm.
        if (departure.getDeparture() != null && !departure.getDeparture().isEmpty()) {

            // characters 11-16 of the departure timestamp hold the time of day
            String time = departure.getDeparture().substring(11, 16);
            // A scheduled departure (not real-time) gets a space and the by-schedule label after
            // its time. A real-time one shows the bare time.
            String byScheduleLabel = !departure.isRealTime() ? " " + context.getString(StringResources.listview_item_departure_by_schedule) : "";
            departureTime.setText(time + byScheduleLabel);
        } else {
            departureTime.setText("");
        }

        TextView timeLeft = (TextView) departureView
                .findViewById(ResourceIds.listview_item_departure_minutes_left);
        timeLeft.setText(departure.getMinutes() + " min.");
        ImageView markerOnStop = (ImageView) departureView
                .findViewById(ResourceIds.listview_item_departure_on_stop_marker);
        // Both branches set both visibilities because the row may be recycled from another
        // departure. A vehicle at the stop shows the marker in place of the minutes.
        if (departure.getOnStopPoint()) {
            timeLeft.setVisibility(View.GONE);
            markerOnStop.setVisibility(View.VISIBLE);

        } else {
            timeLeft.setVisibility(View.VISIBLE);
            markerOnStop.setVisibility(View.GONE);
        }

        TextView gpsPosition = (TextView) departureView
                .findViewById(ResourceIds.listview_item_departure_gps_real_position_marker);

        if (departure.isRealTime()) {
            gpsPosition.setVisibility(View.VISIBLE);
        } else {
            gpsPosition.setVisibility(View.GONE);
        }

        return departureView;
    }

    /**
     * Clearing first makes this a replace rather than an append.
     */
    public void setDepartures(List<Departure> resp) {
        departures.clear();
        departures.addAll(resp);
        this.notifyDataSetChanged();
    }


    public void clearDepartures() {
        departures.clear();
        this.notifyDataSetChanged();
    }
}
