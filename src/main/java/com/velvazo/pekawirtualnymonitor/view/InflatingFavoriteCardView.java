/*
 * FavoriteCard that inflates the favorite_item layout into itself and binds its views through an
 * AndroidAnnotations OnViewChangedNotifier. During construction it registers on its own notifier
 * and sets store; onFinishInflate then inflates once and notifies, and onViewChanged sets cardView
 * before calling onLayoutReady.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.common.store.FavoriteBollardStoreImpl;

import it.gmariotti.cardslib.library.view.CardView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingFavoriteCardView extends FavoriteCard
        implements OnViewChangedListener {

    /**
     * Keeps repeated onFinishInflate calls from inflating favorite_item a second time.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatingFavoriteCardView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    /**
     * Calls onFinishInflate itself because a view built in code gets no such callback, so cardView
     * would stay unset.
     */
    public static FavoriteCard create(final Context context, final AttributeSet attrs) {
        InflatingFavoriteCardView view = new InflatingFavoriteCardView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.favorite_item, this);
            this.onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return InflatingFavoriteCardView.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is handed back to replaceNotifier at the end. store is assigned in between,
        // during construction, so it is already set when onLayoutReady runs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Goes to the notifier swapped in above, so this view's own notifier will call
        // onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.store = FavoriteBollardStoreImpl.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // The view with id list_cardId must be a CardView, or the cast fails.
        this.cardView = ((CardView) hasViews.findViewById(R.id.list_cardId));
        this.onLayoutReady();
    }

}
