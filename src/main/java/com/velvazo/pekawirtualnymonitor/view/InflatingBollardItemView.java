package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velvazo.pekawirtualnymonitor.R;

import org.a.a.c.a_2;
import org.a.a.c.b_2;
import org.a.a.c.c;

public final class InflatingBollardItemView
        extends BollardItemView
        implements a_2, b_2 {

    private boolean inflated = false;
    private final c injector = new c();

    public InflatingBollardItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    /**
     * For creation from code. The explicit onFinishInflate call does what layout inflation would
     * otherwise trigger.
     */
    public static BollardItemView create(final Context context, final AttributeSet attrs) {
        InflatingBollardItemView view = new InflatingBollardItemView(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when both create and the framework
        // call this method.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.bollard_description_single_line_item, this);
            this.injector.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is passed back to c.a once setup ends, so the earlier one is
        // restored.
        c previousNotifier = c.a(this.injector);
        c.a((b_2) this);
        c.a(previousNotifier);
    }

    @Override
    public void a(final a_2 hasViews) {
        this.mainLayout = ((RelativeLayout) hasViews.findViewById(R.id.item_bollard_description_single_line_main_layout));
        this.onLayoutReady();
    }

}
