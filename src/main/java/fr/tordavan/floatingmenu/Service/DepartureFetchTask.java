/*
 * Runnable that defers a departure fetch. When run, it asks the held DepartureView to fetch times
 * for the stored code, using the stored Context.
 */
package fr.tordavan.floatingmenu.Service;

import android.content.Context;

class DepartureFetchTask implements Runnable {

    DepartureFetchTask(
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
    public void run() {
        this.departureView.fetchDepartures(this.context, this.code);
    }
}
