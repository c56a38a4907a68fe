/*
 * Tests the floating departure window. DepartureActivity with the cloud FAB visible starts
 * ServiceFloating for RKAP71, and the service adds its bubble to the WindowManager. A sideways
 * drag moves the bubble without opening the popup, while a tap opens the departure list titled
 * with the stop name. Minimising posts a notification and stops the service. Touches are built as
 * MotionEvent sequences with explicit times, and tap() sends a press and a release at the same
 * point.
 */
package fr.tordavan.floatingmenu.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.ListView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatingDepartureWindowTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void theCloudButtonOpensAWindowWithTheBollardsDeparturesThatMinimisesToANotification() {
        Application app = RuntimeEnvironment.getApplication();
        // Overlay drawing is allowed before anything starts, so the service can add its window.
        ShadowSettings.setCanDrawOverlays(true);
        Intent intent = DepartureActivity_.intent(app).setBollardSymbol("RKAP71").setBollardName("Rondo Kaponiera")
                .setAddPekaCloudFabVisible(true).get();
        ActivityController<DepartureActivity_> departures = Robolectric.buildActivity(DepartureActivity_.class, intent).setup();

        departures.get().findViewById(R.id.activity_departure_add_peka_cloud_fab).performClick();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals("RKAP71", started.getStringExtra("bollardSymbol"));
        // Robolectric only records startService calls, so the recorded intent is run through a
        // ServiceController with create and one start command.
        ServiceController<ServiceFloating> controller = Robolectric.buildService(ServiceFloating.class, started).create().startCommand(0, 1);
        ServiceFloating service = controller.get();
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The bubble layout is among the views the window manager shadow has received.
        assertTrue(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews().contains(service.bubbleLayout));

        long now = SystemClock.uptimeMillis();
        service.bubbleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        service.bubbleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 60, 10, 0));
        service.bubbleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 60, 10, 0));
        // A 50-pixel move, from x 10 to x 60, is expected to leave the bubble's window x at 250.
        assertEquals("a sideways drag moves the bubble", 250, ((WindowManager.LayoutParams) service.bubbleLayout.getLayoutParams()).x);
        // popupShown stays false because the gesture was a drag, not a tap.
        assertFalse("and opens nothing", service.popupShown);

        // Robolectric's SystemClock.sleep advances fake time by 400 ms, so the tap happens well
        // after the drag.
        SystemClock.sleep(400);
        tap(service);
        final ListView list = service.departureView.departureList;
        // The list's adapter fills only after RKAP71's departures arrive, hence the wait.
        StandInServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("Rondo Kaponiera", service.departureView.toolbar.getTitle().toString());

        // Minimising posts a notification under ServiceFloating.notificationId, and the service
        // stops itself.
        service.departureView.minimiseButton.performClick();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(shadowOf(notifications).getNotification(ServiceFloating.notificationId) != null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Destroys the service first and then the activity, ending both lifecycles.
        controller.destroy();
        departures.pause().stop().destroy();
    }

    private static void tap(ServiceFloating service) {
        // Down and up 50 ms apart at the same point (10, 10), with no move between them, form a
        // tap rather than a drag.
        long now = SystemClock.uptimeMillis();
        service.bubbleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        service.bubbleLayout.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
