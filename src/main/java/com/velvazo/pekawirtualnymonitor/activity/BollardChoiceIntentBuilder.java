/*
 * Builds and starts the intent for the bollard choice screen, aimed at BollardChoiceActivity_,
 * with the bollard name and mode as extras. Set the extras before starting. startForResult
 * launches through the first of these that applies: support fragment, framework fragment, Activity
 * context, bare context.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

public class BollardChoiceIntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<BollardChoiceIntentBuilder>
{

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public BollardChoiceIntentBuilder(Context context) {
        super(context, BollardChoiceActivity_.class);
    }

    // Inherited fields: intent, lastOptions (the launch options) and context
    @Override
    public void startForResult(int requestCode) {
        if (supportFragment!= null) {
            supportFragment.startActivityForResult(intent, requestCode);
        } else if (fragment!= null) {
            // Launch options are passed only on API 16 and later, where this overload exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment.startActivityForResult(intent, requestCode);
            }
        } else if (context instanceof Activity) {
            Activity activity = ((Activity) context);
            ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                context.startActivity(intent, lastOptions);
            } else {
                context.startActivity(intent);
            }
        }
    }

    /**
     * Each setter returns this builder, so calls can chain before start. The name goes under the
     * key "bollardName".
     */
    public BollardChoiceIntentBuilder setBollardName(String bollardName) {
        return super.extra("bollardName", bollardName);
    }

    public BollardChoiceIntentBuilder setBollardMode(BollardMode mode) {
        // Java enums are Serializable, so the mode travels as a serializable extra under
        // "bollardMode".
        return super.extra("bollardMode", mode);
    }

}
