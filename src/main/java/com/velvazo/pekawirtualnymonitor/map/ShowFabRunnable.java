/*
 * Slides the fragment's FAB layout in from the right edge of the screen; showFabAnimated posts it
 * to the UI thread on API 16 and newer.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.graphics.Point;
import android.view.Display;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

class ShowFabRunnable implements Runnable {
  final FavoriteSearchListFragment fragment;

  ShowFabRunnable(FavoriteSearchListFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    Display display = fragment.getActivity().getWindowManager().getDefaultDisplay();
    Point outPoint = new Point();
    display.getSize(outPoint);
    int screenWidth = outPoint.x;
    int fabLayoutLocation[] = new int[2];
    // The layout's current left edge on screen gives the shift: for example, with a screen width
    // of 1080 and x at 900, the translation is 180.
    fragment.fabLayout.getLocationOnScreen(fabLayoutLocation);
    // Start off-screen on the right and slide into place
    fragment.fabLayout.setTranslationX(screenWidth - fabLayoutLocation[0]);
    fragment.fabLayout.setVisibility(View.VISIBLE);
    // After 200 ms the translation eases back to zero, slowing as it reaches its resting place.
    fragment.fabLayout.animate()
        .setStartDelay(200)
        .translationX(0)
        .setInterpolator(new DecelerateInterpolator());
  }
}
