/*
 * Wraps DepartureActivity so that its services, intent extras and views are in place before and
 * during the superclass's onCreate, and so that its display and loading methods run on the right
 * thread. onCreate makes this instance's notifier current, creates the services and reads the
 * extras, then lets the superclass run. Each setContentView call then triggers onViewChanged,
 * which binds the views, wires the two floating buttons and calls updateViews. Display methods are
 * reposted to the main looper through one shared Handler, and load and alarm methods are queued on
 * the AndroidAnnotations BackgroundExecutor, so every wrapped call returns before its work is
 * done.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.os.Build;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.helper.AlarmSchedulerFactory;
import com.velvazo.pekawirtualnymonitor.activity.helper.DepartureFilterFactory;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.adapter.ListDepartureAdapter;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.speech.ReadAloudPreferenceFactory;
import com.velvazo.pekawirtualnymonitor.service.DefaultDepartureResponseValidator;
import com.velvazo.pekawirtualnymonitor.service.DefaultFavoriteStore;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import com.gc.materialdesign.views.ProgressBarDeterminate;
import com.google.android.gms.ads.AdView;
import com.melnykov.fab.FloatingActionButton;

/**
 * Implements HasViews so the notifier can look views up through this activity, and
 * OnViewChangedListener so it is called back once content has been set.
 */
