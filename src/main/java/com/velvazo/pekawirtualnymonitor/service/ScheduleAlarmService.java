/*
 * A background service that keeps polling departures for one stop and shows a notification of one
 * line's upcoming departures. onStartCommand saves the intent and posts a message to
 * ServiceHandler, which reads the stop and line, creates the REST client and sends the first
 * request. Every response or error schedules the next request five seconds later on the Timer,
 * until onDestroy cancels the Timer and quits the handler thread. The package-private fields hold
 * the state that ServiceHandler writes and the listeners read.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.activity.BollardActivity;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.activity.helper.DepartureFilter;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;
import com.velvazo.pekawirtualnymonitor.common.util.NotificationUtil;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScheduleAlarmService extends Service {

    static final Logger LOG = LoggerFactory.getLogger(BollardActivity.class);

    /**
     * ServiceHandler sets these on its looper thread, and request threads read them later. They
     * stay null until the first start message is handled.
     */
    PekaRestClient bollardApi;
    String bollardId;
    String line;
    Context context;
    Intent intent;

    private ServiceHandler handler;
    private Looper handlerLooper;
    private final int refreshDelayMs = 5000;
    private Timer timer = new Timer();


    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        // Start messages are handled on this background thread rather than the main thread. Its
        // Looper is kept so that onDestroy can quit it.
        HandlerThread thread = new HandlerThread("ServiceStartArguments",
                Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();

        handlerLooper = thread.getLooper();
        handler = new ServiceHandler(this, handlerLooper);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LOG.info("ScheduleAlarmService Destroying service");
        try {
            NotificationUtil.cancelNotifications(context);
        } catch (Exception e) {
        }
        // Setting timer to null after cancelling makes any later scheduleRefresh call, from a
        // response still in flight, do nothing.
        timer.cancel();
        timer.purge();
        timer = null;
        handlerLooper.quit();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        this.intent = intent;

        //schedule  handler
        Message msg = handler.obtainMessage();
        msg.arg1 = startId;
        handler.sendMessage(msg);

        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    /**
     * Builds the notification body: one line per departure, made of the five characters at indices
     * 11 to 15 of its departure string plus its minutes, then a trailer with the first departure's
     * line and its direction cut to 15 characters. Every departure string must be at least 16
     * characters long. For departures of 3 and 12 minutes, the body is two lines ending in 3min
     * and 12min, followed by Linia, the line and the direction in brackets. An empty list gives an
     * empty string.
     */
    final String formatDepartures(List<Departure> departures) {
        String content = "";
        for (Departure d : departures) {
            content = content + d.getDeparture().substring(11, 16) + " " + d.getMinutes() + "min, \n";
        }
        if (departures.size() > 0) {
            Departure myDeparture = departures.get(0);
            String direction = "";
            if (myDeparture.getDirection() != null && !myDeparture.getDirection().isEmpty()) {
                direction = myDeparture.getDirection().length() > 15 ? myDeparture.getDirection().substring(0, 15) : myDeparture.getDirection();
            }
            content = content + "Linia " + myDeparture.getLine() + " (" + direction + ")";
        }
        return content;
    }

    final void refreshDepartures() {
        LOG.info("ScheduleAlarmService - refreshing data ...");
        new Thread() {
            @Override
            public void run() {
                bollardApi.getTimes(bollardId, responseListener, errorListener);
            }
        }.start();
    }

    final void scheduleRefresh() {
        if (timer != null) {
            // Each task runs once, and the next one is scheduled only after the previous response
            // or error arrives, so requests within one chain never overlap.
            timer.schedule(new TimerTask() {
                               @Override
                               public void run() {
                                   refreshDepartures();
                               }
                           },
                    refreshDelayMs);
        }

    }

    ErrorListener errorListener = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LOG.error("error : " + error.toString());
            scheduleRefresh();
        }
    };


    Listener<BollardDepartureResponse> responseListener = new Listener<BollardDepartureResponse>() {
        @Override
        public void onResponse(final BollardDepartureResponse response) {

            List<Departure> departures = null;
            // These are the same three null checks as in DepartureResponseValidator. A response
            // that fails them shows nothing but still schedules the next refresh.
            if (response.getBollardDeparture() != null
                    && response.getBollardDeparture().getBollardDescription() != null
                    && response.getBollardDeparture().getTimes() != null) {
                departures = response.getBollardDeparture().getTimes();
                // Only departures of the line taken from the start intent are kept. The
                // notification carries an intent for DepartureActivity_ with this stop's symbol
                // and name.
                departures = DepartureFilter.filterDepartures(departures, new LineFilter().addLine(line, true));

                if (departures != null && departures.size() > 0) {
                    NotificationUtil.showNotification(
                            context,
                            "Linia " + line + " - rozsuń pow.",
                            formatDepartures(departures),
                            "PEKA - Wirtualny Monitor",
                            true,
                            false,
                            DepartureActivity_.intent(context).setBollardSymbol(bollardId)
                                    .setBollardName(response.getBollardDeparture().getBollardDescription().getName()).get());
                }
            }
            scheduleRefresh();
        }
    };


}
