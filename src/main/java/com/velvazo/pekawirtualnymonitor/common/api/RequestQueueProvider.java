/*
 * Wraps a Volley RequestQueue built for a context. The queue exists only after initQueue runs, so
 * getRequestQueue returns null until a subclass calls it.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import android.content.Context;

import com.android.volley.toolbox.Volley;
import com.android.volley.RequestQueue;

public class RequestQueueProvider {
    private RequestQueue queue;
    private Context context;

    public RequestQueueProvider(Context context) {
        this.context = context;
    }

    protected void initQueue() {
        // Built from the application context rather than the stored one.
        queue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public RequestQueue getRequestQueue() {
        return queue;
    }
}
