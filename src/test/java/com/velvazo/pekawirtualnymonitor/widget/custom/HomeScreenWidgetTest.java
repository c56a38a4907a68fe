/*
 * Follows a home screen widget from creation to use. A favourite is saved, and a widget is created
 * through Robolectric's AppWidgetManager shadow. Its configure icon opens WidgetConfigureActivity,
 * where the favourite is picked and saved, after which the WidgetListFactory from WidgetService
 * serves departure rows. The refresh button is checked by counting DataChangedEvent posts on the
 * application's event bus with DataChanges, and the logo opens MainActivity.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.MainActivity_;
import com.velvazo.pekawirtualnymonitor.activity.widget.WidgetConfigureActivity_;
import com.velvazo.pekawirtualnymonitor.service.DefaultFavoriteStore;
import com.google.common.eventbus.Subscribe;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenWidgetTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aConfiguredWidgetShowsItsBollardsDeparturesRefreshesAndOpensTheApp() {
        DefaultFavoriteStore.create(app).saveFavorite("RKAP71", "Rondo Kaponiera", "16->Os. Sobieskiego");
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // createWidget inflates the initial layout and returns the new widget id, which is used
        // again for the service intent below.
        int widgetId = shadowOf(widgets).createWidget(PekaWidgetProvider.class, R.layout.widget_peka_initial_layout);
        View widget = shadowOf(widgets).getViewFor(widgetId);

        widget.findViewById(R.id.widget_configuration_icon).performClick();
        Intent configure = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetConfigureActivity_.class.getName(), configure.getComponent().getClassName());
        // The configure activity is built from the exact intent the widget started, so any extras
        // the widget put on it reach the activity.
        WidgetConfigureActivity_ activity = Robolectric.buildActivity(WidgetConfigureActivity_.class, configure).setup().get();
        RecyclerView favourites = (RecyclerView) activity.findViewById(R.id.activity_widget_configure_recycler_view);
        StandInServer.await(() -> favourites.getChildCount() == 1);
        // Picks the single favourite, RKAP71, before the save FAB is tapped.
        favourites.getChildAt(0).performClick();
        activity.findViewById(R.id.activity_widget_configure_save_fab).performClick();

        WidgetListFactory rows = (WidgetListFactory) Robolectric.setupService(WidgetService.class)
                .onGetViewFactory(new Intent(app, WidgetService.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        StandInServer.await(() -> rows.getCount() > 0);
        // apply inflates the RemoteViews into a real View with a null parent, so the TextViews can
        // be read.
        View first = rows.getViewAt(0).apply(app, null);
        assertEquals("16", ((TextView) first.findViewById(R.id.listview_item_departure_line_number)).getText().toString());
        assertEquals("Os. Sobieskiego", ((TextView) first.findViewById(R.id.listview_item_departure_destination)).getText().toString());

        final DataChanges changes = new DataChanges();
        PekaMonitorBaseApplication.getEventBus().register(changes);
        widget.findViewById(R.id.widget_example_button).performClick();
        // After the refresh tap the test expects two DataChangedEvent posts and a factory that has
        // rows again.
        StandInServer.await(() -> changes.count == 2 && rows.getCount() > 0);
        // Unregistering keeps this subscriber from counting events after this step.
        PekaMonitorBaseApplication.getEventBus().unregister(changes);

        widget.findViewById(R.id.widget_logo_icon).performClick();
        assertEquals(MainActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        rows.onDestroy();
    }

    /**
     * Guava's EventBus calls onEvent for each posted DataChangedEvent, and count tallies these
     * calls.
     */
    public static class DataChanges {
        int count;

        @Subscribe
        public void onEvent(DataChangedEvent event) {
            count++;
        }
    }
}
