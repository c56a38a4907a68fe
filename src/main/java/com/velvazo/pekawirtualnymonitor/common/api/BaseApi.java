package com.velvazo.pekawirtualnymonitor.common.api;

import com.android.volley.RequestQueue;

public class BaseApi {
    protected RequestQueueProvider provider;

    public RequestQueue getRequestQueue() {
        return provider.getRequestQueue();
    }

    /**
     * path is a String.format pattern, and the host (the setting peka.api.url, by default the PEKA
     * site) is put in front.
     */
    public String buildUrl(String path, Object... args) {
        return System.getProperty("peka.api.url", "https://www.peka.poznan.pl") + String.format(path, args);
    }
}
