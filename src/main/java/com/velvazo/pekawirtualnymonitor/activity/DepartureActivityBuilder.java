/*
 * Builds the Intent that starts DepartureActivity_ and fills its extras. Each setter stores one
 * value under a key equal to the activity field it feeds and returns the builder so calls can be
 * chained. startForResult launches from whichever host is set.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import com.velvazo.pekawirtualnymonitor.view.LineFilter;

public class DepartureActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<DepartureActivityBuilder> {

    private Fragment fragment_;
    private android.support.v4.app.Fragment supportFragment_;

    public DepartureActivityBuilder(Context context) {
        super(context, DepartureActivity_.class);
    }


    @Override
    public void startForResult(int requestCode) {
        // Hosts are tried in this order: support fragment, framework fragment, then the context. A
        // framework fragment passes lastOptions only on API 16 and above.
        if (supportFragment_ != null) {
            supportFragment_.startActivityForResult(intent, requestCode);
        } else if (fragment_ != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                fragment_.startActivityForResult(intent, requestCode);
            }
        } else {
            // A context that is not an Activity cannot get a result back, so it falls back to
            // startActivity and requestCode is unused, again passing options only on API 16 and
            // above.
            if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    context.startActivity(intent, lastOptions);
                } else {
                    context.startActivity(intent);
                }
            }
        }
    }

    public DepartureActivityBuilder setAddPekaCloudFabVisible(boolean addPekaCloudFabVisible) {
        return super.extra("addPekaCloudFabVisible", addPekaCloudFabVisible);
    }

    public DepartureActivityBuilder setLineFilter(LineFilter lineFilter) {
        return super.extra("lineFilter", lineFilter);
    }

    public DepartureActivityBuilder setBollardSymbol(String bollardSymbol) {
        return super.extra("bollardSymbol", bollardSymbol);
    }

    public DepartureActivityBuilder setBollardDescription(String bollardDescription) {
        return super.extra("bollardDescription", bollardDescription);
    }

    public DepartureActivityBuilder setBollardName(String bollardName) {
        return super.extra("bollardName", bollardName);
    }
}
