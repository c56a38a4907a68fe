/*
 * When an item is clicked, puts the FAB layout back on screen through the fragment's
 * resetFabState.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.view.View;

class ResetFabOnClickListener implements View.OnClickListener {
  final FavoriteSearchListFragment fragment;

  ResetFabOnClickListener(FavoriteSearchListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.resetFabState();
  }
}
