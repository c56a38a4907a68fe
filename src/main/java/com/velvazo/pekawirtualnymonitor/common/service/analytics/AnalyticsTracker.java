package com.velvazo.pekawirtualnymonitor.common.service.analytics;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.TrackerResources;
import com.google.android.gms.analytics.g;
import com.google.android.gms.analytics.k;
import com.google.android.gms.analytics.p;
import com.google.common.base.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsTracker {

    private Logger logger = LoggerFactory.getLogger(AnalyticsTracker.class);
    private String activityName = null;

    /**
     * The solver is applied to null. A null name means nothing is sent or logged, though the field
     * still stores that null.
     */
    public void trackActivity(Context context, Function<Object, String> activityNameSolver) {
        activityName = activityNameSolver.apply(null);
        if (activityName != null) {
            p tracker = getTracker(context);
            tracker.a(activityName);
            tracker.a(new k().a());
            logger.info("GPE: Tracker, Activity launched: " + activityName);
        }
    }

    /**
     * Synchronized, so concurrent callers obtain the tracker one at a time.
     */
    synchronized public p getTracker(Context context) {
        return g.a(context).a(TrackerResources.app_tracker);
    }
}
