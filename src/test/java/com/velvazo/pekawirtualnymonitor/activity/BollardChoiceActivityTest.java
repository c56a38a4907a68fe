package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BollardChoiceActivityTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void listsAStopsBollardsStarsOneAndOpensItsDepartures() {
        BollardChoiceActivity_ activity = open("Rondo Kaponiera", BollardMode.STOP);
        final ListView list = (ListView) activity.findViewById(R.id.activity_bollard_list_view);
        StandInServer.await(() -> list.getAdapter().getCount() == 3);

        // getView with no convertView inflates a fresh row, independent of what the ListView has
        // laid out.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("RKAP71", text(row, R.id.listview_item_bollard_symbol));
        assertTrue(text(row, R.id.listview_item_bollard_description).contains("16->Os. Sobieskiego"));
        row.findViewById(R.id.listview_item_bollard_favorite_icon_container).performClick();
        // The store is read right after the click, so the favourite must be saved synchronously
        // within the click.
        assertEquals("Rondo Kaponiera", FavoriteBollardStoreImpl.create(app).findBollard("RKAP71").getName());

        // Position 0 with id 0 calls the item click listener as a tap on the first row would.
        list.performItemClick(row, 0, 0);
        Intent departures = shadowOf(activity).getNextStartedActivity();
        assertEquals(DepartureActivity_.class.getName(), departures.getComponent().getClassName());
        assertEquals("RKAP71", departures.getStringExtra("bollardSymbol"));
        // The default is false, so the check fails if the extra is missing.
        assertTrue(departures.getBooleanExtra("addPekaCloudFabVisible", false));
    }

    @Test
    public void listsTheBollardsOfAStreet() {
        BollardChoiceActivity_ activity = open("Roosevelta", BollardMode.STREET);
        final ListView list = (ListView) activity.findViewById(R.id.activity_bollard_list_view);

        StandInServer.await(() -> list.getAdapter().getCount() == 3);

        // Reads the name field of the second row; the first test reads the symbol and description
        // fields instead.
        assertEquals("Most Teatralny", text(list.getAdapter().getView(1, null, list), R.id.listview_item_bollard_name));
    }

    private BollardChoiceActivity_ open(String name, BollardMode mode) {
        // The builder puts the name and mode extras into the intent; setup then runs the screen up
        // to resumed, so loading can begin.
        Intent intent = BollardChoiceActivity_.intent(app).setBollardName(name).setBollardMode(mode).get();
        return Robolectric.buildActivity(BollardChoiceActivity_.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
