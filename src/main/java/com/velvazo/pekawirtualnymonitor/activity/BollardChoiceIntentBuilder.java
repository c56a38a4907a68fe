package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.n;

public class BollardChoiceIntentBuilder
        extends org.a.a.a.a_2<BollardChoiceIntentBuilder>
{

    private Fragment fragment;
    private n supportFragment;

    public BollardChoiceIntentBuilder(Context context) {
        // The intent targets BollardChoiceActivity_, not BollardChoiceActivity.
        super(context, BollardChoiceActivity_.class);
    }

    // Inherited fields: c is the intent, a the launch options, b the context
    @Override
    public void a(int requestCode) {
        // Tries the support fragment, then the framework fragment, then an Activity context. A
        // plain context starts the activity without a result. On API 16 and up the launch options
        // are passed as well.
        if (supportFragment!= null) {
            supportFragment.a(c, requestCode);
        } else if (fragment!= null) {
            if (Build.VERSION.SDK_INT >= 16) {
                fragment.startActivityForResult(c, requestCode, a);
            } else {
                fragment.startActivityForResult(c, requestCode);
            }
        } else if (b instanceof Activity) {
            Activity activity = ((Activity) b);
            ActivityCompat.startActivityForResult(activity, c, requestCode, a);
        } else {
            if (Build.VERSION.SDK_INT >= 16) {
                b.startActivity(c, a);
            } else {
                b.startActivity(c);
            }
        }
    }

    public BollardChoiceIntentBuilder setBollardName(String bollardName) {
        // "bollardName" and "bollardMode" are the extra names the intent carries. Changing either
        // one changes the key under which the value is stored.
        return super.a("bollardName", bollardName);
    }

    public BollardChoiceIntentBuilder setBollardMode(BollardMode mode) {
        return super.a("bollardMode", mode);
    }

}
