/*
 * Creates PekaRestClient instances that send through the shared ApplicationRequestQueue: the
 * constructor stores the context and then fills the inherited provider field, so every client
 * created here uses the same queue.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import android.content.Context;

public final class ApplicationRestClient extends PekaRestClient {
    private Context context;

    private ApplicationRestClient(Context context) {
        this.context = context;
        setUpQueue();
    }

    public static ApplicationRestClient create(Context context) {
        return new ApplicationRestClient(context);
    }

    private void setUpQueue() {
        super.provider = ApplicationRequestQueue.getInstance(context);
    }
}
