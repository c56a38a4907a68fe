package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.n;

import com.velvazo.pekawirtualnymonitor.view.LineFilter;

/**
 * Builds the launch for DepartureActivity_. Each setter stores an extra under a key spelled the
 * same as the matching DepartureActivity field.
 */
public class DepartureActivityBuilder extends org.a.a.a.a_2<DepartureActivityBuilder> {

    private Fragment fragment_;
    private n supportFragment_;

    public DepartureActivityBuilder(Context context) {
        super(context, DepartureActivity_.class);
    }


    /**
     * Starts from whichever host was set, in this order: support fragment, framework fragment,
     * then an Activity. Any other context starts the activity without a result, so requestCode is
     * unused there. The three-argument fragment and context overloads exist only from API 16.
     */
    @Override
    public void a(int requestCode) {
        if (supportFragment_ != null) {
            supportFragment_.a(c, requestCode);
        } else if (fragment_ != null) {
            if (Build.VERSION.SDK_INT >= 16) {
                fragment_.startActivityForResult(c, requestCode, a);
            } else {
                fragment_.startActivityForResult(c, requestCode);
            }
        } else {
            if (b instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
            } else {
                if (Build.VERSION.SDK_INT >= 16) {
                    b.startActivity(c, a);
                } else {
                    b.startActivity(c);
                }
            }
        }
    }

    public DepartureActivityBuilder setAddPekaCloudFabVisible(boolean addPekaCloudFabVisible) {
        return super.a("addPekaCloudFabVisible", addPekaCloudFabVisible);
    }

    public DepartureActivityBuilder setLineFilter(LineFilter lineFilter_) {
        return super.a("lineFilter", lineFilter_);
    }

    public DepartureActivityBuilder setBollardSymbol(String bollardSymbol_) {
        return super.a("bollardSymbol", bollardSymbol_);
    }

    public DepartureActivityBuilder setBollardDescription(String bollardDescription_) {
        return super.a("bollardDescription", bollardDescription_);
    }

    public DepartureActivityBuilder setBollardName(String bollardName_) {
        return super.a("bollardName", bollardName_);
    }
}
