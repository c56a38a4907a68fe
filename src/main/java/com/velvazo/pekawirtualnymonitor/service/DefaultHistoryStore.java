/*
 * Factory-built HistoryStore whose private constructor stores the Context and then calls init.
 * Init fills the inherited store field with a SearchHistoryStoreImpl, which every base method
 * dereferences.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.store.SearchHistoryStoreImpl;

public final class DefaultHistoryStore extends HistoryStore {

  private Context context;

  private DefaultHistoryStore(Context context) {
    this.context = context;
    init();
  }
  
  public static DefaultHistoryStore create(Context context) {
    return new DefaultHistoryStore(context);
  }
  
  private void init() {
    store = SearchHistoryStoreImpl.create(context);
  }
}
