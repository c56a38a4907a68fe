/*
 * Connects the swipe-to-refresh gesture to a new departure fetch. Each onRefresh call asks the
 * DepartureView to fetch times again, so repeated swipes always query the code and Context
 * captured at construction.
 */
package fr.tordavan.floatingmenu.Service;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

class DepartureRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    DepartureRefreshListener(
            DepartureView departureView,
            Context context,
            String code
    ) {
        this.departureView = departureView;
        this.context = context;
        this.code = code;
    }

    DepartureView departureView;
    Context       context;
    String        code;

    @Override
    public void onRefresh() {
            this.departureView.fetchDepartures(this.context, this.code);
    }
}
