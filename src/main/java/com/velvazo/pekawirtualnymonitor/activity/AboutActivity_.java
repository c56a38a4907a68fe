/*
 * Extends AboutActivity with injected fields and view binding. Before the base onCreate, it
 * injects preferences, the analytics tracker and the read-aloud settings store, and it registers
 * itself for view-change notices. Each setContentView overload then notifies, and onViewChanged
 * looks up the version text, checkbox and toolbar. It then wires the two link views to
 * openFacebook and openMarket and calls initServices last.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.os.Build;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.speech.ReadAloudPreferenceFactory;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutActivity_
  extends AboutActivity
  implements HasViews, OnViewChangedListener
{

    /**
     * This is the notifier for this activity alone. Only listeners registered while it is current
     * receive the notifyViewChanged calls made by setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swap in this activity's notifier, so the listener registered in injectFields goes to
        // onViewChangedNotifier_. The previous notifier is restored after super.onCreate, so other creations
        // are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    /**
     * Runs before super.onCreate, so these fields are already set if the base onCreate calls
     * setContentView and so triggers onViewChanged.
     */
    private void injectFields(Bundle savedInstanceState) {
        preferences = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = ActivityAnalyticsTracker.create(this);
        settingsStore = ReadAloudPreferenceFactory.create(this);
    }

    /**
     * Delegates unchanged. It satisfies the HasViews lookup that onViewChanged calls.
     */
    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override
    public void setContentView(int layoutResID) {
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

    /**
     * Returns a new builder for an intent that starts this activity from the given context.
     */
    public static AboutActivityIntentBuilder intent(Context context) {
        return new AboutActivityIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Below API level ECLAIR (5) the platform does not route the back key to onBackPressed, so
        // a first, non-repeated BACK press calls it here. The event still goes to super
        // afterwards.
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are looked up again on every notification, so these fields track the latest
        // content view.
        versionText = (TextView) hasViews.findViewById(R.id.activity_main_version_number_tv);
        checkBox = (CheckBox) hasViews.findViewById(R.id.activity_about_vision_impaired_checkbox);
        toolbar = (Toolbar) hasViews.findViewById(R.id.custom_toolbar);
        {
            View view = hasViews.findViewById(R.id.visit_facebook_profile_tv);
            // The null check skips the wiring when the current layout has no view with this id.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.openFacebook();
                    }

                });
            }
        }
        {
            View view = hasViews.findViewById(R.id.rate_on_google_play_tv);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AboutActivity_.this.openMarket();
                    }

                });
            }
        }
        // Called only after every view field above has been assigned.
        initServices();
    }

}
