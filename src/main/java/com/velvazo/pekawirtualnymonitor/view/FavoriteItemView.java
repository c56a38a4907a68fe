/*
 * Base row for a saved bollard. bind stores the bollard, lets the subclass fill its views through
 * showBollard, colours the row and sets its click listener. The static bindFavoriteIcon draws a
 * star; on each tap it changes the store and calls itself with the store's fresh lookup, so the
 * icon keeps following the store.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;
import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import org.joda.time.DateTime;

/**
 * A favourite bollard's row. A favourite marked in its favourite flag is shown as selected.
 */
public abstract class FavoriteItemView extends FrameLayout {

    /**
     * Null until bind is first called.
     */
    SavedBollard bollard;

    public FavoriteItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavedBollard getBollard() {
        return bollard;
    }

    public void bind(final SavedBollard bollard, int position, View.OnClickListener onClickListener) {
        // bollard must be non-null, since isFavourite is called on it two steps later.
        this.bollard = bollard;
        showBollard(bollard);
        setBackgroundColor(bollard.isFavourite() ? getResources().getColor(R.color.accent) : Color.TRANSPARENT);
        setOnClickListener(onClickListener);
    }

    protected abstract void showBollard(SavedBollard bollard);

    /**
     * Draws the star of a bollard in a list, filled when it is a favourite; a tap on the container
     * adds it to or removes it from the favourites and redraws the star.
     */
    public static void bindFavoriteIcon(final Context context, final FavoriteBollardStore store, final IconicsImageView icon,
                                        final LinearLayout container, final SavedBollard favorite, final String tag,
                                        final String name, final String description) {
        // A non-null favorite gives a filled star and null an outlined one, both 24dp in the
        // accent colour.
        icon.setImageDrawable(new IconicsDrawable(context, favorite != null ? GoogleMaterial.Icon.gmd_star : GoogleMaterial.Icon.gmd_star_border)
                .color(context.getResources().getColor(R.color.accent)).sizeDp(24));
        // A view keeps only one click listener, so each redraw replaces the previous listener and
        // the favorite it captured.
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (favorite != null) {
                    store.removeBollard(favorite);
                } else {
                    // The tag becomes the symbol and the description the street, and the record is
                    // stamped with the current time.
                    store.addBollard(new SavedBollard().setSymbol(tag).setName(name).setStreet(description).setLastUpdated(DateTime.now()));
                }
                // Redrawing with findBollard(tag) instead of the captured favorite makes the next
                // tap remove or add according to the store.
                bindFavoriteIcon(context, store, icon, container, store.findBollard(tag), tag, name, description);
            }
        });
    }
}
