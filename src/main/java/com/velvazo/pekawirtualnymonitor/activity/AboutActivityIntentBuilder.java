package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.n;

public class AboutActivityIntentBuilder
        extends org.a.a.a.a_2<AboutActivityIntentBuilder>
{

    private Fragment fragment;
    private n supportFragment;

    public AboutActivityIntentBuilder(Context context) {
        // The intent targets AboutActivity_, not AboutActivity.
        super(context, AboutActivity_.class);
    }

    // Inherited fields: c is the intent, a the launch options, b the context
    @Override
    public void a(int requestCode) {
        // The support fragment wins, then the framework fragment, then an Activity context. Any
        // other context ignores requestCode. The SDK 16 checks guard the overloads that take
        // launch options.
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

}
