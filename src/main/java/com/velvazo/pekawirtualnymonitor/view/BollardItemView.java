/*
 * Row view for one bollard in an ordered list: bind shows the bollard's truncated name and picks a
 * start, stop or middle path icon from the row's position and the count set beforehand. Its layout
 * root, mainLayout, is supplied by a subclass, which then calls onLayoutReady; bind needs it set
 * first.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.velvazo.pekawirtualnymonitor.common.util.AndroidUtil;

public class BollardItemView extends FrameLayout
    {
    BollardDescription bollard;
    private Context context;

    protected RelativeLayout mainLayout;
    /**
     * Stays 0 until setCount runs, and then only position -1 would match the last-row check.
     */
    private int count;

    public BollardDescription getBollard() {
        return bollard;
    }

    public BollardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    protected void onLayoutReady() {

    }

    public void bind(final BollardDescription bollard, int position, View.OnClickListener onClickListener) {
        this.bollard = bollard;
        TextView textViewForName = (TextView) mainLayout.findViewById(R.id.item_bollard_description_single_line_tv_name);
        textViewForName.setText(bollard.getTruncatedName());

        ImageView bollardPosIcon = (ImageView) mainLayout.findViewById(R.id.item_bollard_description_single_line_bollard_pos_icon);
        // Position 0 is tested first, so in a one-row list (count 1) the row gets the start icon,
        // not the stop icon.
        if (position == 0) {
            bollardPosIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.path_start, 32, 32));
        } else if (position == count - 1) {
            bollardPosIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.path_stop, 32, 32));
        } else {
            bollardPosIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.path, 32, 32));
        }

        // A null listener leaves any listener set earlier in place.
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
    }

    public void setCount(int count) {
        this.count = count;
    }
}
