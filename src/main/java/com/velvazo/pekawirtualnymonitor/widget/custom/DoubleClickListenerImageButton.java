/*
 * ImageButton that calls an optional extra click listener before its normal click handling, for
 * both ordinary clicks and context clicks.
 */
package com.velvazo.pekawirtualnymonitor.widget.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

/**
 * Wrapper for ImageButton to support additional listener
 * */
public class DoubleClickListenerImageButton extends ImageButton {

    public DoubleClickListenerImageButton(Context context) {
        super(context);
    }
    public DoubleClickListenerImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public DoubleClickListenerImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from API 21; the annotation only marks this,
     * it does not guard callers on older systems.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DoubleClickListenerImageButton(Context context, AttributeSet attrs,
                                          int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    /**
     * Extra listener set through setSecondOnClickListener; while it is null only the normal click
     * handling runs.
     */
    View.OnClickListener secondOnClickListener;

    public void setSecondOnClickListener(OnClickListener secondListener) {
        this.secondOnClickListener = secondListener;
    }

    /**
     * Calls the extra listener first, then returns the platform result, so any normal
     * OnClickListener still fires after it.
     */
    @Override
    public boolean performClick() {
        if (secondOnClickListener != null)
            secondOnClickListener.onClick(this);
        return super.performClick();
    }

    /**
     * A context click triggers the same extra listener before the platform handling.
     */
    @Override
    public boolean performContextClick() {
        if (secondOnClickListener != null)
            secondOnClickListener.onClick(this);
        return super.performContextClick();
    }
}
