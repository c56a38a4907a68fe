package com.velvazo.pekawirtualnymonitor.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws the theme's listDivider after each child: below it in vertical mode, to its right in
 * horizontal mode.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    /**
     * Current orientation: LinearLayoutManager.HORIZONTAL or VERTICAL.
     */
    private int orientation;

    /**
     * @param context     The context to be used for retrieving the divider Drawable from the theme
     * @param orientation The RecyclerView orientation to draw this divider
     */
    public DividerItemDecoration(Context context, int orientation) {
        // Index 0 of the TypedArray corresponds to the first entry of ATTRS, listDivider.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        // The TypedArray must be recycled once read, and is not used afterwards.
        a.recycle();
        setOrientation(orientation);
    }

    /**
     * Orientation setter
     *
     * @param orientation LinearLayoutManager.HORIZONTAL or VERTICAL
     */
    public void setOrientation(int orientation) {
        // Only HORIZONTAL and VERTICAL are accepted. Anything else throws and leaves the previous
        // orientation in place.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    /**
     * Draws the dividers between items according to the current orientation.
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Any orientation other than VERTICAL draws horizontal dividers.
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        // The divider spans the parent's width minus left and right padding.
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // The divider starts just past the child's bottom margin. For example, bottom 200,
            // margin 8 and height 2 give a strip from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // For example, right edge 300, margin 4 and width 1 give a strip from 304 to 305.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * Reserves space for the divider below (vertical) or to the right of (horizontal) each item.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Offsets equal the drawn size, so the divider sits in reserved space instead of
            // overlapping the next item.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
