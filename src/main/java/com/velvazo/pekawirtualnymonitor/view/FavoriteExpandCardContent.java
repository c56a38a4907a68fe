/*
 * Expandable part of a card, built from the favorite_item_expand_content layout and holding the
 * FavoriteCard that owns it in a final field.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.R;

import it.gmariotti.cardslib.library.internal.CardExpand;

class FavoriteExpandCardContent extends CardExpand {

    final FavoriteCard owner;

    public FavoriteExpandCardContent(FavoriteCard owner, Context context) {
        super(context, R.layout.favorite_item_expand_content);
        this.owner = owner;
    }

}
