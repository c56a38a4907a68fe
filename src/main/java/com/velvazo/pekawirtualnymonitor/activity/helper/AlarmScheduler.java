/*
 * Starts and stops ScheduleAlarmService for a departure screen, handing the service one departure
 * as JSON, and redraws the screen's alarm icon half a second after each change. schedule stores
 * the host, so cancel, unbind and the icon refresh all need an earlier schedule call. The
 * connection is created lazily and reused across schedule calls until unbind clears it. isBound
 * asks whether the service is running, not whether this object holds a binding.
 */
package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.util.AndroidUtil;
import com.velvazo.pekawirtualnymonitor.service.ScheduleAlarmService;
import com.velvazo.pekawirtualnymonitor.widget.DepartureInfo;
import com.google.gson.Gson;

import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AlarmScheduler {

    private static final Logger logger = LoggerFactory.getLogger(AlarmScheduler.class);

    private ServiceConnection connection;
    DepartureActivity host;

    /**
     * The departure time is always now plus one minute. For example, a call at 12:00 sends 12:01,
     * with the given title and subtitle.
     */
    public void schedule(DepartureActivity host, String subtitle, String title){
        this.host = host;
        if (connection == null) {
            // Both callbacks are empty. The binding exists only so BIND_AUTO_CREATE creates the
            // service.
            connection = new ServiceConnection() {
                public void onServiceDisconnected(ComponentName name) {
                }

                public void onServiceConnected(ComponentName name, IBinder service) {
                }
            };
        }

        Intent service = new Intent(host, ScheduleAlarmService.class);
        DepartureInfo departureInfo = new DepartureInfo()
                .setSubtitle(subtitle)
                .setTitle(title)
                .setDepartureTime(DateTime.now().plusMinutes(1));
        Gson gson = FavoriteBollardStore.createGson();
        String json = gson.toJson(departureInfo);
        service.putExtra("singleWidgetItem", json);
        host.bindService(service, connection, Context.BIND_AUTO_CREATE);
        // The service is also started, not only bound, so it keeps running after unbind. That is
        // why cancel both unbinds and stops it.
        host.startService(service);

        refreshIcon();
    }

    /**
     * Turns the alarm off: the service that schedule started is stopped.
     */
    public void cancel() {
        // Android does not destroy a started service while a client is still bound to it.
        // Unbinding before stopService lets the stop take effect.
        unbind();
        host.stopService(new Intent(host, ScheduleAlarmService.class));
        refreshIcon();
    }

    private void refreshIcon() {
        // refresh the alarm icon once the service had time to start or stop
        new Handler(host.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                AlarmScheduler.this.host.updateAlarmIcon();
            }
        }, 500L);
    }

    public void unbind() {
        // Android throws IllegalArgumentException when a connection is not bound, and this is
        // swallowed so unbind can be repeated. connection is nulled either way, so the next
        // schedule builds a fresh one.
        try {
            if (connection != null) {
                host.unbindService(connection);
                logger.info("ScheduleAlarmService - was unbound");
            }
        } catch (IllegalArgumentException e) {
            // do nothing here
        }
        connection = null;
    }

    public boolean isBound() {
        // This is false until schedule has set a host.
        if(host != null) {
            return AndroidUtil.isServiceRunning(host, ScheduleAlarmService.class);
        }else{
            return false;
        }
    }
}
