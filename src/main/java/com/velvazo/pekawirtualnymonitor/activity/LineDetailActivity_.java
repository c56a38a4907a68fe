/*
 * Wraps LineDetailActivity so that its preferences, title format, adapters, toast helper and REST
 * client exist, and the line name has been read from the intent, before the superclass's onCreate
 * runs. onCreate swaps in this instance's notifier so that setContentView later triggers
 * onViewChanged. That method binds the pager, tab strip, both recycler views and the other views,
 * then calls refresh. setProgressVisibility and showDirections are posted to the main looper
 * through the Handler, while fetchDirections is queued on BackgroundExecutor, so all three return
 * before their work runs.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Build;

import com.astuetz.PagerSlidingTabStrip;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.DirectedLineListAdapter;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LineDirection;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;

import java.util.List;

public final class LineDetailActivity_ extends com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    /**
     * Tied to the main looper when the activity is constructed, so posted work always lands on the
     * UI thread.
     */
    private Handler handler;

    public LineDetailActivity_()
    {
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        // Make this activity's notifier current while the superclass sets up its views.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Placed between the two replaceNotifier calls so that registration reaches this
        // instance's notifier and the fields are set before the superclass runs.
        initFields(bundle);
        super.onCreate(bundle);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initFields(Bundle bundle)
    {
        preferences = new AppPreferences(this);
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Resolved from resources on each creation, before super.onCreate, so the title format is
        // ready when the superclass starts.
        titleFormat = getResources().getString(R.string.activity_line_detail_line_number);
        tracker = ActivityAnalyticsTracker.create(this);
        firstBollardAdapter = DirectedLineListAdapter.create(this);
        // A second, separate adapter instance is created, so the first and second recycler views
        // do not share one adapter.
        secondBollardAdapter = DirectedLineListAdapter.create(this);
        toastShower = MainThreadToast.create(this);
        restClient = ApplicationRestClient.create(this);
        readIntentExtras();
    }

    @Override
    public View findViewById(int id) {
        // Delegates to Activity's lookup, which returns null for an id that is absent from the
        // current content view.
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID)
    {
        super.setContentView(layoutResID);
        // Notifies only after the content is attached, so onViewChanged finds the new views; the
        // other overloads do the same.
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

    public static LineDetailActivityBuilder intent(Context context)
    {
        return new LineDetailActivityBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Forward the back key to onBackPressed on API levels below 5.
        if(org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
            onBackPressed();
        // The superclass still sees every key event after the back key has been forwarded.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasviews)
    {
        viewPager = (ViewPager)hasviews.findViewById(R.id.activity_line_details_viewpager);
        toolbar = (Toolbar)hasviews.findViewById(R.id.custom_toolbar);
        progressBar = (ProgressBarCircularIndeterminate)hasviews.findViewById(R.id.activity_line_detail_progress_bar);
        tabStrip = (PagerSlidingTabStrip)hasviews.findViewById(R.id.activity_line_detail_sliding_tab_strip);
        recyclerViewFirst = (RecyclerView)hasviews.findViewById(R.id.activity_line_detail_recycler_view_forward);
        emptyText = (TextView)hasviews.findViewById(R.id.activity_line_detail_no_items);
        recyclerViewSecond = (RecyclerView)hasviews.findViewById(R.id.activity_line_detail_recycler_view_backward);
        // Runs only after all views are bound, and again after each later setContentView.
        refresh();
    }

    private void readIntentExtras()
    {
        // Only lineName is read; with no extras or no such key, the field keeps its earlier value.
        Bundle bundle = getIntent().getExtras();
        if(bundle != null)
        {
            if(bundle.containsKey("lineName"))
                lineName = bundle.getString("lineName");
        }
    }

    @Override
    public void setIntent(Intent intent)
    {
        super.setIntent(intent);
        // Keeps lineName in step with a replacement intent.
        readIntentExtras();
    }

    // Runs on the main thread.
    @Override
    public void setProgressVisibility(final int visibility)
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                // Even on the UI thread, this is deferred to a later looper pass.
                LineDetailActivity_.super.setProgressVisibility(visibility);
            }
        });
    }

    // Runs on the main thread.
    @Override
    public void showDirections(final List<LineDirection> directions)
    {
        handler.post(new Runnable() {

            @Override
            public void run()
            {
                // The list reference is captured as it is, so any changes made to it before the
                // runnable runs are seen by the superclass.
                LineDetailActivity_.super.showDirections(directions);
            }
        });
    }

    // Runs in the background.
    @Override
    public void fetchDirections()
    {
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    LineDetailActivity_.super.fetchDirections();
                }
                catch(Throwable throwable)
                {
                    // Any throwable from the fetch goes to the default uncaught-exception handler
                    // instead of ending silently inside the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }
}
