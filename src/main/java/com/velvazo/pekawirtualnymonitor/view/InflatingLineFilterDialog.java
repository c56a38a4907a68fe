package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;

import org.a.a.c.a_2;
import org.a.a.c.b_2;
import org.a.a.c.c;

public final class InflatingLineFilterDialog
        extends LineFilterDialogView
        implements a_2, b_2 {

    private boolean inflated = false;
    private final c injector = new c();

    public InflatingLineFilterDialog(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    public static LineFilterDialogView create(final Context context, final AttributeSet attrs) {
        InflatingLineFilterDialog view = new InflatingLineFilterDialog(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        // The flag keeps the layout from being inflated twice when both create and the framework
        // call this method.
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.view_filter_dialog_message, this);
            this.injector.a((a_2) this);
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is handed back to c.a at the end. toaster is set during
        // construction, before any view is bound.
        c previousNotifier = c.a(this.injector);
        c.a((b_2) this);
        this.toaster = MainThreadToast.create(getContext());
        c.a(previousNotifier);
    }

    @Override
    public void a(final a_2 hasViews) {
        this.linesLayout = ((LinearLayout) hasViews.findViewById(R.id.view_filter_dialog_lines_outer_layout));
        this.allLinesCheckBox = ((CheckBox) hasViews.findViewById(R.id.view_filter_dialog_all_lines_checkbox));
        this.bindListeners();
    }

}
