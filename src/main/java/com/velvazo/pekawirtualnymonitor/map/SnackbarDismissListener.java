/*
 * Action handler for the bollard-list snackbar: tapping the action dismisses the snackbar it was
 * built with.
 */
package com.velvazo.pekawirtualnymonitor.map;

import android.support.design.widget.Snackbar;
import android.view.View;

class SnackbarDismissListener implements View.OnClickListener {

    final ShowBollardListListener listener;

    final Snackbar snackbar;

    SnackbarDismissListener(ShowBollardListListener listener, Snackbar snackbar) {
        this.listener = listener;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View v) {
        snackbar.dismiss();
    }
}
