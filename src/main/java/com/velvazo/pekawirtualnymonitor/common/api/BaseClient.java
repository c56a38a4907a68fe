package com.velvazo.pekawirtualnymonitor.common.api;

import com.a.a.p;

public class BaseClient {
    protected RequestQueueProvider queueProvider;

    public p getQueue() {
        return queueProvider.getRequestQueue();
    }

    public String buildUrl(String urlPath, Object... args) {
        return "http://www.poznan.pl" + String.format(urlPath, args);
    }
}
