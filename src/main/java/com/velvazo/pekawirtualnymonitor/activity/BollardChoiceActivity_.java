/*
 * Extends BollardActivity with injected services, intent extras and threading. Before the base
 * onCreate, it injects preferences, the tracker, the toast helper, the REST client and the
 * adapter, and it reads the bollard name and mode from the extras. loadBollards runs the base
 * loading on AndroidAnnotations' BackgroundExecutor. showBollards and setProgressVisibility post
 * their base versions to the main looper, so results from the loader reach the views on the UI
 * thread. setContentView notifies onViewChanged, which binds the toolbar, progress bar and list
 * and then calls initServices.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.os.Build;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.adapter.InjectedBollardAdapter;
import com.velvazo.pekawirtualnymonitor.common.service.analytics.ActivityAnalyticsTracker;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.common.api.ApplicationRestClient;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Bollard;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;
import com.gc.materialdesign.views.ProgressBarCircularIndeterminate;
import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.List;

public final class BollardChoiceActivity_
  extends BollardActivity
  implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so every posted runnable runs on the UI thread, whichever thread
     * posts it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Same notifier swap as AboutActivity_. injectFields registers with onViewChangedNotifier_, and the
        // previous notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        injectFields(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    private void injectFields(Bundle savedInstanceState) {
        preferences = new AppPreferences(this);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        tracker = ActivityAnalyticsTracker.create(this);
        toastShower = MainThreadToast.create(this);
        restClient = ApplicationRestClient.create(this);
        adapter = InjectedBollardAdapter.create(this);
        // Extras are read before super.onCreate, so name and mode are set during
        // onCreate.
        loadExtras();
    }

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

    public static BollardChoiceIntentBuilder intent(Context context) {
        return new BollardChoiceIntentBuilder(context);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (SdkVersionHelper.getSdkInt() < Build.VERSION_CODES.ECLAIR) {
            if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
                onBackPressed();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Binds all three views before initServices, and does this again after every content
        // change.
        toolbar = (Toolbar) hasViews.findViewById(R.id.custom_toolbar);
        progressBar = (ProgressBarCircularIndeterminate) hasViews.findViewById(R.id.activity_bollard_progress_bar);
        listView = (ListView) hasViews.findViewById(R.id.activity_bollard_list_view);
        initServices();
    }

    /**
     * Each extra is applied only if its key is present, so a missing key keeps the field's
     * previous value, and a null bundle changes nothing. A bollardMode value that is not a
     * BollardMode throws ClassCastException at the cast.
     */
    private void loadExtras() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey("bollardName")) {
                name = extras_.getString("bollardName");
            }
            if (extras_.containsKey("bollardMode")) {
                mode = ((BollardMode) extras_.getSerializable("bollardMode"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        loadExtras();
    }

    @Override
    public void showBollards(final List<Bollard> bollards) {
        // Posts rather than calling directly, because the caller may be the background loader. The
        // base method runs later on the main thread, so this returns before the list is shown.
        handler.post(new Runnable() {


            @Override
            public void run() {
                BollardChoiceActivity_.super.showBollards(bollards);
            }

        });
    }

    @Override
    public void setProgressVisibility(final int visibility) {
        // Uses the same main-thread posting. The visibility value is captured through the final
        // parameter.
        handler.post(new Runnable() {


            @Override
            public void run() {
                BollardChoiceActivity_.super.setProgressVisibility(visibility);
            }

        });
    }

    @Override
    public void loadBollards() {
        // The base loadBollards runs on a background thread, so it must not touch views directly. It
        // reports through the posted methods above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    BollardChoiceActivity_.super.loadBollards();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
