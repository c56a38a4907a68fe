/*
 * Card whose content comes from the favorite_item_content layout, holding the FavoriteCard that
 * owns it in a final field.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;

import com.velvazo.pekawirtualnymonitor.R;

import it.gmariotti.cardslib.library.internal.Card;

class FavoriteCardContent extends Card {
    final FavoriteCard owner;

    public FavoriteCardContent(FavoriteCard owner, Context context) {
        super(context, R.layout.favorite_item_content);
        this.owner = owner;
    }

}
