/*
 * Turns a search history entry into navigation: the entry's type picks the activity, and its query
 * becomes the bollard or line name passed to that activity.
 */
package com.velvazo.pekawirtualnymonitor.service;

import android.app.Activity;

import com.velvazo.pekawirtualnymonitor.activity.BollardChoiceActivity_;
import com.velvazo.pekawirtualnymonitor.activity.BollardMode;
import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity_;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;

public class ItemNavigator {

  public void openDestination(final Activity activity, final SearchHistoryEntry item) {
    final SearchType type = item.getType();
    // Switching on a null type throws NullPointerException, so every entry must have a type. Any
    // type other than STREET, STOP and LINE_NUMBER opens nothing.
    switch (type) {
      case STREET:
        BollardChoiceActivity_.intent(activity).setBollardMode(BollardMode.STREET).setBollardName(item.getQuery()).start();
        break;
      case STOP:
        BollardChoiceActivity_.intent(activity).setBollardMode(BollardMode.STOP).setBollardName(item.getQuery()).start();
        break;
      case LINE_NUMBER:
        LineDetailActivity_.intent(activity).setLineName(item.getQuery()).start();
        break;
      default:
        break;
    }
  }
}
