package com.velvazo.pekawirtualnymonitor.common.api;

import android.content.Context;

import com.a.a.a.m;
import com.a.a.p;

public class RequestQueueProvider {
    private p queue;
    private Context context;

    public RequestQueueProvider(Context context) {
        this.context = context;
    }

    protected void initQueue() {
        queue = m.a(context.getApplicationContext());
    }

    public p getRequestQueue() {
        return queue;
    }
}
