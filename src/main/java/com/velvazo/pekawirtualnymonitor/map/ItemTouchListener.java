/*
 * Passes list item taps to the fragment, which keeps the tapped view only while adding mode is on.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.util.Log;
import android.view.View;

class ItemTouchListener implements View.OnClickListener {
  final FavoriteSearchListFragment fragment;

  ItemTouchListener(FavoriteSearchListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    Log.i(FavoriteSearchListFragment.TAG, "Adapter: on any item touched called");
    fragment.rememberSelection(v);
  }
}
