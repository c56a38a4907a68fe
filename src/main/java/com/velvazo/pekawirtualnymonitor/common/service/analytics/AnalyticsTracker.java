/*
 * Sends an analytics screen view for an activity. The screen name comes from a solver function,
 * and each hit uses a tracker freshly created from the shared GoogleAnalytics instance.
 */
package com.velvazo.pekawirtualnymonitor.common.service.analytics;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.TrackerResources;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.common.base.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AnalyticsTracker {

    private Logger logger = LoggerFactory.getLogger(AnalyticsTracker.class);
    private String activityName = null;

    public void trackActivity(Context context, Function<Object, String> activityNameSolver) {
        // The solver is called with null as its input. A null name skips tracking, so no hit is
        // sent and nothing is logged.
        activityName = activityNameSolver.apply(null);
        if (activityName != null) {
            Tracker tracker = getTracker(context);
            tracker.setScreenName(activityName);
            tracker.send(new HitBuilders.ScreenViewBuilder().build());
            logger.info("GPE: Tracker, Activity launched: " + activityName);
        }
    }

    synchronized public Tracker getTracker(Context context) {
        // This creates a new tracker on every call, configured from the app tracker resource.
        return GoogleAnalytics.getInstance(context).newTracker(TrackerResources.app_tracker);
    }
}