public final class DepartureActivity_ extends com.velvazo.pekawirtualnymonitor.activity.DepartureActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    /**
     * Holds the listener registered in initFields; it is the current notifier only between the two
     * replaceNotifier calls in onCreate.
     */
    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Bound to the main looper in the constructor, so posted runnables run on the UI thread
     * whichever thread calls a wrapped method, and posts made from one thread run in the order
     * they were made.
     */
    private Handler handler;

    public DepartureActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the superclass sets up its views.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must follow replaceNotifier so that the listener registration reaches
        // onViewChangedNotifier_, and must precede super.onCreate so that the superclass already
        // sees the services and extras.
        initFields(bundle);
        super.onCreate(bundle);
        // Restores the notifier that was current on entry, so the swap lasts only for this
        // onCreate.
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle bundle)
    {
        preferences = new AppPreferences(this);
        // Registers with whichever notifier is current, which onCreate has just set to this
        // activity's own.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = ActivityAnalyticsTracker.create(this);
        departureAdapter = ListDepartureAdapter.create(this);
        readAloudPreference = ReadAloudPreferenceFactory.create(this);
        restClient = ApplicationRestClient.create(this);
        alarmController = AlarmSchedulerFactory.create(this);
        responseChecker = DefaultDepartureResponseValidator.create(this);
        favoritesService = DefaultFavoriteStore.create(this);
        lineFilterDialog = DepartureFilterFactory.create(this);
        // Runs last, after every service exists; only extras present in the intent overwrite their
        // fields.
        readIntentExtras();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifies only after the superclass has attached the content, so onViewChanged finds the
        // new views; the two overloads below do the same.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view)
    {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static DepartureActivityBuilder intent(Context context)
    {
        // Gives callers a builder tied to the context they will start this screen from.
        return new DepartureActivityBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Forward the back key to onBackPressed on API levels below 5.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        // The superclass still receives every key event, including a back key that was just
        // forwarded, and its result is what is returned.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasviews)
    {
        // A lookup yields null for an id that is missing from the current layout; the field is
        // assigned either way.
        messageText = (TextView)hasviews.findViewById(R.id.activity_departure_warning_message);
        updatedAtText = (TextView)hasviews.findViewById(R.id.activity_departure_view_last_refresh_time);
        emptyText = (TextView)hasviews.findViewById(R.id.activity_departure_no_items);
        adView = (AdView)hasviews.findViewById(R.id.activity_departure_ad_view);
        swipeRefresh = (SwipeRefreshLayout)hasviews.findViewById(R.id.activity_departure_swipe_refresh_layout);
        progressCircle = (ProgressBarCircularIndeterminate)hasviews.findViewById(R.id.activity_departure_progress_bar);
        scrollView = (ScrollView)hasviews.findViewById(R.id.activity_departure_warning_message_scrollview);
        departureList = (ListView)hasviews.findViewById(R.id.activity_departure_list_view);
        progressBar = (ProgressBarDeterminate)hasviews.findViewById(R.id.activity_departure_refreshing_progress_bar);
        errorText = (TextView)hasviews.findViewById(R.id.activity_departure_refreshing_progress_bar_error_title);
        alarmFab = (FloatingActionButton)hasviews.findViewById(R.id.activity_departure_add_notification_fab);
        cloudFab = (FloatingActionButton)hasviews.findViewById(R.id.activity_departure_add_peka_cloud_fab);
        toolbar = (Toolbar)hasviews.findViewById(R.id.custom_toolbar);
        // A missing button is skipped, so onViewChanged still completes with a layout that lacks
        // either button.
        if(alarmFab != null)
            alarmFab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onAlarmClicked();
                }
            });
        if(cloudFab != null)
            cloudFab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    addToPekaCloud();
                }
            });
        // Called only after every field above is bound, and called again on each later
        // setContentView.
        updateViews();
    }

    /**
     * Copies up to five extras into fields; a null bundle or an absent key leaves the matching
     * field as it was, and lineFilter comes back as a Serializable that is cast to LineFilter.
     */
    private void readIntentExtras()
    {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("addPekaCloudFabVisible"))
                addPekaCloudFabVisible = bundle.getBoolean("addPekaCloudFabVisible");
            if(bundle.containsKey("lineFilter"))
                lineFilter = (LineFilter)bundle.getSerializable("lineFilter");
            if(bundle.containsKey("bollardSymbol"))
                bollardSymbol = bundle.getString("bollardSymbol");
            if(bundle.containsKey("bollardDescription"))
                bollardDescription = bundle.getString("bollardDescription");
            if(bundle.containsKey("bollardName"))
                bollardName = bundle.getString("bollardName");
        }
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Re-reading here keeps the fields in step when a new intent replaces the old one; keys
        // missing from the new intent keep their earlier values.
        readIntentExtras();
    }

    // Runs on the main thread.
    @Override
    public void applyLineFilter(final LineFilter lineFilter)
    {
        // The superclass call is queued for a later pass of the main looper even when the caller
        // is already on the UI thread, so this method returns before the filter is applied.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.applyLineFilter(lineFilter);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void setRefreshProgress(final int val)
    {
        // val is captured as a final and reaches the superclass unchanged once the runnable runs.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.setRefreshProgress(val);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void setProgressVisibility(final int visibility)
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.setProgressVisibility(visibility);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showDepartures(final BollardDepartureResponse response)
    {
        // Only the reference is captured, so the superclass sees whatever state the response holds
        // when the runnable runs.
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.showDepartures(response);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showError()
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.showError();
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showBanner(final String message)
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.showBanner(message);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showDataTimestamp()
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                DepartureActivity_.super.showDataTimestamp();
            }
        });
    }

    // Runs in the background.
    @Override
    public void loadBollardDescription()
    {
        // The call returns as soon as the task is queued, and nothing is handed back to the
        // caller.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    DepartureActivity_.super.loadBollardDescription();
                }
                catch(Throwable throwable)
                {
                    // Any throwable, checked or not, goes to the process's default
                    // uncaught-exception handler rather than being lost inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    // Runs in the background.
    @Override
    public void loadMessages()
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    DepartureActivity_.super.loadMessages();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    // Runs in the background.
    @Override
    public void toggleAlarm()
    {
        // Each call queues its own task, so two quick calls run the superclass's toggleAlarm
        // twice.
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    DepartureActivity_.super.toggleAlarm();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    // Runs in the background.
    @Override
    public void loadDepartures(final boolean refresh)
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    // refresh is captured as a final and passed unchanged to the superclass's
                    // loadDepartures.
                    DepartureActivity_.super.loadDepartures(refresh);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
