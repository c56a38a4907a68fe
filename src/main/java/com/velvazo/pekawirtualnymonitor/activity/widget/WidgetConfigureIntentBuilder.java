package com.velvazo.pekawirtualnymonitor.activity.widget;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.n;

/**
 * Builds the intent that opens WidgetConfigureActivity_.
 */
public class WidgetConfigureIntentBuilder extends org.a.a.a.a_2<WidgetConfigureIntentBuilder> {

    private Fragment fragment;
    private n supportFragment;

    public WidgetConfigureIntentBuilder(Context context) {
        super(context, WidgetConfigureActivity_.class);
    }

    /**
     * Starts from whichever host is set: support fragment first, then fragment, then the context.
     * The extra argument is passed only on Jelly Bean and later.
     */
    @Override
    public void a(int requestCode) {
        if (supportFragment != null) {
            supportFragment.a(c, requestCode);
        } else if (fragment != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(c, requestCode, a);
            } else {
                fragment.startActivityForResult(c, requestCode);
            }
        } else {
            // A context that is not an activity cannot receive a result, so requestCode is dropped
            // there.
            if (b instanceof Activity) {
                android.support.v4.app.a_2.a(((Activity) b), c, requestCode, a);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    b.startActivity(c, a);
                } else {
                    b.startActivity(c);
                }
            }
        }
    }

    /**
     * flags holds the widget id, stored under the "widgetId" extra that the activity reads.
     */
    public WidgetConfigureIntentBuilder withWidgetId(int flags) {
        return super.a("widgetId", flags);
    }

}
