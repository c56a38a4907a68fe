/*
 * Shows live departures for one bollard. onResume asks the REST client for times, and the Volley
 * callbacks pass the result to showDepartures. That method filters the rows through the line
 * filter, fills the adapter, stamps the update time, may read the next departures aloud and
 * restarts the refresh timer. The timer is stopped in onPause and while the filter dialog is open.
 * Side requests load a warning banner and, when it is missing, the bollard description. The
 * toolbar toggles favourites and the line filter, and both the filter and an open filter dialog
 * survive recreation through the saved-instance bundle.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.base.TitledAppCompatActivity;
import com.velvazo.pekawirtualnymonitor.activity.helper.AlarmScheduler;
import com.velvazo.pekawirtualnymonitor.activity.helper.DepartureFilter;
import com.velvazo.pekawirtualnymonitor.common.adapter.DepartureAdapter;
import com.velvazo.pekawirtualnymonitor.common.api.PekaRestClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.FindMessagesForBollardResponse;
import com.velvazo.pekawirtualnymonitor.common.store.SettingsStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.util.AdUtil;
import com.velvazo.pekawirtualnymonitor.common.util.ScrollSpotUtil;
import com.velvazo.pekawirtualnymonitor.floating.FloatingMenuLauncher;
import com.velvazo.pekawirtualnymonitor.notification.ArrivalMessages;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.velvazo.pekawirtualnymonitor.service.DepartureResponseValidator;
import com.velvazo.pekawirtualnymonitor.service.FavoriteStore;
import com.velvazo.pekawirtualnymonitor.service.RefreshTimer;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.FavoriteListener;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.FilterListener;
import com.velvazo.pekawirtualnymonitor.widget.toolbar.SearchToolbar;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.gc.materialdesign.views.ProgressBarDeterminate;
import com.google.android.gms.ads.AdView;
import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.melnykov.fab.FloatingActionButton;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;

import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Seconds;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DepartureActivity extends TitledAppCompatActivity implements DepartureScreen, FavoriteListener, FilterListener {
    static final Logger LOG = LoggerFactory.getLogger(BollardActivity.class);
    /**
     * Key for departures, messages, favourites and alarms; BollardDescriptionCallback compares
     * bollard tags with it, ignoring case.
     */
    protected String bollardSymbol;
    protected String bollardName;
    /**
     * Filled by BollardDescriptionCallback while empty and saved together with a favourite.
     */
    protected String bollardDescription;
    /**
     * Stays null until a departure response or restored state assigns it; onFilterClick and
     * toggleAlarm treat null as no lines known yet.
     */
    public LineFilter lineFilter;
    protected String bollardInfo;
    /**
     * When true, updateViews shows the cloud button with its icon.
     */
    protected boolean addPekaCloudFabVisible = false;
    protected PekaRestClient restClient;
    protected DepartureFilter lineFilterDialog;
    protected FavoriteStore favoritesService;
    protected AlarmScheduler alarmController;
    protected AppPreferences preferences;
    protected DepartureResponseValidator responseChecker;
    protected DepartureAdapter departureAdapter;
    protected SettingsStore readAloudPreference;
    private SearchToolbar toolbarMenu;
    /**
     * Recreated by each readAloud call; TtsInitListener and TtsSpeaker read the engine through
     * this field.
     */
    TextToSpeech tts;
    private Activity activity;
    /**
     * Also the minimum gap in seconds between two spoken announcements in readAloud.
     */
    private final int REFRESH_INTERVAL_SECONDS = 30;
    private RefreshTimer refreshTimer;
    /**
     * Starts a day in the past so the first readAloud passes its time check.
     */
    DateTime lastSpokenTime = DateTime.now().minus(Days.days(1));


    /**
     * None of these view fields is assigned in this class, so they must be bound before
     * updateViews or any callback uses them.
     */
    protected Toolbar toolbar;
    protected ListView departureList;
    protected TextView emptyText;
    protected ProgressBarDeterminate progressBar;
    protected ProgressBarCircularIndeterminate progressCircle;
    protected TextView errorText;
    protected SwipeRefreshLayout swipeRefresh;
    protected TextView updatedAtText;
    protected FloatingActionButton alarmFab;
    protected ScrollView scrollView;
    protected AdView adView;
    protected TextView messageText;
    protected FloatingActionButton cloudFab;

    /**
     * Each call starts a fresh messages request; the description is requested only while
     * bollardDescription is null or empty.
     */
    protected void updateViews() {
        emptyText.setVisibility(View.INVISIBLE);
        errorText.setVisibility(View.INVISIBLE);
        setupDepartureList();
        setupSwipeRefresh();
        setupAlarmFab();
        if (addPekaCloudFabVisible) {
            cloudFab.setVisibility(View.VISIBLE);
            cloudFab.setImageDrawable(new IconicsDrawable(this, GoogleMaterial.Icon.gmd_cloud).color(Color.WHITE).sizeDp(27));
        }
        updateAlarmIcon();
        loadMessages();
        if (bollardDescription == null || bollardDescription.isEmpty()) {
            loadBollardDescription();
        }
    }

    /**
     * Needs a non-empty symbol, otherwise only a failure toast appears; errors from starting the
     * floating service are logged, not shown.
     */
    protected void addToPekaCloud() {
        try {
            if (bollardSymbol != null && !bollardSymbol.isEmpty()) {
                FloatingMenuLauncher.launchFloatingService(this, new SavedBollard().setSymbol(bollardSymbol).setName(bollardName));
                Toast.makeText(this, getString(R.string.peka_cloud_cloud_added), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, getString(R.string.peka_cloud_could_not_add_cloud), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            LOG.error("Could not run PEKA cloud! - with exception: " + e.toString());
        }
    }

    /**
     * Looks bollards up by the trimmed stop name rather than the symbol; with no name nothing is
     * requested and the description stays unset.
     */
    protected void loadBollardDescription() {
        if (bollardName != null && !bollardName.isEmpty()) {
            restClient.getBollardsByStopPoint(bollardName.trim(), new BollardDescriptionCallback(this), null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // The timer is built before any view setup; onPause stops it and showDepartures restarts
        // it.
        refreshTimer = new RefreshTimer(this);
        setContentView(R.layout.activity_departure);
        setupToolbar();

        AdUtil.loadAd(adView);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress circle stays up until showDepartures hides it, on success or on error.
        setProgressVisibility(View.VISIBLE);
        // Every return to the foreground reloads, because onPause stopped the timer.
        loadDepartures(false);
        if (adView != null) {
            AdUtil.resumeAd(adView);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        refreshTimer.stop();
        if (adView != null) {
            AdUtil.pauseAd(adView);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        alarmController.unbind();
        if (adView != null) {
            AdUtil.destroyAd(adView);
        }
    }

    /**
     * Destruction procedures
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        alarmController.unbind();
        if (adView != null) {
            AdUtil.destroyAd(adView);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The search toolbar gets the first chance at each menu item; items it does not handle go
        // to the default handling.
        if (toolbarMenu.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (lineFilter != null) {
            // Without an active filter the key is absent, and onRestoreInstanceState then leaves
            // lineFilter untouched.
            outState.putString("lineFilter", lineFilterDialog.toJson(lineFilter));
        }
        outState.putBoolean("isFilterDialogOpen", lineFilterDialog.isShowing());
        // An open dialog's own filter, possibly not yet applied, is saved separately so the dialog
        // can reopen as it was.
        if (lineFilterDialog.isShowing()) {
            LineFilter lineFilter = lineFilterDialog.getFilter();
            if (lineFilter != null) {
                outState.putString("dialogLineFilter", lineFilterDialog.toJson(lineFilter));
            }
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("lineFilter")) {
                lineFilter = new LineFilter(lineFilterDialog.fromJson(savedInstanceState.getString("lineFilter")));
            }
            if (savedInstanceState.containsKey("isFilterDialogOpen")) {
                if (savedInstanceState.getBoolean("isFilterDialogOpen")) {
                    // The dialog is reopened only if its saved filter parses to a non-null value.
                    LineFilter dialogLineFilter = lineFilterDialog.fromJson(savedInstanceState.getString("dialogLineFilter"));
                    if (dialogLineFilter != null) {
                        openLineFilter(new LineFilter(dialogLineFilter));
                    }
                }
            }
        }
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        toolbarMenu = new SearchToolbar(this);
        toolbarMenu.showUpButton();
        toolbarMenu.setTitles(bollardName, bollardSymbol);
        // The filter icon shows as active only when a filter exists and excludes some lines.
        toolbarMenu.setFilterActive(lineFilter != null && !lineFilter.isAllLinesSelected());
        toolbarMenu.setFilterListener(this);
        // favoritesService must already be set here, since onCreate calls this before any view
        // update.
        toolbarMenu.setFavoriteActive(favoritesService.isFavorite(bollardSymbol));
        toolbarMenu.setFavoriteListener(this);
    }

    private void setupDepartureList() {
        departureList.setAdapter(departureAdapter);
    }

    private void setupSwipeRefresh() {
        swipeRefresh.setOnRefreshListener(new RefreshListener(this));
    }

    private void setupAlarmFab() {
        alarmFab.setImageDrawable(new IconicsDrawable(activity, GoogleMaterial.Icon.gmd_alarm_add).color(Color.WHITE).sizeDp(27));
        alarmFab.attachToListView(departureList);
    }

    /**
     * A swipe routes results to the on-demand callbacks, which differ only in their error log
     * text; both success paths end in showDepartures.
     */
    protected void loadDepartures(boolean fromSwipeGesture) {
        if (!fromSwipeGesture) {
            LOG.info("Refreshing data ...");
        }
        restClient.getTimes(bollardSymbol, fromSwipeGesture ? onDemandDeparturesLoaded : onDeparturesLoaded,
                fromSwipeGesture ? onDemandDeparturesError : onDeparturesError);
    }

    /**
     * These listeners are created with the instance, so every load reuses the same objects.
     */
    Listener<BollardDepartureResponse> onDeparturesLoaded = new DeparturesCallback(this);

    ErrorListener onDeparturesError = new DeparturesErrorCallback(this);

    Listener<BollardDepartureResponse> onDemandDeparturesLoaded = new OnDemandDeparturesCallback(this);

    ErrorListener onDemandDeparturesError = new OnDemandErrorCallback(this);

    ErrorListener onMessagesError = new MessagesErrorCallback(this);

    Listener<FindMessagesForBollardResponse> onMessagesLoaded = new MessagesCallback(this);

    /**
     * A null response, passed on any load error, skips the list update but still restarts the
     * timer and stops the swipe spinner, so refreshing continues after failures. A response judged
     * to be missing data leaves the previous rows shown and still hides the error label.
     */
    protected void showDepartures(BollardDepartureResponse response) {
        setProgressVisibility(View.INVISIBLE);
        if (response != null) {
            if (!responseChecker.isMissingDepartureData(response)) {
                // The banner's scroll spot is measured before the adapter changes and set again
                // afterwards, so the banner keeps its position across the row change.
                float scrollSpot = 0;
                if (messageText.getVisibility() == View.VISIBLE) {
                    scrollSpot = ScrollSpotUtil.getScrollSpot(scrollView, messageText);
                }

                departureAdapter.clearDepartures();
                List<Departure> allDepartures = response.getBollardDeparture().getTimes();
                // The recomputed filter is stored back into lineFilter before it selects the rows;
                // onFilterClick, toggleAlarm and the saved state all read this stored value.
                lineFilter = lineFilterDialog.applyFilter(lineFilter, allDepartures);

                List<Departure> departures = DepartureFilter.filterDepartures(allDepartures, lineFilter);
                departureAdapter.setDepartures(departures);
                // The empty label appears whenever filtering leaves no rows, even if the stop has
                // departures.
                emptyText.setVisibility(departureAdapter.getCount() == 0 ? View.VISIBLE : View.INVISIBLE);

                showDataTimestamp();

                if (messageText.getVisibility() == View.VISIBLE) {
                    ScrollSpotUtil.setScrollSpot(scrollSpot, scrollView, messageText);
                }
                // Reads the filtered list, so the spoken lines match those on screen.
                if (readAloudPreference.isEnabled()) {
                    readAloud(departures);
                }
            }
            errorText.setVisibility(View.INVISIBLE);
        }
        // Restarted on every outcome, including null responses.
        refreshTimer.start();
        progressBar.setBackgroundColor(getResources().getColor(R.color.accent));
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onFavoriteClick() {
        // Needs both symbol and name; otherwise the click does nothing.
        if (Strings.isNullOrEmpty(bollardSymbol) || Strings.isNullOrEmpty(bollardName)) {
            return;
        }
        if (favoritesService.isFavorite(bollardSymbol)) {
            favoritesService.removeFavorite(bollardSymbol);
            toolbarMenu.setFavoriteActive(false);
        } else {
            // Saves the current description, which is still null if the description lookup has not
            // finished.
            favoritesService.saveFavorite(bollardSymbol, bollardName, bollardDescription);
            toolbarMenu.setFavoriteActive(true);
        }
    }

    @Override
    public void onFilterClick() {
        // Before any response or restored state has set lineFilter, only a toast appears.
        if (lineFilter == null) {
            Toast.makeText(this, getString(R.string.activity_departure_no_lines), Toast.LENGTH_SHORT).show();
        } else {
            openLineFilter(lineFilter);
        }
    }

    public void openLineFilter(LineFilter lineFilter) {
        // Stopping the timer prevents reloads while the dialog is open; the next showDepartures
        // restarts it.
        refreshTimer.stop();
        lineFilterDialog.showFilterDialog(this, lineFilter);
    }

    /**
     * Takes a non-null filter. The icon and toast depend on whether every line is selected, and
     * departures reload at once with the new filter.
     */
    public void applyLineFilter(LineFilter lineFilter) {
        this.lineFilter = lineFilter;
        toolbarMenu.setFilterActive(!lineFilter.isAllLinesSelected());
        if (lineFilter.isAllLinesSelected()) {
            Toast.makeText(this, getString(R.string.activity_departure_filter_disabled), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, getString(R.string.activity_departure_filter_enabled), Toast.LENGTH_SHORT).show();
        }
        loadDepartures(false);
    }

    /**
     * Only false has an effect here, restarting the timer.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (!autoRefresh) {
            refreshTimer.start();
        }
    }

    /**
     * Part of DepartureScreen; forwards the value to the determinate bar.
     */
    @Override
    public void setRefreshProgress(int val) {
        progressBar.setProgress(val);
    }

    @Override
    public void reloadDepartures() {
        loadDepartures(false);
    }

    /**
     * Joda's DateTime.toString gives ISO-8601 text of the form yyyy-MM-ddTHH:mm:ss.SSS plus
     * offset, so characters 11 to 15 are HH:mm. Only that time part is bold and black.
     */
    protected void showDataTimestamp() {
        try {
            String prepend = getString(R.string.activity_departure_data_from) + " ";

            SpannableStringBuilder str = new SpannableStringBuilder(prepend);
            str.append(DateTime.now().toString().substring(11, 16));
            str.setSpan(new StyleSpan(Typeface.BOLD), prepend.length(), str.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ForegroundColorSpan(Color.BLACK), prepend.length(), str.length(), 0);
            updatedAtText.setText(str);
        } catch (Exception e) {
            // Only an informational label; exceptions are ignored.
        }
    }

    protected void showError() {
        errorText.setVisibility(View.VISIBLE);
    }

    protected void onAlarmClicked() {
        toggleAlarm();
    }

    /**
     * Scheduling uses the first key of the filter's line list. With no lines yet, as onFilterClick
     * does, only a toast appears; it is posted to the main thread, as this runs in the background.
     */
    protected void toggleAlarm() {
        // A bound controller means an alarm is active, so the same click cancels it.
        if (!alarmController.isBound()) {
            if (lineFilter == null || lineFilter.getLineList().isEmpty()) {
                MainThreadToast.create(this).show(this, getString(R.string.activity_departure_no_lines));
            } else {
                alarmController.schedule(this, bollardSymbol, (String) lineFilter.getLineList().keySet().toArray()[0]);
            }
        } else {
            alarmController.cancel();
        }
    }

    /**
     * A bound controller shows the alarm-off icon and an unbound one shows alarm-add, matching
     * what the next toggleAlarm click will do.
     */
    public void updateAlarmIcon() {
        if (alarmController.isBound()) {
            alarmFab.setImageDrawable(new IconicsDrawable(activity, GoogleMaterial.Icon.gmd_alarm_off).color(Color.WHITE).sizeDp(27));
        } else {
            alarmFab.setImageDrawable(new IconicsDrawable(activity, GoogleMaterial.Icon.gmd_alarm_add).color(Color.WHITE).sizeDp(27));
        }
    }

    protected void loadMessages() {
        restClient.findMessagesForBollard(bollardSymbol, onMessagesLoaded, onMessagesError);
    }

    /**
     * A TextView marquee only scrolls while the view is selected.
     */
    protected void showBanner(String bannerText) {
        messageText.setSelected(true);
        messageText.setText(bannerText);
        messageText.setVisibility(View.VISIBLE);
    }

    /**
     * Below API 15 the circle's visibility is never changed, so it stays as the layout set it.
     */
    protected void setProgressVisibility(int visibility) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            progressCircle.setVisibility(visibility);
        }
    }

    private void readAloud(List<Departure> departures) {
        try {
            // Speak at most once per refresh interval
            if (DateTime.now().minus(Seconds.seconds(REFRESH_INTERVAL_SECONDS)).isBefore(lastSpokenTime)) {
                // Example: last spoken at 12:00:10 and called at 12:00:25; 12:00:25 minus 30 s is
                // 11:59:55, which is before 12:00:10, so it returns.
                return;
            }


            // A failure of the toast is swallowed so it cannot stop the announcement.
            try{ Toast.makeText(activity, getString(R.string.reading_stops_tts), Toast.LENGTH_SHORT).show();} catch (Exception e) {}
            // Set before the engine is created, so even a failed engine setup blocks retries for
            // the interval.
            lastSpokenTime = DateTime.now();
            // Speaking happens later, in TtsInitListener.onInit, once the engine calls back.
            tts = new TextToSpeech(this, new TtsInitListener(this, departures));
        } catch (Exception e) {
            Log.e(this.getClass().getSimpleName(), "Error in TTS reading for vision impaired : "+e.toString());
        }
    }

    /**
     * Builds one utterance from at most the first two departures, with the second prefixed by the
     * literal "Następnie ". An empty or null list speaks nothing.
     */
    void speakDepartures(List<Departure> departures) {
        if (departures == null || departures.size() == 0) {
            return;
        }
        Function<String, Void> speaker = new TtsSpeaker(this);
        String text = "";
        for (int i = 0; i < departures.size() && i < 2; i++) {
            if (i > 0) {
                text += "Następnie ";
            }
            text += ArrivalMessages.buildArrivalMessage(departures.get(i).getLine(), departures.get(i).getMinutes());
        }
        // TtsSpeaker uses QUEUE_FLUSH, so this replaces anything still being spoken.
        speaker.apply(text);
    }

    /**
     * TtsInitListener calls this when Polish voice data is missing; it opens the system screen for
     * installing speech data.
     */
    final void openTtsInstall() {
        Intent installIntent = new Intent();
        installIntent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
        startActivity(installIntent);
    }

}
