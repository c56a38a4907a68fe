/*
 * Click behaviour has two modes chosen by navigateOnClick. In navigate mode, the default, a click
 * opens DepartureActivity_ for the clicked bollard and then runs the click listeners. In selection
 * mode, a click clears every favourite flag, sets the flag on the clicked bollard and calls the
 * touch listener, so the flag acts as a single selection that findSelected reads back. Listener
 * exceptions are caught and logged, so they do not propagate out of onClick.
 */
package com.velvazo.pekawirtualnymonitor.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity_;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.prefs.AppPreferences;
import com.velvazo.pekawirtualnymonitor.notification.ToastShower;
import com.velvazo.pekawirtualnymonitor.recycler.BaseRecyclerAdapter;
import com.velvazo.pekawirtualnymonitor.recycler.BaseViewHolder;
import com.velvazo.pekawirtualnymonitor.view.FavoriteItemView;
import com.velvazo.pekawirtualnymonitor.view.InflatingFavoriteCardView;
import com.google.common.collect.Lists;

import java.util.List;

/**
 * Recycler adapter over SavedBollard items held in favorites, not the base items list. getItemCount is
 * overridden to match.
 */
public class FavoriteItemsListAdapter extends BaseRecyclerAdapter<SavedBollard, FavoriteItemView> implements View.OnClickListener {

    private static String TAG = "FavoriteItemsListAdapter";

    /**
     * Every bind, count and selection method reads this list.
     */
    private List<SavedBollard> favorites = Lists.newArrayList();
    protected Context context;

    protected AppPreferences preferences;
    protected ToastShower toastShower;

    boolean navigateOnClick = true;
    /**
     * Called only in selection mode, after the flags have been updated and the list redrawn.
     */
    View.OnClickListener itemTouchListener;
    View.OnClickListener itemClickListener;
    /**
     * Called in navigate mode after the activity starts and after itemClickListener;
     * setClickListener assigns it.
     */
    View.OnClickListener secondaryClickListener;

    @Override
    protected FavoriteItemView createItemView(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        bindItem(viewHolder, position);
    }

    public void bindItem(BaseViewHolder<FavoriteItemView> viewHolder, int position) {
        FavoriteItemView item = viewHolder.getView();
        // The item view gets this adapter as its listener, so onClick receives a FavoriteItemView.
        item.bind(favorites.get(position), position, this);
    }

    @Override
    public void onClick(View clickedView) {
        FavoriteItemView itemView = (FavoriteItemView) clickedView;
        SavedBollard bollard = itemView.getBollard();
        if (!navigateOnClick) {
            // Clearing all flags first keeps at most one bollard flagged: with A flagged, clicking
            // B leaves only B flagged. The redraw that follows shows the change.
            deselectAll(false);
            bollard.setFavourite(true);
            notifyDataSetChanged();
            try {
                if (itemTouchListener != null) itemTouchListener.onClick(clickedView);
            } catch (Exception e) {
                Log.e(TAG, "Exception during adapter item touch: " + e.toString());
            }
        } else {
            String name = bollard.getName();
            // context is set by a subclass or, failing that, by inflateItemView, which has run
            // before any item view exists to be clicked.
            DepartureActivity_.
                    intent(context).
                    setBollardSymbol(itemView.getBollard().getSymbol()).
                    setBollardName(name).
                    setAddPekaCloudFabVisible(true).
                    start();
            try {
                if (itemClickListener != null) itemClickListener.onClick(clickedView);
                if (secondaryClickListener != null) secondaryClickListener.onClick(clickedView);
            } catch (Exception e) {
                Log.e(TAG, "Exception during adapter item click: " + e.toString());
            }
        }
    }

    /**
     * Clears the favourite flag on every item without redrawing; onClick calls
     * notifyDataSetChanged itself after setting the new flag.
     */
    private void deselectAll(boolean notify) {
        for (SavedBollard bollard : favorites) {
            bollard.setFavourite(false);
        }
    }

    protected FavoriteItemView inflateItemView(ViewGroup parent, int viewType) {
        // Falls back to the application context only when nothing else set one, and keeps it, so
        // later navigation uses the same context.
        if (this.context == null) this.context = PekaMonitorBaseApplication.getAppContext();
        return InflatingFavoriteCardView.create(context, null);
    }

    @Override
    public int getItemCount() {
        return favorites.size();
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // RecyclerView's observable throws on a null observer, so a null one is skipped.
        if (observer != null) {
            super.unregisterAdapterDataObserver(observer);
        }
    }

    public void clearItems() {
        this.favorites.clear();
        this.notifyDataSetChanged();
    }

    public void addItems(final List<SavedBollard> bollards) {
        // bollards must not be null, because addAll throws on null, whereas
        // BollardDescriptionAdapter.addItems tolerates it.
        this.favorites.addAll(bollards);
        this.notifyDataSetChanged();
    }

    public void setNavigateOnClick(boolean navigateOnClick) {
        this.navigateOnClick = navigateOnClick;
    }

    /**
     * Returns the first flagged bollard in list order, or null when none is flagged or the list is
     * empty.
     */
    public SavedBollard findSelected() {
        SavedBollard selected = null;
        for (SavedBollard bollard : this.favorites) {
            if (bollard.isFavourite()) {
                selected = bollard;
                break;
            }
        }
        return selected;
    }

    /**
     * Unlike the selection path in onClick, this does not redraw; a caller whose rows show the
     * flag must notify afterwards.
     */
    public void clearSelection() {
        for (SavedBollard bollard : this.favorites) {
            if (bollard.isFavourite()) bollard.setFavourite(false);
        }
    }

    public void setTouchListener(View.OnClickListener listener) {
        this.itemTouchListener = listener;
    }

    public void setClickListener(View.OnClickListener listener) {
        this.secondaryClickListener = listener;
    }
}
