/*
 * Serves as a generic base for RecyclerView adapters. The item count is the size of the items
 * list, and each new holder wraps a view made by the subclass's createItemView. Binding is left to
 * subclasses.
 */
package com.velvazo.pekawirtualnymonitor.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @param <T> adapter's item type
 * @param <V> item view type
 */
public abstract class BaseRecyclerAdapter<T, V extends View> extends RecyclerView.Adapter<BaseViewHolder> {

    protected List<T> items = new ArrayList<>();

    @Override
    public BaseViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Final, so every holder is a BaseViewHolder around the result of createItemView. The viewType
     * is passed through unchanged.
     */
    public final BaseViewHolder<V> createHolder(final ViewGroup parent, final int viewType) {
        return new BaseViewHolder<>(createItemView(parent, viewType));
    }

    protected abstract V createItemView(ViewGroup parent, int viewType);
}
