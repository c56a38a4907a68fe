package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;
import com.velvazo.pekawirtualnymonitor.recycler.BaseViewHolder;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineDetailActivityTest {

    @Rule
    public StandInServer server = StandInServer.at("12:00");

    @Test
    public void showsADirectionATabWithItsBollardsInOrderAndOpensOneFilteredToTheLine() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = LineDetailActivity_.intent(app).setLineName("16").get();
        LineDetailActivity_ activity = Robolectric.buildActivity(LineDetailActivity_.class, intent).setup().get();
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.activity_line_details_viewpager);
        final RecyclerView forward = (RecyclerView) activity.findViewById(R.id.activity_line_detail_recycler_view_forward);
        StandInServer.await(() -> forward.getAdapter().getItemCount() == 5);

        assertEquals(2, pager.getAdapter().getCount());
        // Both pages exist as child views of the pager, not only as counts in its adapter.
        assertEquals(2, pager.getChildCount());
        assertEquals("Os. Sobieskiego", pager.getAdapter().getPageTitle(0));
        assertEquals("Franowo", pager.getAdapter().getPageTitle(1));
        RecyclerView.Adapter<BaseViewHolder> bollards = forward.getAdapter();
        String[] names = new String[5];
        for (int i = 0; i < 5; i++) {
            names[i] = name(bollards, forward, i);
        }
        // The order is the route order, with Rondo Kaponiera third, at position 2.
        assertEquals("Święty Marcin, Gwarna, Rondo Kaponiera, Most Teatralny, Fredry", String.join(", ", names));

        BaseViewHolder holder = bollards.onCreateViewHolder(forward, 0);
        // Position 2 is Rondo Kaponiera, so the click must pass its symbol RKAP71.
        bollards.onBindViewHolder(holder, 2);
        holder.itemView.performClick();
        // The click starts the departures activity directly; getNextStartedActivity takes that
        // intent.
        Intent departures = shadowOf(activity).getNextStartedActivity();
        assertEquals("RKAP71", departures.getStringExtra("bollardSymbol"));
        // The filter travels as a Serializable extra; the cast fails if the extra holds another
        // type.
        LineFilter filter = (LineFilter) departures.getSerializableExtra("lineFilter");
        // Not all lines: exactly one line, 16, is selected.
        assertFalse(filter.isAllLinesSelected());
        assertTrue(filter.isLineSelected("16"));
        assertEquals(1, filter.getLineList().size());
    }

    /**
     * Creates and binds a new holder on each call, so each name comes from a freshly bound view,
     * not a recycled one.
     */
    private static String name(RecyclerView.Adapter<BaseViewHolder> adapter, RecyclerView parent, int position) {
        BaseViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.item_bollard_description_single_line_tv_name)).getText().toString();
    }
}
