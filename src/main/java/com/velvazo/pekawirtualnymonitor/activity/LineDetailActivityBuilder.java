package com.velvazo.pekawirtualnymonitor.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.n;

/**
 * Builds and starts the intent for LineDetailActivity_.
 */
@SuppressWarnings("all")
public class LineDetailActivityBuilder
    extends org.a.a.a.a_2<LineDetailActivityBuilder> {

  private n supportFragment;

  private Fragment fragment;

  public LineDetailActivityBuilder(Context context) {
    super(context, LineDetailActivity_.class);
  }

  /**
   * Launch source priority: support fragment, then framework fragment, then an Activity context,
   * then a plain Context. The options bundle is passed only on API 16 and above. With a plain
   * Context, requestCode is ignored and no result comes back.
   */
  @Override
  public void a(int requestCode) {
    if (supportFragment!= null) {
      supportFragment.a(c, requestCode);
    } else if (fragment!= null) {
      if (Build.VERSION.SDK_INT >= 16) {
        fragment.startActivityForResult(c, requestCode, a);
      } else {
        fragment.startActivityForResult(c, requestCode);
      }
    } else if (b instanceof Activity) {
      android.support.v4.app.a_2.a(((Activity) b), c,requestCode, a);
    } else {
      if (Build.VERSION.SDK_INT >= 16) {
        b.startActivity(c, a);
      } else {
        b.startActivity(c);
      }
    }
  }

  /**
   * The name of the line
   */
  public LineDetailActivityBuilder setLineName(String lineName) {
    // The name is stored under the extra key "lineName". The builder is returned, so calls can be
    // chained.
    return super.a("lineName", lineName);
  }
}
