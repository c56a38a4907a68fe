/*
 * List adapter for search history entries with position-based selection. Each row shows the query,
 * the translated type and an icon chosen first by starred state and then by type; selected rows
 * get the accent background. Selection lives in a map keyed by row position, not by entry, so it
 * stays on the same positions if items move or are removed. Every select, deselect or
 * clearSelection call redraws the list.
 */
package com.velvazo.pekawirtualnymonitor.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.PekaMonitorBaseApplication;
import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.search.SearchHistoryEntry;
import com.velvazo.pekawirtualnymonitor.common.search.SearchType;
import com.velvazo.pekawirtualnymonitor.common.util.AndroidUtil;
import com.google.common.collect.FluentIterable;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.HashMap;

public class SelectableAdapter extends AppendableArrayAdapter<SearchHistoryEntry> {

    /**
     * Only positions marked by select are present, and each is mapped to true; deselect removes
     * the key rather than storing false.
     */
    private HashMap<Integer, Boolean> selectedPositions = new HashMap<>();

    private int layoutResId;
    private Context context;

    public SelectableAdapter(final Context context, final int layoutResId) {
        super(context, layoutResId);
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelativeLayout entry = (RelativeLayout) convertView;
        if (entry == null) {
            // The context must be an Activity because its inflater is used; with a null parent,
            // layout params from the layout's root element are not applied.
            entry = (RelativeLayout) ((Activity) context).getLayoutInflater().inflate(layoutResId, null);
        }
        SearchHistoryEntry historyEntry = getItem(position);
        ((TextView) entry.findViewById(R.id.listview_item_search_name)).setText(historyEntry.getQuery());
        ((TextView) entry.findViewById(R.id.listview_item_search_type)).setText(historyEntry.getType() != null ? historyEntry.getType().getTranslatedName(PekaMonitorBaseApplication.getAppContext()) : "");
        IconicsImageView typeIcon = (IconicsImageView) entry.findViewById(R.id.listview_item_search_type_icon);
        // Starred wins over type, so a starred entry shows the history icon even when it has a
        // type. Every branch sets visibility, because a recycled row may still carry GONE from an
        // earlier entry.
        if (historyEntry.isStarred()) {
            typeIcon.setImageDrawable(new IconicsDrawable(context, GoogleMaterial.Icon.gmd_history).color(Color.BLACK).sizeDp(32));
            typeIcon.setVisibility(View.VISIBLE);
        } else if (historyEntry.getType() == SearchType.STREET) {
            typeIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.street, 32, 32));
            typeIcon.setVisibility(View.VISIBLE);
        } else if (historyEntry.getType() == SearchType.LINE_NUMBER) {
            typeIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.tram, 32, 32));
            typeIcon.setVisibility(View.VISIBLE);
        } else if (historyEntry.getType() == SearchType.STOP) {
            typeIcon.setImageDrawable(AndroidUtil.scaleDrawable(context, R.drawable.bus_stop, 32, 32));
            typeIcon.setVisibility(View.VISIBLE);
        } else {
            typeIcon.setVisibility(View.GONE);
        }
        // Presence of the key, not its value, picks the accent colour; this agrees with isSelected
        // because stored values are always true.
        entry.setBackgroundColor(context.getResources().getColor((selectedPositions.get(position) != null) ? R.color.accent : android.R.color.transparent));
        return entry;
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        // Android's Observable throws on a null observer, so a null one is dropped here instead of
        // being passed on.
        if (observer != null) {
            super.unregisterDataSetObserver(observer);
        }
    }

    public void select(final int position) {
        selectedPositions.put(position, true);
        this.notifyDataSetChanged();
    }

    public int selectedCount() {
        // Counts map entries whose value is true through SelectedEntryPredicate; since only true
        // values are stored, this equals the map size.
        return FluentIterable.from(selectedPositions.entrySet()).filter(new SelectedEntryPredicate(this)).size();
    }

    public boolean allSelected() {
        // Compares the number of selected positions with the row count: 3 rows with positions 0, 1
        // and 2 selected gives true.
        return selectedPositions.size() == getCount();
    }

    public boolean isSelected(final int position) {
        // A position that was never selected yields null, which counts as not selected.
        Boolean isSelected = selectedPositions.get(position);
        return isSelected != null &&
                isSelected;
    }

    public void deselect(final int position) {
        selectedPositions.remove(position);
        notifyDataSetChanged();
    }

    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
    }
}
