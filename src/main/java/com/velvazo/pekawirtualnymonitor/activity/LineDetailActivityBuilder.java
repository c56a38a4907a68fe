/*
 * Builds the Intent that opens LineDetailActivity_ and launches it from whichever host is set.
 * startForResult prefers a support fragment, then a platform fragment, then an Activity context.
 * Otherwise it falls back to a plain startActivity, where no result can come back. setLineName
 * stores the line under the extra key lineName.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;

@SuppressWarnings("all")
public class LineDetailActivityBuilder
    extends org.androidannotations.api.builder.ActivityIntentBuilder<LineDetailActivityBuilder> {

  private android.support.v4.app.Fragment supportFragment;

  private Fragment fragment;

  public LineDetailActivityBuilder(Context context) {
    super(context, LineDetailActivity_.class);
  }

  @Override
  public void startForResult(int requestCode) {
    if (supportFragment!= null) {
      supportFragment.startActivityForResult(intent, requestCode);
    } else if (fragment!= null) {
      // Launch options in lastOptions are passed only on API 16 and above; on older versions they
      // are dropped.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        fragment.startActivityForResult(intent, requestCode, lastOptions);
      } else {
        fragment.startActivityForResult(intent, requestCode);
      }
    } else if (context instanceof Activity) {
      android.support.v4.app.ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
    } else {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        context.startActivity(intent, lastOptions);
      } else {
        context.startActivity(intent);
      }
    }
  }

  /**
   * The name of the line
   */
  public LineDetailActivityBuilder setLineName(String lineName) {
    return super.extra("lineName", lineName);
  }
}
