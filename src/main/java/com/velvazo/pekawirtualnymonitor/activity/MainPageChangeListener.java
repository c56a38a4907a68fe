package com.velvazo.pekawirtualnymonitor.activity;

import android.support.v4.view.de;

import com.velvazo.pekawirtualnymonitor.map.PageSelectionAware;

/**
 * Tells a newly selected page that implements PageSelectionAware both its own position and the
 * previously selected one.
 */
class MainPageChangeListener implements de {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void a(int position) {
        if (activity.mainPagerAdapter.getFragment(position) != null
                && activity.mainPagerAdapter.getFragment(position) instanceof PageSelectionAware) {
            ((PageSelectionAware) activity.mainPagerAdapter.getFragment(position))
                    .onSearchStateChanged(position, activity.currentPage);
        }
        // Updated only after the notification, so the fragment receives the old position. On the
        // first selection that is -1.
        activity.currentPage = position;
    }

    @Override
    public void b(int state) {
    }
}
