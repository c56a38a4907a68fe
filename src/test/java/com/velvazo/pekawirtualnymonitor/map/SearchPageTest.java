/*
 * Tests the search page of the main activity by typing into the activity's SearchView and reading
 * the result ListView through its adapter. A stop search opens BollardChoiceActivity in STOP mode
 * and records the stop in history. With the type spinner on LINE_NUMBER, a line search opens
 * LineDetailActivity. A query with no match shows the empty label, and the search FAB clears both
 * the results and the query. The helper search() sets the query without submitting it and waits
 * for the adapter to exist.
 */
package com.velvazo.pekawirtualnymonitor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.BollardChoiceActivity_;
import com.velvazo.pekawirtualnymonitor.activity.BollardMode;
import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity_;
import com.velvazo.pekawirtualnymonitor.activity.MainActivityTest;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.store.SearchHistoryStoreImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void findsAStopOpensItsBollardsAndKeepsItInTheHistory() {
        Activity activity = MainActivityTest.launch().get();
        // "kapon" is a lower-case fragment of Rondo Kaponiera, so matching is by part of the name
        // and ignores case.
        ListView results = search(activity, "kapon");
        StandInServer.await(() -> results.getAdapter().getCount() > 0);
        assertEquals(1, results.getAdapter().getCount());
        View row = results.getAdapter().getView(0, null, results);
        assertEquals("Rondo Kaponiera", ((TextView) row.findViewById(R.id.listview_item_search_name)).getText().toString());

        // performItemClick with position 0 and id 0 runs the list's item click listener as a tap
        // would.
        results.performItemClick(row, 0, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(BollardChoiceActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("Rondo Kaponiera", opened.getStringExtra("bollardName"));
        // bollardMode travels as a Serializable enum extra, so it is compared with
        // BollardMode.STOP directly.
        assertEquals(BollardMode.STOP, opened.getSerializableExtra("bollardMode"));
        assertNotNull(SearchHistoryStoreImpl.create(RuntimeEnvironment.getApplication()).findSearchItem("Rondo Kaponiera", SearchType.STOP));
    }

    @Test
    public void findsNightLinesAndOpensOnesDetail() {
        Activity activity = MainActivityTest.launch().get();
        ((Spinner) activity.findViewById(R.id.custom_toolbar_search_type_spinner)).setSelection(SearchType.LINE_NUMBER.ordinal());
        ListView results = search(activity, "N2");
        // "N2" yields two lines, with N21 in the first row.
        StandInServer.await(() -> results.getAdapter().getCount() == 2);
        View first = results.getAdapter().getView(0, null, results);
        assertEquals("N21", ((TextView) first.findViewById(R.id.listview_item_search_name)).getText().toString());

        results.performItemClick(first, 0, 0);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineDetailActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("N21", opened.getStringExtra("lineName"));
    }

    @Test
    public void aQueryWithoutMatchesShowsTheEmptyLabelAndTheButtonClearsTheSearch() {
        Activity activity = MainActivityTest.launch().get();
        ListView results = search(activity, "Rondo");
        StandInServer.await(() -> results.getAdapter().getCount() == 1);
        final TextView empty = (TextView) activity.findViewById(R.id.fragment_search_result_no_items);

        // Changing the query without submitting still refreshes the results, which drop to zero
        // while the no-items label turns visible.
        MainActivityTest.searchView(activity).setQuery("Zzyzx", false);
        StandInServer.await(() -> results.getAdapter().getCount() == 0 && empty.getVisibility() == View.VISIBLE);

        search(activity, "Rondo");
        StandInServer.await(() -> results.getAdapter().getCount() == 1);
        // The FAB empties the results list and also resets the SearchView's query to an empty
        // string.
        activity.findViewById(R.id.fragment_search_result_fab_search).performClick();
        StandInServer.await(() -> results.getAdapter().getCount() == 0);
        assertEquals("", MainActivityTest.searchView(activity).getQuery().toString());
    }

    private static ListView search(Activity activity, String query) {
        // false sets the text without submitting it, so the results come from the text change
        // alone.
        MainActivityTest.searchView(activity).setQuery(query, false);
        final ListView results = (ListView) activity.findViewById(R.id.fragment_search_result_list_view);
        // Waits only for the adapter to exist; callers then wait for the count they expect.
        StandInServer.await(() -> results.getAdapter() != null);
        return results;
    }
}
