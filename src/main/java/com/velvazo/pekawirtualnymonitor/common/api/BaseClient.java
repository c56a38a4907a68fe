/*
 * Base for clients that send through a RequestQueueProvider's queue and build URLs from a host
 * plus a formatted path; queueProvider must be set before getQueue is called.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import com.android.volley.RequestQueue;

public class BaseClient {
    protected RequestQueueProvider queueProvider;

    public RequestQueue getQueue() {
        return queueProvider.getRequestQueue();
    }

    public String buildUrl(String urlPath, Object... args) {
        // The "peka.map.url" system property overrides the built-in host.
        return System.getProperty("peka.map.url", "http://www.poznan.pl") + String.format(urlPath, args);
    }
}
