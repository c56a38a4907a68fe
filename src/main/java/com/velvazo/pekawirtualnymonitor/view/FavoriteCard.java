/*
 * Card form of FavoriteItemView: bind calls showBollard, which fills three text views found inside
 * cardView, and onLayoutReady gives cardView its card. Both read cardView, so it must be assigned
 * before either runs.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.data.model.SavedBollard;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStore;

import it.gmariotti.cardslib.library.view.CardView;

/**
 * A favourite bollard shown as a card: its stop name, symbol and the directions saved with it.
 */
public class FavoriteCard extends FavoriteItemView {

    protected FavoriteBollardStore store;
    protected CardView cardView;

    public FavoriteCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once cardView is bound.
     */
    protected void onLayoutReady() {
        // The card content gets this view and its context.
        cardView.setCard(new FavoriteCardContent(this, getContext()));
    }

    /**
     * setText with a null name, symbol or street shows empty text.
     */
    @Override
    protected void showBollard(SavedBollard bollard) {
        ((TextView) cardView.findViewById(R.id.favorite_item_name)).setText(bollard.getName());
        ((TextView) cardView.findViewById(R.id.favorite_item_symbol)).setText(bollard.getSymbol());
        ((TextView) cardView.findViewById(R.id.favorite_item_street)).setText(bollard.getStreet());
    }
}
