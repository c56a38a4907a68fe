package com.velvazo.pekawirtualnymonitor.activity.base;

import android.support.v7.app.AppCompatActivity;

import com.velvazo.pekawirtualnymonitor.common.service.analytics.AnalyticsTracker;
import com.google.common.base.Function;

public class TitledAppCompatActivity extends AppCompatActivity {

    protected AnalyticsTracker tracker;

    @Override
    public void onStart() {
        super.onStart();
        // tracker must be assigned before onStart runs, or this call throws. The label comes from
        // this activity, not from the function's argument.
        tracker.trackActivity(this, new Function<Object, String>() {
            public String apply(Object obj) {
                return ActivityLabels.labelFor(TitledAppCompatActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
