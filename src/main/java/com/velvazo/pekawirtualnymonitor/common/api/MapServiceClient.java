/*
 * Fetches bollard information from the map service with a GET whose URL carries the current time
 * in seconds. GsonGetRequest decodes the body into BollardInfoResponse and passes it to the
 * listener. getBollardInfo returns the request as added to the queue.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.api.request.GsonGetRequest;
import com.velvazo.pekawirtualnymonitor.common.rest.bollardInfo.BollardInfoResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class MapServiceClient extends BaseClient  {
    private final String mapServicePath = "/mim/plan/map_service.html?mtype=pub_transport&co=cluster&ts=%s";

    public Request getBollardInfo(Listener<BollardInfoResponse> listener, ErrorListener errorListener) {
        // Milliseconds are divided down to whole seconds to fill the ts placeholder, e.g.
        // 1700000000123 ms gives ts=1700000000.
        String urlWithTimestamp = buildUrl(mapServicePath, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardInfoResponse>() {
        }.getType();

        GsonGetRequest<BollardInfoResponse> req = new GsonGetRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        // Needs queueProvider to have been set, as CloudMapServiceClient does; on a bare
        // MapServiceClient, getQueue dereferences a null provider.
        return getQueue().add(req);
    }

    /**
     * A new map is built on each call, so callers can change it without affecting other requests.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> lHeaders = new HashMap<String, String>();

        lHeaders.put("Accept", "text/html; charset=utf-8");
        lHeaders.put("Accept-Charset", "utf-8");

        return lHeaders;
    }
}
