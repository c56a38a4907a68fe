/*
 * LineFilterDialogView that inflates the filter dialog layout into itself and binds its views
 * through an AndroidAnnotations OnViewChangedNotifier. Construction registers the view on its own
 * notifier and sets a MainThreadToast as toaster; onFinishInflate inflates once and notifies, and
 * onViewChanged sets linesLayout and allLinesCheckBox, then attaches the all-lines listener.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.notification.MainThreadToast;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InflatingLineFilterDialog
        extends LineFilterDialogView
        implements OnViewChangedListener {

    /**
     * Prevents a second inflation if onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public InflatingLineFilterDialog(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.injectViews();
    }

    /**
     * Triggers onFinishInflate by hand, since code-built views do not receive it; setLineFilter
     * must still be called before the view's window visibility changes.
     */
    public static LineFilterDialogView create(final Context context, final AttributeSet attrs) {
        InflatingLineFilterDialog view = new InflatingLineFilterDialog(context, attrs);
        view.onFinishInflate();
        return view;
    }

    @Override
    public void onFinishInflate() {
        if (!this.inflated) {
            this.inflated = true;
            inflate(this.getContext(), R.layout.view_filter_dialog_message, this);
            this.onViewChangedNotifier_.notifyViewChanged(new HasViews() {
                @Override
                public View findViewById(int id) {
                    return InflatingLineFilterDialog.this.findViewById(id);
                }
            });
        }
        super.onFinishInflate();
    }

    private void injectViews() {
        // The value returned here is handed back to replaceNotifier at the end. toaster is set during
        // construction, before any view is bound.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        // Registration goes to this view's own notifier, swapped in just above.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        this.toaster = MainThreadToast.create(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        this.linesLayout = ((LinearLayout) hasViews.findViewById(R.id.view_filter_dialog_lines_outer_layout));
        this.allLinesCheckBox = ((CheckBox) hasViews.findViewById(R.id.view_filter_dialog_all_lines_checkbox));
        // Runs after both fields are set, since the listener it attaches updates linesLayout.
        this.bindListeners();
    }

}
