/*
 * Wires the widget configuration screen. Before the base onCreate it fills the base class's fields
 * (preferences, tracker, toast helper, store, adapter) and reads the widget id from the launching
 * intent, then sets the layout. Each setContentView variant fires onViewChanged, which finds the
 * list and save button, hooks the button to saveSelection and calls setupList. setIntent reads the
 * id again, so a new intent replaces the old value. createIntent returns the builder that supplies
 * that id.
 */
package com.velvazo.pekawirtualnymonitor.activity.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.recycler.InjectedFavoriteItemsListAdapter;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.melnykov.fab.FloatingActionButton;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WidgetConfigureActivity_
    extends WidgetConfigureBaseActivity
    implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // While onViewChangedNotifier_ is the current notifier, registerOnViewChangedListener in
        // injectFields attaches this activity to it. The previous notifier is restored once
        // super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fields are filled before super.onCreate, so the tracker that TitledActivity.onStart
        // dereferences is already set.
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, after every field exists, because this override fires
        // onViewChanged and so setupList.
        setContentView(R.layout.activity_widget_configure);
    }

    private void injectFields(Bundle savedInstanceState) {
        preferences = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = ActivityAnalyticsTracker.create(this);
        toastShower = MainThreadToast.create(this);
        bollardStore = FavoriteBollardStoreImpl.create(this);
        adapter = InjectedFavoriteItemsListAdapter.create(this);
        readWidgetId();
    }

    @Override
    public View findViewById(int id) {
        return super.findViewById(id);
    }

    @Override public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static WidgetConfigureIntentBuilder createIntent(Context context) {
        return new WidgetConfigureIntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The lookups rerun on each content change. The click listener is attached only when the
        // button is found.
        recyclerView = ((RecyclerView) hasViews.findViewById(R.id.activity_widget_configure_recycler_view));
        saveButton = ((FloatingActionButton) hasViews.findViewById(R.id.activity_widget_configure_save_fab));
        if (saveButton != null) {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveSelection();
                }
            }
            );
        }
        setupList();
    }

    private void readWidgetId() {
        Bundle inputExtras = getIntent().getExtras();
        // Without the extra, widgetId keeps its earlier value, 0 on a fresh instance, and
        // saveSelection rejects any id that is not above 0.
        if (inputExtras != null && inputExtras.containsKey("widgetId")) {
            widgetId = inputExtras.getInt("widgetId");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // The id is read again, so a replacing intent's widgetId wins.
        readWidgetId();
    }

}
