/*
 * Builds the intent that opens WidgetConfigureActivity_, can add the widget id to it as an extra,
 * and starts it from a support fragment, a framework fragment or the context.
 */
package com.velvazo.pekawirtualnymonitor.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

public class WidgetConfigureIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<WidgetConfigureIntentBuilder> {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public WidgetConfigureIntentBuilder(Context context) {
        super(context, WidgetConfigureActivity_.class);
    }

    @Override
    public void startForResult(int requestCode) {
        // The launcher is chosen in order: support fragment, then fragment, then context. Options
        // go along only on Jelly Bean and later.
        if (supportFragment != null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else {
            // A context that is not an Activity cannot receive a result, so the activity is simply
            // started and requestCode is dropped.
            if (context instanceof Activity) {
                android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    /**
     * Stores the widget id under the "widgetId" extra that the activity reads.
     */
    public WidgetConfigureIntentBuilder withWidgetId(int widgetId) {
        // The key must stay "widgetId", the name readWidgetId in WidgetConfigureActivity_ looks
        // up.
        return super.extra("widgetId", widgetId);
    }

}
