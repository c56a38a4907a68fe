/*
 * Backs a ListView of bollards held in the adapter's own list, which setBollards replaces
 * wholesale and clearBollards empties. getView fills each row with the bollard name, tag and
 * coloured directions text. It then hands the favourite icon to FavoriteItemView together with the
 * store's saved entry for that tag and the plain directions text. The static directions helpers
 * are public so other views can render the same text. bollardStore is not assigned here, yet
 * getView dereferences it, so a subclass such as InjectedBollardAdapter must set it before any row
 * is drawn.
 */
package com.velvazo.pekawirtualnymonitor.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Bollard;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Direction;
import com.velvazo.pekawirtualnymonitor.view.FavoriteItemView;
import com.mikepenz.iconics.view.IconicsImageView;

import java.util.ArrayList;
import java.util.List;

public class BollardAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Bollard> bollards;
    protected FavoriteBollardStore bollardStore;

    public BollardAdapter(final Context context) {
        this.context = context;
        this.bollards = new ArrayList<>();
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return bollards.size();
    }

    @Override
    public Object getItem(int position) {
        return bollards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so after setBollards the same id can refer to a different
        // bollard.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        // A recycled row is reused when given; inflating with attachToRoot false leaves attaching
        // the row to the ListView.
        if (convertView == null) convertView = inflater.inflate(R.layout.listview_item_bollard, parent, false);
        Bollard item = (Bollard) getItem(position);
        ((TextView) convertView.findViewById(R.id.listview_item_bollard_name)).setText(item.getBollardDescription().getName());
        ((TextView) convertView.findViewById(R.id.listview_item_bollard_symbol)).setText(item.getBollardDescription().getTag());
        bindDescription(item, (TextView) convertView.findViewById(R.id.listview_item_bollard_description));
        IconicsImageView favoriteIcon = (IconicsImageView) convertView.findViewById(R.id.listview_item_bollard_favorite_icon);
        LinearLayout favoriteContainer = (LinearLayout) convertView.findViewById(R.id.listview_item_bollard_favorite_icon_container);
        // The store lookup by tag decides the icon state that bindFavoriteIcon receives below.
        SavedBollard favorite = bollardStore.findBollard(item.getBollardDescription().getTag());
        String tag = item.getBollardDescription().getTag();
        String name = item.getBollardDescription().getName();
        // The favourite entry gets the plain directions text; toString drops the colour spans.
        String description = formatDirections(item).toString();
        FavoriteItemView.bindFavoriteIcon(context, bollardStore, favoriteIcon, favoriteContainer, favorite, tag, name, description);
        return convertView;
    }

    /**
     * Because rows are recycled, the VISIBLE branch is needed to undo a GONE left by an earlier
     * bollard without directions.
     */
    public static void bindDescription(final Bollard bollard, final TextView textView) {
        if (bollard.getDirections() != null && bollard.getDirections().size() > 0) {
            textView.setText(formatDirections(bollard));
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public static SpannableStringBuilder formatDirections(final Bollard bollard) {
        return buildDirectionsText(bollard.getDirections());
    }

    /**
     * Builds "line->direction" entries joined by ", ", with only the line name coloured. Lines "5"
     * to "A" and "12" to "B" give "5->A, 12->B", with spans over 0–1 and 6–8. A null list gives
     * an empty builder.
     */
    private static SpannableStringBuilder buildDirectionsText(final List<Direction> directions) {
        SpannableStringBuilder directionsBuilder = new SpannableStringBuilder("");
        if (directions == null) return directionsBuilder;
        for (Direction direction : directions) {
            // A separator is added only when the builder already holds text, so none precedes the
            // first entry.
            if (directionsBuilder.length() > 0) directionsBuilder.append(", ");
            int lineStart = directionsBuilder.length();
            directionsBuilder.append(direction.getLineName());
            // The span is set right after appending the line name, so lineStart to the current
            // length covers exactly that name and not the arrow or direction.
            directionsBuilder.setSpan(new ForegroundColorSpan(0xff009de0), lineStart, directionsBuilder.length(), 0);
            directionsBuilder.append("->").append(direction.getDirection());
        }
        return directionsBuilder;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list are
     * not shown; bollards must not be null, since ArrayList.addAll throws on null.
     */
    public void setBollards(List<Bollard> bollards) {
        this.bollards.clear();
        this.bollards.addAll(bollards);
        this.notifyDataSetChanged();
    }

    public void clearBollards() {
        this.bollards.clear();
        this.notifyDataSetChanged();
    }
}
