/*
 * Creates MapServiceClient instances that are wired to the shared ApplicationRequestQueue by
 * setting the inherited queueProvider field, so their requests go through the same Volley queue as
 * the other clients.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import android.content.Context;

public final class CloudMapServiceClient extends MapServiceClient {
    private Context context;

    private CloudMapServiceClient(Context context) {
        this.context = context;
        setUpQueue();
    }

    public static CloudMapServiceClient create(Context context) {
        return new CloudMapServiceClient(context);
    }

    private void setUpQueue() {
        super.queueProvider = ApplicationRequestQueue.getInstance(context);
    }
}
