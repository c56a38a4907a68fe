/*
 * Covers the search history page, which is index 3 of the main pager. Two entries saved through
 * DefaultHistoryStore appear newest first. Clicking the line entry opens LineDetailActivity, a
 * multi-choice delete removes one row and reports the count in a toast, and the clear FAB with its
 * confirm dialog empties the list. The helper name() builds a row through the adapter to read its
 * label.
 */
package com.velvazo.pekawirtualnymonitor.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.ActionMode;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity_;
import com.velvazo.pekawirtualnymonitor.activity.MainActivityTest;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.service.DefaultHistoryStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HistoryPageTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void listsTheOpenedSearchesNewestFirstReopensDeletesAndClears() throws Exception {
        DefaultHistoryStore history = DefaultHistoryStore.create(RuntimeEnvironment.getApplication());
        history.saveEntry(new SearchHistoryEntry().setQuery("Rondo Kaponiera").setType(SearchType.STOP));
        // Spaces the two saves apart in time, so newest-first order puts N21, saved second, at
        // position 0.
        Thread.sleep(5);
        history.saveEntry(new SearchHistoryEntry().setQuery("N21").setType(SearchType.LINE_NUMBER));
        Activity activity = MainActivityTest.launch().get();
        ((ViewPager) activity.findViewById(R.id.activity_main_viewpager)).setCurrentItem(3);
        final ListView entries = (ListView) activity.findViewById(R.id.fragment_search_history_list_view);
        StandInServer.await(() -> entries.getAdapter() != null && entries.getAdapter().getCount() == 2);
        // Checks that the rows are laid out on screen, not only present in the adapter.
        assertTrue("the list's rows are on screen", entries.getHeight() > 0 && entries.getChildCount() == 2);
        assertEquals("N21", name(entries, 0));
        assertEquals("Rondo Kaponiera", name(entries, 1));

        // Row 0 is N21, a LINE_NUMBER entry, so the click opens line details with lineName N21.
        entries.performItemClick(entries.getAdapter().getView(0, null, entries), 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(LineDetailActivity_.class.getName(), opened.getComponent().getClassName());
        assertEquals("N21", opened.getStringExtra("lineName"));

        // The long press on position 1, Rondo Kaponiera, starts the list's multi-choice action
        // mode. The mode and its callback are private fields of the list, so they are read by
        // reflection in order to click the delete item.
        entries.getOnItemLongClickListener().onItemLongClick(entries, null, 1, 1);
        ActionMode mode = ReflectionHelpers.getField(entries, "mChoiceActionMode");
        AbsListView.MultiChoiceModeListener actions = ReflectionHelpers.getField(entries, "mMultiChoiceModeCallback");
        actions.onActionItemClicked(mode, mode.getMenu().findItem(R.id.item_delete));
        // The toast reports one deleted element, which leaves only N21 in the list.
        assertEquals("Usunięto elementów: 1", ShadowToast.getTextOfLatestToast());
        StandInServer.await(() -> entries.getAdapter().getCount() == 1);
        assertEquals("N21", name(entries, 0));

        activity.findViewById(R.id.fragment_search_history_fab_clear_history).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final View empty = activity.findViewById(R.id.fragment_search_history_no_items);
        // Both conditions are required: the adapter is empty and the no-items view is visible.
        StandInServer.await(() -> entries.getAdapter().getCount() == 0 && empty.getVisibility() == View.VISIBLE);
    }

    private static String name(ListView entries, int position) {
        // getView with a null convertView inflates a fresh row, so labels can be read at any
        // position, including rows not on screen.
        View row = entries.getAdapter().getView(position, null, entries);
        return ((TextView) row.findViewById(R.id.listview_item_search_name)).getText().toString();
    }
}
