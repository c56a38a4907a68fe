/*
 * Launches the about screen through the annotation library's intent builder, aimed at the
 * AboutActivity_ subclass. startForResult picks its launcher in a fixed order: a support fragment,
 * then a framework fragment, then an Activity context, and otherwise the bare context.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class AboutActivityIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<AboutActivityIntentBuilder>
{

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public AboutActivityIntentBuilder(Context context) {
        super(context, AboutActivity_.class);
    }

    // Inherited fields: intent, lastOptions (the launch options) and context
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment!= null) {
            // The overload that takes launch options exists only from API 16 (JELLY_BEAN), so
            // older versions start without lastOptions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
            // A plain Context cannot receive results, so requestCode is dropped and the activity
            // is only started.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

}
