/*
 * Builds Volley callbacks for a bollard departures request. On success, a fresh adapter is bound
 * to the list view, the swipe-refresh spinner is stopped and the response's departure times are
 * loaded. On error, the failure is logged, an error text view is shown and the spinner is stopped.
 * The layout and the error view may both be null, and each is simply skipped then.
 */
package com.velvazo.pekawirtualnymonitor.common.service;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.common.adapter.DepartureAdapter;
import com.velvazo.pekawirtualnymonitor.common.adapter.ListDepartureAdapter;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;

public class DepartureListeners {

    static String TAG = "DeparturePopupService";

    public static Listener<BollardDepartureResponse> createSuccessListener(final ListView view, final Context context, final SwipeRefreshLayout layout) {

        return new Listener<BollardDepartureResponse>() {
            @Override
            public void onResponse(BollardDepartureResponse response) {

                // Each response creates and binds a new adapter, which drops the rows shown
                // before. If the response, its bollard departure or its times are null, the list
                // is left empty.
                final DepartureAdapter adapter = ListDepartureAdapter.create(context);
                view.setAdapter(adapter);
                adapter.clearDepartures();
                if (layout != null) {
                    // post queues setRefreshing(false) on the layout's message queue instead of
                    // calling it directly in the callback.
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            layout.setRefreshing(false);
                        }
                    });
                }
                if (response != null && response.getBollardDeparture() != null && response.getBollardDeparture().getTimes() != null) {
                    adapter.setDepartures(response.getBollardDeparture().getTimes());
                }
            }
        };
    }

    public static ErrorListener createErrorListener(final TextView view, final SwipeRefreshLayout layout) {
        return new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e(TAG, "error : " + error.toString());
                // The error text is only ever made visible here. Nothing in these listeners hides
                // it again after a later success.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
                if (layout != null) {
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            layout.setRefreshing(false);
                        }
                    });
                }

            }
        };
    }
}
