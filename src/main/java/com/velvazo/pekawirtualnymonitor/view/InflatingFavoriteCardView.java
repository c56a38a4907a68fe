package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

import it.gmariotti.cardslib.library.view.CardView;

import org.a.a.c.a_2;
import org.a.a.c.b_2;
import org.a.a.c.c;

public final class InflatingFavoriteCardView extends FavoriteCard
        implements a_2, b_2 {

    private boolean inflated = false;
    private final c injector = new c();

    public InflatingFavoriteCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    public static FavoriteCard create(final Context context, final AttributeSet attrs) {
        InflatingFavoriteCardView view = new InflatingFavoriteCardView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps favorite_item from being inflated twice when both create and the
        // framework call this method.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.favorite_item, this);
            this.injector.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is handed back to c.a at the end. store is assigned in between,
        // during construction, so it is already set when onLayoutReady runs.
        c previousNotifier = c.a(this.injector);
        c.a((b_2) this);
        this.store = FavoriteBollardStoreImpl.create(getContext());
        c.a(previousNotifier);
    }

    @Override
    public void a(final a_2 hasViews) {
        this.cardView = ((CardView) hasViews.findViewById(R.id.list_cardId));
        this.onLayoutReady();
    }

}
