/*
 * Ties the FAB menu's open and close to the favorites fragment.
 */
package com.velvazo.pekawirtualnymonitor.map;

import com.github.clans.fab.FloatingActionMenu;

class FabMenuToggleListener implements FloatingActionMenu.OnMenuToggleListener {
  final FavoriteSearchListFragment fragment;

  FabMenuToggleListener(FavoriteSearchListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onMenuToggle(boolean opened) {
    // Closing leaves adding mode; opening re-enables helpFab, which openAboutDialog disabled.
    if (!opened) fragment.exitAddingMode();
    else fragment.helpFab.setEnabled(true);
  }
}
