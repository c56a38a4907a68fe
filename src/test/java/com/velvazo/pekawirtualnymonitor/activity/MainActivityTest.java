/*
 * Tests the main screen and offers two helpers to other tests. launch builds whatever activity the
 * package's launch intent names, and searchView finds the search view among the toolbar's direct
 * children. The tests check the four page titles and the typed input class. They also check that
 * typing a stop query moves the pager to the search page and posts a SearchQuery on the default
 * EventBus. Finally, they check that the chosen search type survives recreation while the old
 * activity leaves the application's bus.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.InputType;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.widget.Spinner;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.common.search.SearchQuery;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    /** The screen the launcher opens, as the launcher starts it. */
    public static ActivityController<? extends Activity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The class comes from the manifest's launcher entry, so changing that entry changes what
        // this builds.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try {
            // asSubclass throws ClassCastException if the named class is not an Activity; a class
            // that cannot be loaded becomes an AssertionError.
            Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(screen, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The toolbar's search view. */
    public static SearchView searchView(Activity activity) {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.custom_toolbar);
        // Only direct children of the toolbar are checked; a search view nested deeper is not
        // found.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof SearchView) {
                return (SearchView) toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no search view in the toolbar");
    }

    @Test
    public void showsTheFourPagesAndATypedStopQueryGoesToTheSearchPage() {
        ActivityController<? extends Activity> controller = launch();
        Activity activity = controller.get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_main_viewpager);
        assertEquals(MainActivity_.class, activity.getClass());
        String[] titles = new String[pager.getAdapter().getCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = pager.getAdapter().getPageTitle(i).toString();
        }
        assertEquals("Ulubione, Szukaj, Mapa, Historia", String.join(", ", titles));
        // Masking with TYPE_MASK_CLASS keeps only the class bits and ignores variation and flag
        // bits.
        assertEquals("a stop is typed as text", InputType.TYPE_CLASS_TEXT, searchView(activity).getInputType() & InputType.TYPE_MASK_CLASS);
        QueryListener queries = new QueryListener();
        // The bus calls the public onEvent of QueryListener; the listener is unregistered at the
        // end of the test.
        EventBus.getDefault().register(queries);

        searchView(activity).setQuery("Rond", false);

        // Page 1 is Szukaj, the second title above.
        assertEquals(1, pager.getCurrentItem());
        // Only the newest event is compared, which relies on SearchQuery's equals.
        assertEquals(new SearchQuery(SearchType.STOP, "Rond"), queries.received.get(queries.received.size() - 1));
        EventBus.getDefault().unregister(queries);
        controller.pause().stop().destroy();
    }

    @Test
    public void theChosenSearchTypeComesBackAfterTheScreenIsRecreated() {
        ActivityController<? extends Activity> controller = launch();
        Spinner types = (Spinner) controller.get().findViewById(R.id.custom_toolbar_search_type_spinner);
        // A condition that already holds skips the loop, but await still idles the main looper
        // once, running what setup posted.
        StandInServer.await(() -> true);

        // The spinner's positions follow the ordinal order of SearchType.
        types.setSelection(SearchType.LINE_NUMBER.ordinal());
        // Idles again so the selection reaches its listener before the screen is recreated.
        StandInServer.await(() -> true);
        final Activity old = controller.get();
        // recreate destroys the old activity and builds a new one from its saved state.
        controller.recreate();

        // Looked up again, since the new activity has its own views.
        types = (Spinner) controller.get().findViewById(R.id.custom_toolbar_search_type_spinner);
        assertEquals(SearchType.LINE_NUMBER.ordinal(), types.getSelectedItemPosition());
        // The destroyed screen is no longer on the application's bus.
        assertThrows(IllegalArgumentException.class, () -> PekaMonitorBaseApplication.getEventBus().unregister(old));
        controller.pause().stop().destroy();
    }

    /**
     * received keeps every query in arrival order; onEvent is public and takes a SearchQuery, the
     * form in which the bus delivers the event.
     */
    public static class QueryListener {
        final List<SearchQuery> received = new ArrayList<>();

        public void onEvent(SearchQuery query) {
            received.add(query);
        }
    }
}
