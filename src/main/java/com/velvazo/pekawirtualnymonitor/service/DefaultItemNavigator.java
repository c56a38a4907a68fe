/*
 * Factory-built ItemNavigator that keeps a Context and runs an empty init step, leaving all
 * navigation to the base class.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

public final class DefaultItemNavigator extends ItemNavigator {

  private Context context;

  private DefaultItemNavigator(Context context) {
    this.context = context;
    init();
  }
  
  public static DefaultItemNavigator create(Context context) {
    return new DefaultItemNavigator(context);
  }
  
  private void init() {
  }
}
