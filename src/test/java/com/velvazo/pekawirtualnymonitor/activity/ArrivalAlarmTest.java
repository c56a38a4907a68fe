/*
 * Tests the arrival alarm button on the departures screen. In the first test, a click starts
 * ScheduleAlarmService. Robolectric only records started services, so the test builds and starts
 * that service by hand from the recorded intent. The service's polling yields a notification. The
 * test reports the service as running and waits for the alarm-off icon. A second click stops the
 * service, after which it is destroyed, reported as gone, and the add icon returns. Running
 * services are faked through the ActivityManager shadow, so setRunning must follow each start and
 * destroy. The second test checks that a bollard with no lines only shows a toast and starts
 * nothing.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.service.ScheduleAlarmService;
import com.melnykov.fab.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ArrivalAlarmTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void theAlarmPollsTheBollardNotifiesAndTurnsOff() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DepartureActivity_> controller = DepartureActivityTest.open("RKAP71", "Rondo Kaponiera");
        final ListView list = (ListView) controller.get().findViewById(R.id.activity_departure_list_view);
        final FloatingActionButton alarm = (FloatingActionButton) controller.get().findViewById(R.id.activity_departure_add_notification_fab);
        // The first click comes only once the list has rows; with no lines the button behaves
        // differently, as the second test shows.
        StandInServer.await(() -> list.getAdapter().getCount() > 0);

        alarm.performClick();
        // peek leaves the intent queued, so the get on the next line can take it.
        StandInServer.await(() -> shadowOf(app).peekNextStartedService() != null);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ScheduleAlarmService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes no flags and start id 1, as for a first start.
        ServiceController<ScheduleAlarmService> service = Robolectric.buildService(ScheduleAlarmService.class, started).create().startCommand(0, 1);
        // Reports the service as running through the ActivityManager shadow; setRunning(app, null)
        // below clears it again.
        setRunning(app, started.getComponent());

        final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StandInServer.await(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertTrue(shadowOf(notification).getContentTitle().toString().startsWith("Linia 5"));
        // With the clock fixed at noon, the text begins with the arrival time and the minutes
        // left: 12:04 and 4min.
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("12:04 4min"));
        // Tapping the notification reopens the departures of the same bollard, with the symbol and
        // name it was opened with.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(DepartureActivity_.class.getName(), tap.getComponent().getClassName());
        assertEquals("RKAP71", tap.getStringExtra("bollardSymbol"));
        assertEquals("Rondo Kaponiera", tap.getStringExtra("bollardName"));
        // The icon is read from the drawable's mIcon field and compared by identity with the enum
        // constant.
        StandInServer.await(() -> icon(alarm) == GoogleMaterial.Icon.gmd_alarm_off);

        alarm.performClick();
        final List<Intent> stopped = new ArrayList<>();
        // getNextStoppedService returns null until a stop is recorded. Each poll appends what it
        // got, and because add always returns true, only the null check of the newest entry
        // decides. The stop intent therefore ends up last in the list.
        StandInServer.await(() -> stopped.add(shadowOf(app).getNextStoppedService()) && stopped.get(stopped.size() - 1) != null);
        assertEquals(ScheduleAlarmService.class.getName(), stopped.get(stopped.size() - 1).getComponent().getClassName());
        // Stopping only records the intent, so the test destroys the service itself and then
        // empties the running list before waiting for the add icon.
        service.destroy();
        setRunning(app, null);
        StandInServer.await(() -> icon(alarm) == GoogleMaterial.Icon.gmd_alarm_add);
        controller.pause().stop().destroy();
    }

    @Test
    public void withNoLinesYetTheAlarmOnlySaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<DepartureActivity_> controller = DepartureActivityTest.open("XXXX99", "Nieznany");
        final TextView empty = (TextView) controller.get().findViewById(R.id.activity_departure_no_items);
        // XXXX99 gives no departures, so the screen shows its no-items text and has no lines to
        // watch.
        StandInServer.await(() -> empty.getVisibility() == View.VISIBLE);

        controller.get().findViewById(R.id.activity_departure_add_notification_fab).performClick();
        StandInServer.await(() -> ShadowToast.shownToastCount() > 0);

        assertEquals(app.getString(R.string.activity_departure_no_lines), ShadowToast.getTextOfLatestToast());
        // null means the click started no service at all; peek leaves the queue as it is.
        assertNull(shadowOf(app).peekNextStartedService());
        controller.pause().stop().destroy();
    }

    /** What the system reports as running services. */
    private static void setRunning(Application app, ComponentName service) {
        // Replaces the whole list on each call: null gives an empty list, and a component gives
        // one entry with only its service field set.
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> running = Collections.emptyList();
        if (service != null) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = service;
            running = Collections.singletonList(info);
        }
        shadowOf(activityManager).setServices(running);
    }

    private static Object icon(FloatingActionButton button) {
        // Depends on the drawable keeping its icon in a field named mIcon; if that field does not
        // exist, the reflective read fails.
        return ReflectionHelpers.getField(button.getDrawable(), "mIcon");
    }
}
