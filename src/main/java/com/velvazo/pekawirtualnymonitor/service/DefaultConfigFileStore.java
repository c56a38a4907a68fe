/*
 * Factory-built ConfigFileStore that keeps the given Context but has an empty init step, so it
 * behaves like the base class.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

public final class DefaultConfigFileStore extends ConfigFileStore {

  private Context context;

  private DefaultConfigFileStore(Context context) {
    this.context = context;
    init();
  }
  
  public static DefaultConfigFileStore create(Context context) {
    return new DefaultConfigFileStore(context);
  }
  
  private void init() {
  }
}
