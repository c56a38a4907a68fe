/*
 * Starts a swipe-triggered load, which DepartureActivity routes to its on-demand callbacks.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.support.v4.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DepartureActivity activity;

    RefreshListener(DepartureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadDepartures(true);
    }
}
