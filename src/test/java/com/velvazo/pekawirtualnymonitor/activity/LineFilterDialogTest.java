package com.velvazo.pekawirtualnymonitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvazo.pekawirtualnymonitor.R;
import com.velvazo.pekawirtualnymonitor.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LineFilterDialogTest {

    @Rule
    public StandInServer server = StandInServer.at("23:40");

    @Test
    public void uncheckingALineHidesItsDeparturesAndSelectingAllTurnsTheFilterOff() {
        ActivityController<DepartureActivity_> controller = DepartureActivityTest.open("RKAP73", "Rondo Kaponiera");
        DepartureActivity_ activity = controller.get();
        final ListView list = (ListView) activity.findViewById(R.id.activity_departure_list_view);
        View filterIcon = activity.findViewById(R.id.custom_toolbar_filter_icon);
        StandInServer.await(() -> list.getAdapter().getCount() > 0);
        assertTrue(lines(list).contains("N21"));

        filterIcon.performClick();
        Dialog dialog = latestDialogShown();
        // Three line boxes, and the same count is expected when the dialog is opened again.
        assertEquals(3, lineBoxes(dialog).size());
        ((CheckBox) dialog.findViewById(R.id.view_filter_dialog_all_lines_checkbox)).setChecked(false);
        for (CheckBox line : lineBoxes(dialog)) {
            // Ticks every line except N21, so the accepted filter keeps all the other lines.
            line.setChecked(!line.getText().toString().equals("N21"));
        }
        dialog.findViewById(R.id.button_accept).performClick();
        // Also requires N22, so the check fails if the filter hid every line rather than only N21.
        StandInServer.await(() -> !lines(list).contains("N21") && lines(list).contains("N22"));
        // getCreatedFromResId gives the drawable resource behind the icon's background: the solid
        // one while a filter is on.
        assertEquals(R.drawable.toolbar_filter_solid, shadowOf(filterIcon.getBackground()).getCreatedFromResId());

        filterIcon.performClick();
        dialog = latestDialogShown();
        assertEquals(3, lineBoxes(dialog).size());
        ((CheckBox) dialog.findViewById(R.id.view_filter_dialog_all_lines_checkbox)).setChecked(true);
        // With all lines ticked, the individual boxes are left as the first round set them.
        dialog.findViewById(R.id.button_accept).performClick();
        StandInServer.await(() -> lines(list).contains("N21"));
        assertEquals(R.drawable.toolbar_filter, shadowOf(filterIcon.getBackground()).getCreatedFromResId());
        // Accepting also closes the dialog.
        assertFalse(dialog.isShowing());
        controller.pause().stop().destroy();
    }

    /** The latest dialog, once its window is told it is visible, as the window manager does. */
    private static Dialog latestDialogShown() {
        // Takes the most recently created dialog; it is called right after the click that opens
        // one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Calls the hidden ViewRootImpl.handleAppVisibility(true) by reflection, with the looper
        // idled before and after so posted work runs on both sides of it.
        ReflectionHelpers.callInstanceMethod(dialog.getWindow().getDecorView().getViewRootImpl(), "handleAppVisibility",
                ClassParameter.from(boolean.class, true));
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    private static List<CheckBox> lineBoxes(Dialog dialog) {
        // Each child of this layout is cast to CheckBox, so any other child type throws
        // ClassCastException.
        LinearLayout layout = (LinearLayout) dialog.findViewById(R.id.view_filter_dialog_lines_outer_layout);
        List<CheckBox> boxes = new ArrayList<>();
        for (int i = 0; i < layout.getChildCount(); i++) {
            boxes.add((CheckBox) layout.getChildAt(i));
        }
        return boxes;
    }

    /**
     * Returns each row's line number in adapter order, duplicates kept, by inflating a fresh row
     * per position.
     */
    private static List<String> lines(ListView list) {
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            lines.add(((TextView) row.findViewById(R.id.listview_item_departure_line_number)).getText().toString());
        }
        return lines;
    }
}
