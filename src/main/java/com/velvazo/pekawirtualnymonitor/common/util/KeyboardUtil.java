package com.velvazo.pekawirtualnymonitor.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.os.ResultReceiver;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {
    /**
     * Hide keyboard from Activity
     *
     * @param token          Token of window which has focus
     * @param flags          Flags to deter-mine whether to show/hide soft input
     * @param resultReceiver Optional token called once input becomes active or closed
     */
    public static void hideKeyboard(Activity activity, IBinder token, int flags, ResultReceiver resultReceiver) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(token, flags, resultReceiver);
        // Also pins the window's soft input to hidden, so the keyboard does not reappear when
        // focus returns.
        activity.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Show keyboard from object
     *
     * @param context        Context used to get the input method service
     * @param view           View which has focus
     * @param flags          Flags to deter-mine whether to show/hide soft input
     * @param resultReceiver Optional token called once input becomes active or closed
     */
    public static void showKeyboard(Context context, View view, int flags, ResultReceiver resultReceiver) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, flags, resultReceiver);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden. HIDE_IMPLICIT_ONLY
        // hides it only if it was shown implicitly.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
