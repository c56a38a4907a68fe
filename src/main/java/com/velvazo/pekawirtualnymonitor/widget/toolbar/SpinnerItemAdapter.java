/*
 * Adapts SpinnerItem entries for the type spinner, drawing each as a square icon both in the
 * closed spinner and in its drop-down.
 */
package com.velvazo.pekawirtualnymonitor.widget.toolbar;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

public class SpinnerItemAdapter extends ArrayAdapter<SpinnerItem> {
    private SpinnerItem[] items;

    public SpinnerItemAdapter(Context context, SpinnerItem[] items) {
        super(context, android.R.layout.simple_spinner_item, items);
        this.items = items;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position);
    }

    /**
     * Builds a new ImageView on every call, ignoring convertView, and sets the icon as its
     * background so it fills the square.
     */
    private View createItemView(int position) {
        final Resources res = getContext().getResources();
        float dimensionInDp = 48;
        // Converts dp to pixels, rounding to nearest: density 2.0 gives 48 × 2 + 0.5 = 96.5,
        // truncated to 96, and density 1.5 gives 72.
        int dimensionInPixels = (int) (dimensionInDp * res.getDisplayMetrics().density + 0.5f);
        final ImageView imageView = new ImageView(getContext());
        imageView.setBackgroundResource(items[position].iconResId);
        imageView.setLayoutParams(new AbsListView.LayoutParams(dimensionInPixels, dimensionInPixels));
        return imageView;
    }
}
