// Stand-in for cardslib (not served): a card's content, drawn from an inner layout.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;

public class Card {
    protected final Context mContext;
    protected final int mInnerLayout;

    public Card(Context context, int innerLayout) {
        this.mContext = context;
        this.mInnerLayout = innerLayout;
    }

    public int getInnerLayout() {
        return mInnerLayout;
    }
}
