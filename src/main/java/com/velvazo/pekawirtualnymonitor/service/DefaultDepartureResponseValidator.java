/*
 * Factory-built DepartureResponseValidator that keeps a Context and runs an empty init step, so
 * its departure-response null checks are those of the base class.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

public final class DefaultDepartureResponseValidator extends DepartureResponseValidator {

  private Context context;

  private DefaultDepartureResponseValidator(Context context) {
    this.context = context;
    init();
  }
  
  public static DefaultDepartureResponseValidator create(Context context) {
    return new DefaultDepartureResponseValidator(context);
  }
  
  private void init() {
  }
}
