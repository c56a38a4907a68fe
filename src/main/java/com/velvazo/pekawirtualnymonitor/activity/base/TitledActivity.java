package com.velvazo.pekawirtualnymonitor.activity.base;

import android.app.Activity;

import com.velvazo.pekawirtualnymonitor.common.service.analytics.AnalyticsTracker;
import com.google.common.base.Function;

public class TitledActivity extends Activity {

    protected AnalyticsTracker tracker;

    @Override
    public void onStart() {
        super.onStart();
        // tracker must be assigned before onStart runs, or this call throws. The label comes from
        // this activity, not from the function's argument.
        tracker.trackActivity(this, new Function<Object, String>() {
            public String apply(Object obj) {
                return ActivityLabels.labelFor(TitledActivity.this);
            }
        });
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
