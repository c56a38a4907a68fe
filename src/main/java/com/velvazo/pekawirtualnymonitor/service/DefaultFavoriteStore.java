/*
 * Factory-built FavoriteStore whose private constructor stores the Context and then calls init.
 * Init fills the inherited store field with a FavoriteBollardStoreImpl, which every base method
 * dereferences.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

public final class DefaultFavoriteStore extends FavoriteStore {

  private Context context;

  private DefaultFavoriteStore(Context context) {
    this.context = context;
    init();
  }
  
  public static DefaultFavoriteStore create(Context context) {
    return new DefaultFavoriteStore(context);
  }
  
  private void init() {
    store = FavoriteBollardStoreImpl.create(context);
  }
}
