/*
 * An AnalyticsTracker made only through create. The private constructor stores the context and
 * runs an empty init, so all tracking behaviour is inherited.
 */
package com.velvazo.pekawirtualnymonitor.common.service.analytics;

import android.content.Context;

public final class ActivityAnalyticsTracker extends AnalyticsTracker {

	private Context context;	
	
	private ActivityAnalyticsTracker(Context context) {
		super();
		this.context = context;
		init();
	}	
	
	public static ActivityAnalyticsTracker create(Context context) {		
		return new ActivityAnalyticsTracker(context);
	}	
	
	
	private void init() {
	}
	
}
