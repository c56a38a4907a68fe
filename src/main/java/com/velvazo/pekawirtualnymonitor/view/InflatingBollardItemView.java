/*
 * BollardItemView that fills itself with the single-line bollard layout and hands the views over
 * through an AndroidAnnotations OnViewChangedNotifier. The constructor registers the view on its
 * own notifier; onFinishInflate inflates the layout once and notifies, which calls onViewChanged
 * to set mainLayout and run onLayoutReady. Only after that may bind be called.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.velvazo.pekawirtualnymonitor.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingBollardItemView
        extends BollardItemView
        implements OnViewChangedListener {

    /**
     * Guards against inflating the layout twice if onFinishInflate runs more than once.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatingBollardItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    /**
     * Views made in code get no onFinishInflate from the framework, so it is called here; without
     * it mainLayout stays null.
     */
    public static BollardItemView create(final Context context, final AttributeSet attrs) {
        InflatingBollardItemView view = new InflatingBollardItemView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.bollard_description_single_line_item, this);
            this.onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return InflatingBollardItemView.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is passed back to replaceNotifier once setup ends, so the earlier one is
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Registers on whichever notifier is current, which is this view's own because of the swap
        // above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.mainLayout = ((RelativeLayout) hasViews.findViewById(R.id.item_bollard_description_single_line_main_layout));
        this.onLayoutReady();
    }

}
