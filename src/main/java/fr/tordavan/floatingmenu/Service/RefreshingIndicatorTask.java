/*
 * Runnable that turns on the spinner of the DepartureView's refresh layout, which bind must
 * already have set.
 */
package fr.tordavan.floatingmenu.Service;

class RefreshingIndicatorTask implements Runnable {
    RefreshingIndicatorTask(DepartureView departureView) {
        this.departureView = departureView;
    }

    DepartureView departureView;

    @Override
    public void run() {
        this.departureView.refreshLayout.setRefreshing(true);
    }
}
