/*
 * Keeps the item view typed as V, so adapters can call getView without a cast.
 */
package com.velvazo.pekawirtualnymonitor.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder<V extends View> extends RecyclerView.ViewHolder {

    private V view;

    public BaseViewHolder(final V view) {
        super(view);
        this.view = view;
    }

    public V getView() {
        return view;
    }
}
