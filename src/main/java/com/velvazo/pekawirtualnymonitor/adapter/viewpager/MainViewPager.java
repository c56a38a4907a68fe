/*
 * Extends ViewPager with a switch that, when off, makes it ignore touch events so swiping cannot
 * change pages; it is on by default.
 */
package com.velvazo.pekawirtualnymonitor.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MainViewPager extends ViewPager {

    private boolean pagingEnabled = true;

    public MainViewPager(Context context) {
        super(context);
    }

    public MainViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            // Returning false leaves the gesture to child views instead of the pager claiming it
            // for a swipe.
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(event);
    }


    public void setPagingEnabled(boolean enable) {
        this.pagingEnabled = enable;
    }

}
