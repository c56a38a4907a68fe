// Stand-in for cardslib (not served): a plain framed view that shows a card's inner layout.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import it.gmariotti.cardslib.library.internal.Card;

public class CardView extends FrameLayout {
    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCard(Card card) {
        removeAllViews();
        LayoutInflater.from(getContext()).inflate(card.getInnerLayout(), this, true);
    }
}
