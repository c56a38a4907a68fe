/*
 * Lets toasts be requested from any thread by posting the inherited toast call to the main looper.
 */
package com.velvazo.pekawirtualnymonitor.notification;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadToast extends ToastShower {

    private Handler handler;
    private Context context;

    private MainThreadToast(Context context) {
        this.handler = new Handler(Looper.getMainLooper());
        this.context = context;
        init();
    }

    public static MainThreadToast create(final Context context) {
        return new MainThreadToast(context);
    }

    private void init() {
    }

    @Override
    public void show(final Context context, final String message) {
        // Posting makes show return at once; the toast is made later on the main thread, with the
        // context passed here rather than the stored one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                MainThreadToast.super.show(context, message);
            }
        });
    }
}
