/*
 * Item views are created per holder by inflateItemView and bound with the adapter itself as click
 * listener, so onClick receives a BollardItemView and reads its bollard back from it. The click
 * builds a DepartureActivity_ intent from activity with the bollard tag, its truncated name and
 * the cloud button shown. The line filter is read from filterTag at click time. Items live in the
 * base class's list, which addItems grows and clearItems empties.
 */
package com.velvazo.pekawirtualnymonitor.adapter.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.activity.LineDetailActivity;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDescription;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.velvazo.pekawirtualnymonitor.recycler.BaseRecyclerAdapter;
import com.velvazo.pekawirtualnymonitor.recycler.BaseViewHolder;
import com.velvazo.pekawirtualnymonitor.view.BollardItemView;
import com.velvazo.pekawirtualnymonitor.view.InflatingBollardItemView;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;

import java.util.List;

/**
 * Recycler adapter of bollard descriptions. Clicking one opens departures for that bollard,
 * filtered to the filterTag line. activity and toastShower are assigned by a subclass.
 */
public class BollardDescriptionAdapter extends BaseRecyclerAdapter<BollardDescription, BollardItemView> implements View.OnClickListener {

    protected LineDetailActivity activity;
    protected ToastShower toastShower;
    /**
     * Package-private and null until setFilterTag is called; since it is read on each click, a
     * later setFilterTag affects all subsequent clicks.
     */
    String filterTag;

    @Override
    protected BollardItemView createItemView(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    /**
     * position indexes items directly, so it must be below the item count.
     */
    public void bindItem(BaseViewHolder<BollardItemView> viewHolder, int position) {
        BollardItemView item = viewHolder.getView();
        item.bind(items.get(position), position, this);
    }

    @Override
    public void onClick(View clickedView) {
        BollardItemView itemView = (BollardItemView) clickedView;
        String tag = itemView.getBollard().getTag();
        DepartureActivity_.
                intent(activity).
                setBollardSymbol(tag).
                setBollardName(itemView.getBollard().getTruncatedName()).
                setLineFilter(new LineFilter().putLine(filterTag, true)).
                setAddPekaCloudFabVisible(true).
                start();
    }

    protected BollardItemView inflateItemView(ViewGroup parent, int viewType) {
        BollardItemView item = InflatingBollardItemView.create(parent.getContext(), null);
        // Each view gets the item count at creation only; views created earlier keep the older
        // count after addItems or clearItems.
        item.setCount(getItemCount());
        return item;
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // RecyclerView's observable throws on a null observer, so a null one is skipped.
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(final List<BollardDescription> bollards) {
        if (bollards != null) {
            this.items.addAll(bollards);
        }
        // Notifies even when bollards is null, so a null argument only causes a redraw.
        this.notifyDataSetChanged();
    }

    public void setFilterTag(String filterTag) {
        this.filterTag = filterTag;
    }
}
