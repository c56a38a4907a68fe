/*
 * Closes the dialog it is attached to when a button is pressed, whichever button that was.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    final BollardMapFragment fragment;

    DismissDialogListener(BollardMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
