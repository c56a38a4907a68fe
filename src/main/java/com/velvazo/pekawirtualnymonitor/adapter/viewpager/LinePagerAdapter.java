/*
 * Feeds a ViewPager whose page titles come from a list of strings and whose page views are
 * recycler views already inside the container, found by id. The page count follows the list size,
 * so setLines both retitles and resizes the pager before notifying it.
 */
package com.velvazo.pekawirtualnymonitor.adapter.viewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvazo.pekawirtualnymonitor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> lines;
    private LayoutInflater inflater;

    public LinePagerAdapter(Context context) {
        this.context = context;
        // Starts with two titles made only of spaces, so both pages exist before setLines supplies
        // real ones.
        this.lines = Arrays.asList("               ",
                "               ");
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        return v == o;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Both pages reuse the recycler views already present in the container, so they are not
        // added to it again
        View v;
        // Position 0 maps to the forward list; every other position maps to the backward one.
        if (position == 0) {
            v = container.findViewById(R.id.activity_line_detail_recycler_view_forward);
        } else {
            v = container.findViewById(R.id.activity_line_detail_recycler_view_backward);
        }
        return v;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return lines.get(position);
    }

    public void setLines(List<String> lines) {
        // A null list becomes empty, so getCount returns 0 and the pager shows no pages.
        if (lines == null)
            lines = new ArrayList<>();

        this.lines = lines;
        notifyDataSetChanged();
    }
}
