package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DepartureActivityTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    /** The departures screen of a bollard, opened as the app opens it. */
    static ActivityController<DepartureActivity_> open(String symbol, String name) {
        Intent intent = DepartureActivity_.intent(RuntimeEnvironment.getApplication())
                .setBollardSymbol(symbol).setBollardName(name).get();
        // setup runs create, start, postCreate and resume and makes the window visible, so the
        // screen is laid out on return.
        return Robolectric.buildActivity(DepartureActivity_.class, intent).setup();
    }

    @Test
    public void listsTheBollardsNextDeparturesAndItsMessage() {
        ActivityController<DepartureActivity_> controller = open("RKAP71", "Rondo Kaponiera");
        final DepartureActivity_ activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_departure_list_view);
        final TextView message = (TextView) activity.findViewById(R.id.activity_departure_warning_message);

        // Waits for both, since the rows and the warning message may arrive at different times.
        StandInServer.await(() -> list.getAdapter().getCount() > 0 && message.getVisibility() == View.VISIBLE);
        // Checks the ListView itself, not the adapter: layout must have given it height and placed
        // row views.
        assertTrue("the list's rows are on screen", list.getHeight() > 0 && list.getChildCount() > 0);

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("16", ((TextView) first.findViewById(R.id.listview_item_departure_line_number)).getText().toString());
        assertEquals("Os. Sobieskiego", ((TextView) first.findViewById(R.id.listview_item_departure_destination)).getText().toString());
        assertEquals("4 min.", ((TextView) first.findViewById(R.id.listview_item_departure_minutes_left)).getText().toString());
        // Only one word of the message is checked, not its full wording.
        assertTrue(message.getText().toString().contains("objazdem"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theStarAddsTheBollardToTheFavouritesAndRemovesIt() {
        ActivityController<DepartureActivity_> controller = open("RKAP71", "Rondo Kaponiera");
        View star = controller.get().findViewById(R.id.custom_toolbar_favorite_icon);
        FavoriteBollardStore favourites = FavoriteBollardStoreImpl.create(RuntimeEnvironment.getApplication());

        // The store is checked straight after each click, so adding and removing must happen
        // within the click.
        star.performClick();
        SavedBollard saved = favourites.findBollard("RKAP71");
        assertEquals("Rondo Kaponiera", saved.getName());

        star.performClick();
        // After removal, findBollard returns null for the symbol.
        assertNull(favourites.findBollard("RKAP71"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aBollardTheServerDoesNotKnowShowsNoDepartures() {
        ActivityController<DepartureActivity_> controller = open("XXXX99", "Nieznany");
        final TextView empty = (TextView) controller.get().findViewById(R.id.activity_departure_no_items);

        StandInServer.await(() -> empty.getVisibility() == View.VISIBLE);

        ListView list = (ListView) controller.get().findViewById(R.id.activity_departure_list_view);
        // The adapter is set but empty, so the empty text and a zero count go together.
        assertEquals(0, list.getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
