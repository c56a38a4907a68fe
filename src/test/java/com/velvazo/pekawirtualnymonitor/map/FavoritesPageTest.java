/*
 * Drives the favourites page of the main activity. Two bollards are saved through
 * DefaultFavoriteStore before launch. The test then reads the card list, taps a card to open its
 * departures, uses a FAB sequence to send a card to the ServiceFloating window, and uses the
 * search FAB to switch pages. A second test launches with no favourites and waits for the
 * empty-state view.
 */
package com.velvazo.pekawirtualnymonitor.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.activity.MainActivityTest;
import com.velvazo.pekawirtualnymonitor.service.DefaultFavoriteStore;

import fr.tordavan.floatingmenu.Service.ServiceFloating;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavoritesPageTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsTheStarredBollardsOpensOneAndSendsOneToTheFloatingWindow() {
        DefaultFavoriteStore favourites = DefaultFavoriteStore.create(app);
        favourites.saveFavorite("RKAP71", "Rondo Kaponiera", "16->Os. Sobieskiego");
        // Both favourites are saved before MainActivityTest.launch(), so the page has them when it
        // first loads.
        favourites.saveFavorite("MOTE41", "Most Teatralny", "16->Os. Sobieskiego");
        Activity activity = MainActivityTest.launch().get();
        final RecyclerView cards = (RecyclerView) activity.findViewById(R.id.fragment_favourite_search_recycler_view);
        StandInServer.await(() -> cards.getChildCount() == 2);
        // MOTE41 is shown first although it was saved second, so the cards are not in insertion
        // order.
        assertEquals("MOTE41", text(cards.getChildAt(0), R.id.favorite_item_symbol));
        assertEquals("Rondo Kaponiera", text(cards.getChildAt(1), R.id.favorite_item_name));

        cards.getChildAt(1).performClick();
        // Robolectric records started activities instead of running them, so
        // getNextStartedActivity returns the intent that the click produced.
        Intent departures = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartureActivity_.class.getName(), departures.getComponent().getClassName());
        assertEquals("RKAP71", departures.getStringExtra("bollardSymbol"));
        assertEquals("Rondo Kaponiera", departures.getStringExtra("bollardName"));

        // The order matters to this test: this FAB, then card 0, then the cloud-add item, which
        // starts ServiceFloating with card 0's symbol, MOTE41.
        activity.findViewById(R.id.fragment_favourite_search_run_fb_face_fab).performClick();
        cards.getChildAt(0).performClick();
        activity.findViewById(R.id.fragment_favorite_search_fab_menu_item_peka_cloud_add).performClick();
        Intent window = shadowOf(app).getNextStartedService();
        assertEquals(ServiceFloating.class.getName(), window.getComponent().getClassName());
        assertEquals("MOTE41", window.getStringExtra("bollardSymbol"));

        activity.findViewById(R.id.fragment_favorite_search_fab_search).performClick();
        // Index 1 of the main pager is the page that the search FAB moves to.
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.activity_main_viewpager)).getCurrentItem());
    }

    @Test
    public void withoutFavouritesThePageShowsItsEmptyText() {
        Activity activity = MainActivityTest.launch().get();
        final View empty = activity.findViewById(R.id.fragment_favourite_search_no_items);

        // Waiting for VISIBLE is the whole check in this test.
        StandInServer.await(() -> empty.getVisibility() == View.VISIBLE);
    }

    private static String text(View card, int id) {
        // Reads the text of the TextView with the given id inside one card.
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
