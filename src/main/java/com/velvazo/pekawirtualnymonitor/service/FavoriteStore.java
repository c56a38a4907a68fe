/*
 * Adds, removes and checks favourite stops by symbol on top of a FavoriteBollardStore. The store
 * field is null here, and a subclass must assign it before any method is called.
 */
package com.velvazo.pekawirtualnymonitor.service;

import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.google.common.base.Strings;

import org.joda.time.DateTime;

public class FavoriteStore {

  protected FavoriteBollardStore store;

  public void saveFavorite(final String bollardSymbol, final String bollardName, final String street) {
    // A favourite needs both a symbol and a name, or nothing is saved. The street may be null, and
    // the entry is stamped with the current time.
    if (!Strings.isNullOrEmpty(bollardSymbol) && !Strings.isNullOrEmpty(bollardName)) {
      final SavedBollard bollard = new SavedBollard()
          .setSymbol(bollardSymbol)
          .setName(bollardName)
          .setLastUpdated(DateTime.now())
          .setStreet(street);
      store.addBollard(bollard);
    }
  }

  public void removeFavorite(final String bollardSymbol) {
    if (!Strings.isNullOrEmpty(bollardSymbol)) {
      // The bollard is looked up first and that result is passed to removeBollard. An empty or
      // unknown symbol leaves the store untouched.
      final SavedBollard bollard = store.findBollard(bollardSymbol);
      if (bollard != null) {
        store.removeBollard(bollard);
      }
    }
  }

  public boolean isFavorite(final String bollardSymbol) {
    return !Strings.isNullOrEmpty(bollardSymbol) && store.findBollard(bollardSymbol) != null;
  }
}
