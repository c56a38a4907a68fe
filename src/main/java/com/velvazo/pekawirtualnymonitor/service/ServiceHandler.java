/*
 * Handles each start message of ScheduleAlarmService on the service's background looper. It copies
 * the widget item from the start intent into the service and sends the first departure request.
 * Each message starts its own request, and each response schedules the next one, so repeated start
 * commands run several polling chains side by side.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.widget.DepartureInfo;

final class ServiceHandler extends Handler {

    final ScheduleAlarmService service;

    public ServiceHandler(ScheduleAlarmService service, Looper looper) {
        super(looper);
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        String singleWidgetItem = service.intent.getStringExtra("singleWidgetItem");

        // the widget item arrives as JSON in the start intent
        DepartureInfo departureInfo = FavoriteBollardStore.createGson().fromJson(singleWidgetItem, DepartureInfo.class);

        // The widget item's subtitle is used as the stop id, and its title as the line that
        // departures are filtered by.
        service.bollardId = departureInfo.getSubtitle();
        service.line = departureInfo.getTitle();
        service.bollardApi = ApplicationRestClient.create(service.context);

        new Thread() {
            @Override
            public void run() {
                service.bollardApi.getTimes(service.bollardId, service.responseListener, service.errorListener);
            }
        }.start();
    }
}
