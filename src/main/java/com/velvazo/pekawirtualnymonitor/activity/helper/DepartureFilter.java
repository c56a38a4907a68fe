/*
 * Narrows a stop's departures to the lines a user picked, and runs the dialog for picking them.
 * applyFilter registers every departure's line on a filter, creating an all-lines filter when
 * there is none. filterDepartures then keeps only the selected lines, and toJson and fromJson
 * round-trip a filter through Gson. While the dialog is open, filterHolder and showing expose the
 * unfinished choice through getFilter and isShowing, and any dismissal clears both.
 */
package com.velvazo.pekawirtualnymonitor.activity.helper;

import android.content.DialogInterface;
import android.view.View;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.activity.DepartureActivity;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.Departure;
import com.velvazo.pekawirtualnymonitor.view.InflatingLineFilterDialog;
import com.velvazo.pekawirtualnymonitor.view.LineFilter;
import com.velvazo.pekawirtualnymonitor.view.LineFilterDialogView;
import com.velvazo.pekawirtualnymonitor.widget.MessageDialog;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import java.util.List;

public class DepartureFilter {

    LineFilterDialogView filterHolder;
    boolean showing;

    public static List<Departure> filterDepartures(List<Departure> departures, LineFilter filter) {
        if (filter != null && !filter.isAllLinesSelected()) {
            List<Departure> departuresFiltered = Lists.newArrayList();
            for (Departure departure : departures) {
                if (filter.isLineSelected(departure.getLine())) {
                    departuresFiltered.add(departure);
                }
            }
            return departuresFiltered;
        } else {
            return departures;
        }
    }

    public LineFilter applyFilter(LineFilter filter, List<Departure> departures) {
        // A missing filter starts with all lines selected, so the first pass hides nothing.
        if (filter == null) {
            filter = new LineFilter().setAllLinesSelected(true);
        }
        // make sure to add it to possible choices
        for (Departure departure : departures) {
            // This changes the passed filter in place. Each line is added with false as the flag,
            // and repeats are left to LineFilter.
            filter.addLine(departure.getLine(), false);
        }
        return filter;
    }

    public void showFilterDialog(final DepartureActivity activity, final LineFilter lineFilter) {
        // create filter dialog
        final LineFilterDialogView filterView = InflatingLineFilterDialog.create(activity, null)
                .setLineFilter(lineFilter);
        final MessageDialog dialog = new MessageDialog(activity, activity.getString(R.string.activity_departure_view_filter_dialog_header),
                activity.getString(R.string.activity_departure_view_filter_dialog_message), filterView);
        dialog.setAcceptListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only accept pushes the view's edited filter to the activity. Cancel changes
                // nothing.
                activity.applyLineFilter(filterView.getLineFilter());
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // do nothing
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                filterHolder = null;
                showing = false;
                // This runs on every dismissal, accept or cancel. Auto refresh is set to whatever
                // the dialog reports as accepted.
                activity.setAutoRefresh(dialog.isAccepted());
            }
        });
        dialog.setCancelable(true);
        dialog.setCancelText(activity.getString(R.string.activity_departure_view_filter_dialog_cancel_message));
        dialog.setAcceptText(activity.getString(R.string.activity_departure_view_filter_dialog_accept_message));
        // These are set before show, so getFilter and isShowing already see the open dialog.
        filterHolder = filterView;
        showing = true;
        dialog.show();
    }

    public String toJson(LineFilter filter) {
        return new Gson().toJson(filter);
    }

    public LineFilter fromJson(String filter) {
        // Gson returns null for a null string.
        return new Gson().fromJson(filter, LineFilter.class);
    }

    public LineFilter getFilter() {
        // null when no dialog is open. Otherwise it reads the live view, which may hold edits that
        // were never accepted.
        return filterHolder != null ? filterHolder.getLineFilter() : null;
    }

    public boolean isShowing() {
        return showing;
    }
}
