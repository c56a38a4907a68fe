/*
 * Subclass of MainActivity that assigns its tracker and state store, binds its views and moves
 * initServices off the main thread. During onCreate it makes onViewChangedNotifier_ the current
 * notifier while registering itself, so each later setContentView call notifies this activity. The
 * activity then looks up the pager, toolbar and tab strip and calls initPager. initServices queues
 * the inherited setup on the library's background executor and passes any Throwable to the default
 * uncaught exception handler.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.os.Build;

import com.astuetz.PagerSlidingTabStrip;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.viewpager.MainViewPager;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.service.DefaultConfigFileStore;

public final class MainActivity_ extends MainActivity
        implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration goes to whichever notifier is current, so swapping ours in makes
        // initInjections register on onViewChangedNotifier_. The previous notifier is put back
        // after super.onCreate, leaving the global notifier as it was found.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so tracker and stateStore are already assigned by
        // the time the inherited onCreate runs.
        initInjections(savedInstanceState);
        super.onCreate( savedInstanceState );
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void initInjections(Bundle savedInstanceState ) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
       tracker = ActivityAnalyticsTracker.create(this);
       stateStore = DefaultConfigFileStore.create(this);
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each setContentView overload notifies only after the content is in place, so
        // onViewChanged can find the views. All three overrides keep this order whichever way
        // content is set.
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key handling for platform versions below API level 5
        if (org.androidannotations.api.SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR && keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            onBackPressed();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews holder) {
        // If an id is missing from the layout, findViewById returns null and the field stays null.
        // initPager runs only after all three fields are assigned.
        viewPager = ((MainViewPager) holder.findViewById(R.id.activity_main_viewpager));
        toolbar = ((Toolbar) holder.findViewById(R.id.custom_toolbar));
        tabStrip = ((PagerSlidingTabStrip) holder.findViewById(R.id.activity_main_sliding_tab_strip));
        initPager();
    }

    @Override
    public void initServices() {
        // Runs the inherited service setup on a background thread
        org.androidannotations.api.BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    MainActivity_.super.initServices();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });

    }

}
