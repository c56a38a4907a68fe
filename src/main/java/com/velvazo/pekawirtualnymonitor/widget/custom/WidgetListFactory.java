/*
 * Supplies departure rows for one widget's list. The constructor reads the widget id from the
 * intent, registers on the event bus and starts a fetch. A response with departure times replaces
 * the list and posts a DataChangedEvent for this widget. A WidgetRefreshEvent with the same id
 * clears the list, posts DataChangedEvent and fetches again. The host reads rows through getCount
 * and getViewAt. onDataSetChanged does nothing, so rows change only through these callbacks, and
 * onDestroy removes the factory from the bus.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.prefs.BollardCacheStore;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.google.common.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Supplies the departure rows of a single widget's list.
 */
public class WidgetListFactory implements RemoteViewsService.RemoteViewsFactory {

    // INTERNAL DATA
    // Refreshes change the list on the main thread while the widget host reads it on its own.
    List<Departure> departures = new CopyOnWriteArrayList<>();
    private Context context = null;
    /**
     * Taken from the intent's EXTRA_APPWIDGET_ID, or INVALID_APPWIDGET_ID when that extra is
     * missing; events and the stop lookup are matched against it.
     */
    int appWidgetId;
    PekaRestClient departureClient;
    /**
     * A failed request is only logged; the list keeps what it had, which is empty after a refresh
     * cleared it.
     */
    ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Log.e("PekaWidget", "on demand refresh error : " + error.toString());
        }
    };
    ToastShower toaster;

    @Subscribe
    public void onEvent(WidgetRefreshEvent event) {
        // -1 is the event default, so events posted without setWidgetId are ignored, as are events
        // for other widgets.
        if (event.widgetId != -1 && event.widgetId == appWidgetId) {
            // Clearing first and posting DataChangedEvent makes the host redraw an empty list
            // until the new response arrives.
            departures.clear(); // clears current state of list

            PekaMonitorBaseApplication.getEventBus().post(new DataChangedEvent().setWidgetId(appWidgetId));

            refreshData();
        }
    }

    Listener<BollardDepartureResponse> responseListener = new Listener<BollardDepartureResponse>() {

        @Override
        public void onResponse(BollardDepartureResponse response) {
            // A response lacking the departure, its description or its times leaves the list
            // unchanged and posts nothing.
            if (response.getBollardDeparture() != null && response.getBollardDeparture().getBollardDescription() != null && response.getBollardDeparture().getTimes() != null) {
                List<Departure> times = response.getBollardDeparture().getTimes();

                // Replacing rather than appending keeps a repeated response from duplicating rows.
                departures.clear();
                departures.addAll(times);

                // notify the widget provider that the list data changed
                PekaMonitorBaseApplication.getEventBus().post(new DataChangedEvent().setWidgetId(appWidgetId));
            }
        }

    };

    AppPreferences preferences;

    /**
     * The request is asynchronous, so rows arrive later through responseListener; with no stop
     * saved for this widget a toast is shown and the list is left as it is.
     */
    private void refreshData() {
        Log.e("PekaWidget", "Refreshing data");
        SavedBollard selectedBollard = loadSelectedStop();

        if (selectedBollard != null) {
            // The departure query uses the bollard's symbol.
            departureClient.getTimes(selectedBollard.getSymbol(), responseListener, errorListener);
            Log.e("PekaWidget", "Refresh request sent for: " + selectedBollard.getName());
        } else {
            toaster.show(context, context.getString(R.string.widget_list_provider_favorite_stop_not_selected));
        }
    }

    private SavedBollard loadSelectedStop() {
        SavedBollard selectedBollard = null;
        // Any exception from the cache lookup counts as no stop and yields null.
        try {
            selectedBollard = BollardCacheStore.getBollard(preferences, appWidgetId);
        } catch (Exception ex) {
            // no stop selected for this widget
        }

        return selectedBollard;
    }


    public WidgetListFactory(Context context, Intent intent, AppPreferences preferences) {
        this.context = context;
        this.preferences = preferences;
        toaster = MainThreadToast.create(context);

        // Registering here lets WidgetRefreshEvent reach this factory; onDestroy undoes it.
        PekaMonitorBaseApplication.getEventBus().register(this);
        appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);

        // Must be created before refreshData, which sends its request through this client.
        departureClient = ApplicationRestClient.create(context);
        // initial load
        refreshData();
    }


    @Override
    public void onCreate() {
    }


    @Override
    public void onDataSetChanged() {
    }

    @Override
    public void onDestroy() {
        PekaMonitorBaseApplication.getEventBus().unregister(this);
    }

    @Override
    public int getCount() {
        // The count can change before getViewAt runs, which is why getViewAt checks the position
        // again.
        return departures.size();
    }

    // Used to map item id with data set (not convertView)
    @Override
    public long getItemId(int position) {
        // Ids are just positions and are declared unstable by hasStableIds.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public RemoteViews getViewAt(final int position) {
        // we use a custom layout - not default simple_list_item platform layout
        RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.listview_item_departure);

        // A snapshot is read, so a refresh that empties the list after getCount gives an empty row.
        List<Departure> rows = new ArrayList<>(departures);
        // A position past the snapshot's end returns the row layout with no data set.
        if (position < rows.size()) {
            Departure dep = rows.get(position);

            // insert dep element to layout
            rv.setTextViewText(R.id.listview_item_departure_line_number, dep.getLine());
            rv.setTextViewText(R.id.listview_item_departure_destination, dep.getDirection());

            if (dep.getDeparture() != null && !dep.getDeparture().isEmpty()) {
                // Shows characters 11 to 15 of the departure string, the HH:mm part of a value
                // shaped like yyyy-MM-ddTHH:mm; a string shorter than 16 characters throws.
                // Entries that are not real-time get the by-schedule suffix.
                rv.setTextViewText(R.id.listview_item_departure_departure_time, dep.getDeparture().substring(11, 16) + (dep.isRealTime() == false ? (" " + context.getString(R.string.listview_item_departure_by_schedule)) : ""));
            }

            // For example 5 minutes is shown as "5 min.".
            rv.setTextViewText(R.id.listview_item_departure_minutes_left, dep.getMinutes() + " min.");
            // The on-stop marker keeps its space when hidden, since INVISIBLE is used rather than
            // GONE.
            rv.setViewVisibility(R.id.listview_item_departure_on_stop_marker, dep.getOnStopPoint() ? View.VISIBLE : View.INVISIBLE);

            // The GPS marker is shown only for real-time departures.
            rv.setViewVisibility(R.id.listview_item_departure_gps_real_position_marker, dep.isRealTime() == true ? View.VISIBLE : View.INVISIBLE);
        }

        return rv;
    }

    @Override
    public RemoteViews getLoadingView() {
        // Returning null lets the host show its default loading view.
        return null;
    }

    /**
     * Every row uses the same departure layout, so one view type.
     */
    @Override
    public int getViewTypeCount() {

        // static number of viewtypes
        return 1;
    }
}
