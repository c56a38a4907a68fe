/*
 * Reports page selections of the main pager to the selected page's fragment and records each
 * selection in MainActivity.currentPage. The fragment is looked up in the adapter's cache, so a
 * page not yet cached gets no callback.
 */
package com.velvazo.pekawirtualnymonitor.activity;

import android.support.v4.view.ViewPager;

import com.velvazo.pekawirtualnymonitor.map.SearchStateListener;

/**
 * Tells a newly selected page that implements SearchStateListener both its own position and the
 * previously selected one.
 */
class MainPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainActivity activity;

    MainPageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.mainPagerAdapter.getCachedFragment(position) != null
                && activity.mainPagerAdapter.getCachedFragment(position) instanceof SearchStateListener) {
            ((SearchStateListener) activity.mainPagerAdapter.getCachedFragment(position))
                    .onSearchStateChanged(position, activity.currentPage);
        }
        // Updated after the callback, so the callback sees the old value: a first selection of
        // page 2 reports (2, -1).
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
