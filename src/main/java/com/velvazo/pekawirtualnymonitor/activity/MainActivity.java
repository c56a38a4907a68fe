/*
 * Hosts the main screen: a swipeable pager with a tab strip under a search toolbar whose search
 * type survives restarts. onCreate sets up the window, the app context, the default Realm store,
 * the layout, the toolbar and the saved search type. It then registers on the application bus and
 * refreshes the bollard cache if it is stale. Search input from the toolbar moves the pager to
 * page 1 and is posted on the default EventBus. Events from both buses hide the keyboard, reset
 * the search view or switch full-screen mode.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.astuetz.PagerSlidingTabStrip;
import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledAppCompatActivity;
import com.velvazo.pekawirtualnymonitor.adapter.viewpager.MainPagerAdapter;
import com.velvazo.pekawirtualnymonitor.adapter.viewpager.MainViewPager;
import com.velvazo.pekawirtualnymonitor.common.SearchState;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.realm.cache.BollardCache;
import com.velvazo.pekawirtualnymonitor.common.realm.modules.RealmSchemaMigration;
import com.velvazo.pekawirtualnymonitor.common.realm.modules.RealmModule;
import com.velvazo.pekawirtualnymonitor.common.search.SearchQuery;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.event.HideKeyboardEvent;
import com.velvazo.pekawirtualnymonitor.event.ResetViewEvent;
import com.velvazo.pekawirtualnymonitor.event.SearchResetEvent;
import com.velvazo.pekawirtualnymonitor.map.BollardMapFragment;
import com.velvazo.pekawirtualnymonitor.service.ConfigFileStore;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.DepartureHolder;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.FullScreenMode;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchListener;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchToolbar;
import com.google.common.base.Optional;

public class MainActivity extends TitledAppCompatActivity implements SearchListener {
    private static String TAG = "MainActivity";

    protected Toolbar toolbar;

    protected MainViewPager viewPager;

    protected PagerSlidingTabStrip tabStrip;

    protected ConfigFileStore stateStore;
    Activity activity;

    private SearchToolbar toolbarHelper;

    MainPagerAdapter mainPagerAdapter;
    /**
     * Last selected pager position, -1 until the first selection. MainPageChangeListener reads it
     * as the previous page and then overwrites it.
     */
    int currentPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawableResource(R.drawable.activity_white_background);
        // An OutOfMemoryError while the base class creates the activity is logged, and it ends the
        // whole process with status 1 rather than continuing half-built.
        try {
            super.onCreate(savedInstanceState);
        } catch (OutOfMemoryError e) {
            Log.e(TAG, "Application doesn't have enough memory");
            System.exit(1);
        }

        if (PekaMonitorBaseApplication.getAppContext() == null) {
            PekaMonitorBaseApplication.setAppContext(getApplicationContext());
            Log.d(TAG, "Root Context was set from main activity");
        }

        activity = this;
        // RealmSchemaMigration gets its context and the store is configured before loadBollardInfo
        // reads the cache.
        RealmSchemaMigration.setContext(activity);
        // The store file peka.realm uses schema version 1. When the stored data would need a
        // migration, Realm deletes the file instead, so everything in it is lost.
        io.realm.Realm.setDefaultConfiguration(new io.realm.RealmConfiguration.Builder(activity).name("peka.realm").setModules(new RealmModule()).deleteRealmIfMigrationNeeded().schemaVersion(1l).build());
        setContentView(R.layout.activity_main);
        setupToolbar();
        restoreState();

        initServices();
    }


    /**
     * Initializes all the required services and clients required in the application
     */
    protected void initServices() {
        // Registration lets the annotated onEvent handlers below receive HideKeyboardEvent and
        // ResetViewEvent until onDestroy unregisters them.
        PekaMonitorBaseApplication.getEventBus().register(activity);


        loadBollardInfo(new AppPreferences(activity));
    }

    private void loadBollardInfo(AppPreferences prefs) {
        try {
            // A download starts only when the cache is judged invalid for these preferences. Any
            // exception from the check or the fetch is logged and swallowed, so startup continues.
            if (!BollardCache.isCacheValid(prefs)) {
                Log.i(TAG, "Downloading Bollard info list");
                BollardCache.fetchBollards(this);
            } else {
                Log.i(TAG, "Bollard info list already downloaded to DB - skipping");
            }
        } catch (Exception e) {
            Log.e(TAG, "Error in reading bollard info from DB: " + e.toString());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        toolbarHelper.styleSearchView();

        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This registration covers only the visible lifetime: between onStart and onStop it
        // delivers DepartureHolder to onEventMainThread. It is separate from the application bus
        // registered in initServices.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }


    @Override
    public void onStop() {
        // Unregistering mirrors onStart. BollardMapFragment.resetMapState runs on every stop, not
        // only when the activity finishes.
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onStop();
        BollardMapFragment.resetMapState();
    }

    @Override
    protected void onDestroy() {
        PekaMonitorBaseApplication.getEventBus().unregister(activity);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The current search type is saved on every pause so restoreState can reapply it the next
        // time the activity is created.
        saveState();
        toolbarHelper.hideSearchKeyboard();
    }

    protected void initPager() {
        setupViewPager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbarHelper.clearSearchFocus();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            case android.R.id.home:
                // The Home item opens AboutActivity_ instead of navigating up; every other item
                // goes to the default handling.
                AboutActivity_.intent(this).start();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onQueryChanged(SearchType searchType, String query) {
        // Every query change first brings the pager to page 1, then posts a SearchQuery carrying
        // the type and text on the default EventBus.
        goToMainPage();

        de.greenrobot.event.EventBus.getDefault().post(new SearchQuery(searchType, query));
    }

    @Override
    public void onQuerySubmitted() {
        goToMainPage();
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);

        toolbarHelper = new SearchToolbar(this);
        toolbarHelper.setSearchListener(this);
        toolbarHelper.setActionBar(getSupportActionBar());
        toolbarHelper.showSearchView();

    }

    public void onEventMainThread(DepartureHolder holder) {
        // Only the two full-screen values act. FULL_SCREEN_ACTIVITY restores the toolbar, tabs and
        // swiping. FULL_SCREAN_FRAGMENT hides the toolbar and tabs with GONE and disables swiping.
        // Any other value leaves the screen unchanged.
        if (holder.getInfo() == FullScreenMode.FULL_SCREEN_ACTIVITY) {
            toolbarHelper.setToolbarVisible(View.VISIBLE);
            tabStrip.setVisibility(View.VISIBLE);
            viewPager.setPagingEnabled(true);
        }
        if (holder.getInfo() == FullScreenMode.FULL_SCREAN_FRAGMENT) {
            toolbarHelper.setToolbarVisible(View.GONE);
            tabStrip.setVisibility(View.GONE);
            viewPager.setPagingEnabled(false);
        }
    }

    private void saveState() {
        SearchState state = new SearchState();
        state.setSearchType(toolbarHelper.getSearchType());

        stateStore.saveConfig(this, state);
    }

    private void restoreState() {
        Optional<SearchState> state = stateStore.loadConfig(this);
        if (state.isPresent()) {
            toolbarHelper.setSearchType(state.get().getSearchType());
        } else {
            // Without saved state, as on first start, the search type defaults to STOP.
            toolbarHelper.setSearchType(SearchType.STOP);
        }
    }

    private void goToMainPage() {
        // Page index 1 serves as the main page that searches return to, and nothing is done when
        // it is already current.
        if (viewPager.getCurrentItem() != 1) {
            viewPager.setCurrentItem(1);
        }
    }

    private void setupViewPager() {
        mainPagerAdapter = new MainPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(mainPagerAdapter);
        tabStrip.setViewPager(viewPager);
        tabStrip.setTextColorResource(R.color.activity_main_tab_sheet_text_not_selected);
        tabStrip.setIndicatorColorResource(R.color.activity_main_tab_sheet_text_bottom_indicator);
        // The listener is set on the tab strip rather than the pager, because setViewPager above
        // makes the strip the pager's own listener, and the strip passes changes on.
        tabStrip.setOnPageChangeListener(createPageChangeListener());
    }

    /**
     * The keyboard is shown and the search field focused before the pager returns to page 1.
     */
    public void resetView() {
        toolbarHelper.showKeyboard();
        toolbarHelper.requestSearchFocus();
        viewPager.setCurrentItem(1);
    }


    @com.google.common.eventbus.Subscribe
    public void onEvent(HideKeyboardEvent event) {
        toolbarHelper.hideSearchKeyboard();
    }

    @com.google.common.eventbus.Subscribe
    public void onEvent(ResetViewEvent event) {
        resetView();
    }

    /**
     * The search page's button: the query is cleared, which empties the results, and a new one can
     * be typed.
     */
    @com.google.common.eventbus.Subscribe
    public void onEvent(SearchResetEvent event) {
        // The query is cleared before resetView so the refocused field starts empty.
        toolbarHelper.clearQuery();
        resetView();
    }

    private ViewPager.OnPageChangeListener createPageChangeListener() {

        return new MainPageChangeListener(this);
    }

}
