package com.velvazo.pekawirtualnymonitor.activity;

import android.support.v4.view.ViewPager;

import com.velvazo.pekawirtualnymonitor.map.PageSelectionAware;

/**
 * Tells a newly selected page that implements PageSelectionAware both its own position and the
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
    public void onPageScrollStateChanged(int state) {
    }
}
