/*
 * Shows the stops of one line, split into its directions, with one list per tab. refresh shows the
 * spinner, binds two RecyclerViews and a pager, then asks PekaRestClient for the line's
 * directions. linesCallback or errorCallback passes the result, or null, to showDirections.
 * showDirections fills the first adapter from direction 0, the second from direction 1, and the
 * tab titles from every direction name. lineName is shared as the request key, the toolbar title
 * argument and the filter tag of both adapters.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.astuetz.PagerSlidingTabStrip;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledAppCompatActivity;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.BollardDescriptionAdapter;
import com.velvazo.pekawirtualnymonitor.adapter.viewpager.LinePagerAdapter;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LineDirection;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesDirectionResponse;
import com.velvazo.pekawirtualnymonitor.common.util.AndroidUtil;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchToolbar;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.google.common.collect.FluentIterable;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LineDetailActivity extends TitledAppCompatActivity {

    protected String lineName;

    protected AppPreferences preferences;
    protected PekaRestClient restClient;

    protected BollardDescriptionAdapter firstBollardAdapter;
    protected BollardDescriptionAdapter secondBollardAdapter;
    private LinePagerAdapter pagerAdapter;

    static final Logger LOG = LoggerFactory.getLogger(LineDetailActivity.class);

    protected Toolbar toolbar;

    protected ProgressBarCircularIndeterminate progressBar;

    protected TextView emptyText;

    protected RecyclerView recyclerViewFirst;

    protected RecyclerView recyclerViewSecond;

    protected ViewPager viewPager;

    protected PagerSlidingTabStrip tabStrip;

    /**
     * Format string with one placeholder, filled with lineName for the toolbar title. It must be
     * non-null before setupToolbar runs, because String.format throws on a null format.
     */
    protected String titleFormat;
    Activity activity;

    private SearchToolbar toolbarHelper;

    protected ToastShower toastShower;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous callbacks can pass the activity as the Context for their toasts,
        // and setupToolbar can use it for the icon.
        activity = this;
        setContentView(R.layout.activity_line_detail);
        // setupToolbar dereferences toolbar and formats titleFormat, so both must already hold
        // values when onCreate reaches this call.
        setupToolbar();
    }

    protected void refresh() {
        // The spinner shows and the empty text hides until one of the callbacks reports a result.
        setProgressVisibility(View.VISIBLE);
        emptyText.setVisibility(View.INVISIBLE);
        // Order matters: both bollard adapters and pagerAdapter are bound before the request is
        // sent, because showDirections dereferences all three whenever a callback arrives.
        setupRecyclerViews();
        setupViewPager();

        fetchDirections();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search toolbar gets the first chance to consume the item, and the default handling
        // runs only when it returns false.
        return toolbarHelper.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarHelper = new SearchToolbar(this);
        toolbarHelper.showUpButton();
        toolbarHelper.setTitles(String.format(titleFormat, lineName), "");
        toolbarHelper.setCustomIcon(AndroidUtil.scaleDrawable(activity, R.drawable.toolbar_tram, 32, 32));
    }

    private void setupRecyclerViews() {
        recyclerViewFirst.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewFirst.setAdapter(firstBollardAdapter);
        recyclerViewSecond.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewSecond.setAdapter(secondBollardAdapter);

        // Both adapters get the same lineName as their filter tag, so a later change to lineName
        // reaches them only when setupRecyclerViews runs again.
        firstBollardAdapter.setFilterTag(lineName);
        secondBollardAdapter.setFilterTag(lineName);
    }

    private void setupViewPager() {
        // A fresh pager adapter is built on every refresh, and it is the one showDirections writes
        // tab titles into.
        pagerAdapter = new LinePagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorResource(R.color.activity_main_tab_sheet_text_not_selected);
        tabStrip.setIndicatorColorResource(R.color.activity_main_tab_sheet_text_bottom_indicator);
        tabStrip.setShouldExpand(true);
    }

    protected void fetchDirections() {
        // The request is asynchronous, and the result arrives later through linesCallback or
        // errorCallback.
        restClient.getBollardsByLine(lineName, linesCallback, errorCallback);
    }

    /**
     * The list is shown only when the response, body and direction list are all non-null and the
     * list is non-empty. Otherwise a toast appears and, as on an error, the empty text is shown.
     */
    Listener<LinesDirectionResponse> linesCallback = new Listener<LinesDirectionResponse>() {
        @Override
        public void onResponse(LinesDirectionResponse response) {
            if (response != null && response.getBody() != null && response.getBody().getDirections() != null &&
                    response.getBody().getDirections().size() > 0) {
                showDirections(response.getBody().getDirections());
            } else {
                Toast.makeText(activity, "Pobrano nieprawidłowe dane o szczegółach linii", Toast.LENGTH_SHORT).show();
                showDirections(null);
            }
        }
    };

    ErrorListener errorCallback = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Any failure ends here, and null makes showDirections clear both lists, hide the
            // spinner, pass null tab titles and show the empty text.
            LOG.error("error : " + error.toString());
            Toast.makeText(activity, "Błąd pobierania danych", Toast.LENGTH_SHORT).show();
            showDirections(null);
        }
    };

    protected void showDirections(List<LineDirection> directions) {
        setProgressVisibility(View.INVISIBLE);
        // Both adapters are cleared first, so a second response replaces the stops instead of
        // appending to the old ones.
        firstBollardAdapter.clearItems();
        secondBollardAdapter.clearItems();
        pagerAdapter.setLines(toDirectionNames(directions));

        // Directions beyond index 1 get a tab title but no bollards: with three directions the
        // tabs hold three titles, while only indices 0 and 1 fill lists.
        if (directions != null) {
            if (directions.size() > 0) {
                List<BollardDescription> bollards = directions.get(0).getBollards();
                firstBollardAdapter.addItems(bollards);
            }
            if (directions.size() > 1) {
                List<BollardDescription> bollards = directions.get(1).getBollards();
                secondBollardAdapter.addItems(bollards);
            }
        }

        // The empty text is visible only for null or an empty list. For a one-direction response
        // it stays hidden and the second list simply stays empty.
        emptyText.setVisibility(directions == null || directions.size() == 0
                ? View.VISIBLE
                : View.INVISIBLE);
    }

    private List<String> toDirectionNames(List<LineDirection> lineDirections) {
        // Null passes through as null, so the pager receives null instead of an empty list.
        // Otherwise the names keep the order of the directions and come back as a Guava immutable
        // list.
        return lineDirections == null
                ? null
                : FluentIterable.from(lineDirections).transform(new LineDirectionNameFunction(this)).toList();
    }

    protected void setProgressVisibility(int visibility) {
        // On API levels below 15 the progress bar's visibility is never changed here, so it stays
        // as the layout left it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressBar.setVisibility(visibility);
        }
    }


}
