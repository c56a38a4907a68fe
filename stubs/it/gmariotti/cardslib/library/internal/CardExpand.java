// Stand-in for cardslib (not served): the part a card shows when expanded.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class CardExpand extends Card {
    public CardExpand(Context context, int innerLayout) {
        super(context, innerLayout);
    }
}
