package com.velvazo.pekawirtualnymonitor.map;

import android.graphics.Point;
import android.view.Display;
import android.view.View;

class HideFabRunnable implements Runnable {
  final FavoriteSearchListFragment fragment;

  HideFabRunnable(FavoriteSearchListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
    Point outPoint = new Point();
    display.getSize(outPoint);
    int screenWidth = outPoint.x;
    int fabLayoutLocation[] = new int[2];
    fragment.fabLayout.getLocationOnScreen(fabLayoutLocation);
    fragment.fabLayout.setVisibility(View.VISIBLE);
    // Moves the layout a screen width right of its screen position after 950 ms, taking 1200 ms.
    // Adding mode is left immediately, not once the animation finishes.
    fragment.fabLayout.animate()
        .setDuration(1200)
        .setStartDelay(950)
        .x(fabLayoutLocation[0] + screenWidth);
    fragment.exitAddingMode();
    fragment.fabMenu.close(true);
  }
}
