/*
 * Lists the bollards for one street or one stop, and opens the departures screen for the one
 * tapped. name and mode choose what to load and must be set before onCreate, because setupToolbar
 * switches on mode there and a null mode makes that switch throw. initServices shows the spinner,
 * binds the adapter and sends the REST request. Either callback then hides the spinner and refills
 * the adapter; the error path leaves it empty.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledAppCompatActivity;
import com.velvazo.pekawirtualnymonitor.adapter.BollardAdapter;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Bollard;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardResponse;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchToolbar;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BollardActivity extends TitledAppCompatActivity
{
    static final Logger LOG = LoggerFactory.getLogger(BollardActivity.class);

    protected PekaRestClient restClient;

    protected BollardAdapter adapter;

    protected ToastShower toastShower;

    protected AppPreferences preferences;

    protected String name;
    protected BollardMode mode;

    protected Toolbar toolbar;

    protected ListView listView;

    protected ProgressBarCircularIndeterminate progressBar;

    private SearchToolbar searchToolbar;

    /**
     * Assigned in onCreate and used as the Context by the callbacks and the click listener, so
     * they work only after onCreate has run.
     */
    Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_bollard);
        setupToolbar();
    }

    protected void initServices() {
        setProgressVisibility(View.VISIBLE);
        setupListView();

        loadBollards();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (searchToolbar.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        searchToolbar = new SearchToolbar(this);
        searchToolbar.showUpButton();
        searchToolbar.setTitles(name, "");
        // STREET and STOP each set their own toolbar icon. The default branch sets no custom icon.
        switch(mode) {
            case STREET:
                searchToolbar.setCustomIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.toolbar_street));
                break;
            case STOP:
                searchToolbar.setCustomIcon(android.support.v4.content.ContextCompat.getDrawable(this, R.drawable.toolbar_path));
                break;
            default:
        }
    }

    private void setupListView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(createItemClickListener());
    }

    protected void loadBollards() {
            // The result comes back asynchronously through responseCallback or errorCallback. name
            // is sent as a street name or as a stop point name, depending on mode.
            if (mode == BollardMode.STREET) {
                restClient.getBollardsByStreet(name, responseCallback, errorCallback);
            } else if(mode == BollardMode.STOP) {
                restClient.getBollardsByStopPoint(name, responseCallback, errorCallback);
            }
    }

    Listener<BollardResponse> responseCallback = new Listener<BollardResponse>() {
        @Override
        public void onResponse(BollardResponse response) {
            // The response is unwrapped two levels down to the bollard list, which showBollards
            // hands to the adapter.
            showBollards(response.getBollardInnerResponse().getBollardList());
        }
    };

    ErrorListener errorCallback = new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            LOG.error("error : " + error.toString());
            Toast.makeText(activity, "Błąd pobierania danych", Toast.LENGTH_SHORT).show();
            // Passing null hides the spinner and leaves the list cleared, so rows from an earlier
            // load do not stay after a failure.
            showBollards(null);
        }
    };

    protected void showBollards(List<Bollard> bollards) {
        setProgressVisibility(View.INVISIBLE);
        // Clearing first means each call starts from an empty adapter. For example, three old rows
        // plus a null list leaves zero rows.
        adapter.clearBollards();
        if (bollards != null) {
            adapter.setBollards(bollards);
        }
    }

    private AdapterView.OnItemClickListener createItemClickListener() {
        return new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's Bollard supplies its tag as the symbol, its truncated name, and
                // its directions formatted by BollardAdapter as a plain string. These go to the
                // departures screen with setAddPekaCloudFabVisible set to true.
                Bollard bollard = (Bollard) adapter.getItem(position);
                DepartureActivity_.intent(activity).
                        setBollardSymbol(
                                bollard.getBollardDescription().getTag())
                        .setBollardName(bollard.getBollardDescription().getTruncatedName())
                        .setBollardDescription(BollardAdapter.formatDirections(bollard).toString())
                        .setAddPekaCloudFabVisible(true).start();
            }
        };
    }

    protected void setProgressVisibility(int visibility) {
        // ICE_CREAM_SANDWICH_MR1 is API 15. On older versions both showing and hiding are skipped,
        // so the progress bar keeps the visibility from its layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressBar.setVisibility(visibility);
        }
    }
}
