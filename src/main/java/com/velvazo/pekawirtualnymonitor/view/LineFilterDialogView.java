/*
 * Dialog body for editing a line filter. setLineFilter stores a copy; each window visibility
 * change rebuilds one checkbox per line from that copy and syncs the all-lines checkbox, which
 * hides the line list while checked. getLineFilter builds a new filter from the checkboxes, so the
 * caller's filter changes only if it adopts that result.
 */
package com.velvazo.pekawirtualnymonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.common.collect.Lists;

import com.velvazo.pekawirtualnymonitor.notification.ToastShower;

import java.util.List;
import java.util.Map;

public class LineFilterDialogView extends RelativeLayout {

    LineFilter lineFilter;
    protected ToastShower toaster;
    protected CheckBox allLinesCheckBox;
    private List<CheckBox> lineCheckBoxes = Lists.newArrayList();
    protected LinearLayout linesLayout;
    private Context context;


    public LineFilterDialogView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public LineFilterDialogView setLineFilter(LineFilter lineFilter) {
        this.lineFilter = new LineFilter(lineFilter);
        return this;
    }

    /**
     * Uses each checkbox's text as the line number, so keys round-trip through the labels.
     * Individual checkboxes have no listener; their state is read only here.
     */
    public LineFilter getLineFilter() {
        LineFilter lineFilter = new LineFilter();
        lineFilter.setAllLinesSelected(allLinesCheckBox.isChecked());
        for (CheckBox checkBox : lineCheckBoxes) {
            lineFilter.putLine(checkBox.getText().toString(), checkBox.isChecked());
        }
        return lineFilter;
    }

    protected void bindListeners() {
        allLinesCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                lineFilter.setAllLinesSelected(isChecked);
                updateLinesVisibility();
            }
        });
    }

    private void updateLinesVisibility() {
        // INVISIBLE hides the lines but keeps their space in the layout.
        linesLayout.setVisibility(lineFilter.isAllLinesSelected() ? INVISIBLE : VISIBLE);
    }

    @Override
    protected void onWindowVisibilityChanged(final int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Dereferences lineFilter, so setLineFilter must run before the view's window visibility
        // first changes; clearing first stops checkboxes from piling up over repeated calls.
        if (lineFilter.getLineList() != null) {
            lineCheckBoxes.clear();
            linesLayout.removeAllViews();
            for (Map.Entry<String, Boolean> entry : lineFilter.getLineList().entrySet()) {
                CheckBox checkBox = new CheckBox(context, null);
                checkBox.setText(entry.getKey());
                checkBox.setChecked(entry.getValue());
                linesLayout.addView(checkBox);
                lineCheckBoxes.add(checkBox);
            }
        }
        allLinesCheckBox.setChecked(lineFilter.isAllLinesSelected());
        // setChecked only fires the listener when the state changes, so visibility is updated here
        // for the unchanged case.
        updateLinesVisibility();
    }
}
