/*
 * Calls the transit service's single method endpoint. Each public method builds a POST to the same
 * timestamped path, names the remote method in the "method" form field, and sends one JSON object
 * in "p0" whose only property holds the caller's string. GsonPostRequest decodes the reply into
 * the typed response class for the listener. The returned value is the request as added to the
 * queue from getRequestQueue. buildUrl and getRequestQueue come from the parent class.
 */
package com.velvazo.pekawirtualnymonitor.common.api;

import com.android.volley.Request;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.velvazo.pekawirtualnymonitor.common.api.request.GsonPostRequest;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.FindMessagesForBollardResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesDirectionResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesListResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardByStopResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.StreetResponse;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PekaRestClient extends BaseApi {
    /**
     * The remote method is named in the body, not in the URL, so every call shares this path and
     * only the ts value changes.
     */
    private final String methodUrlTemplate = "/vm/method.vm?ts=%s";

    /**
     * Sets up no queue; subclasses such as ApplicationRestClient fill the provider afterwards.
     */
    public PekaRestClient() {
    }

    public Request getStreets(final String pattern, Listener<StreetResponse> listener, ErrorListener errorListener) {
        // Seconds since the epoch fill ts, e.g. 1700000000123 ms gives ts=1700000000.
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        // The anonymous TypeToken subclass keeps the full response type, so Gson knows which class
        // to build.
        Type responseType = new TypeToken<StreetResponse>() {
        }.getType();

        GsonPostRequest<StreetResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        // The double-brace map is copied by Guava's Maps.newHashMap into a plain HashMap before it
        // is handed to the request.
        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getStreets");
            // The pattern is escaped before it is placed between quotes; with a null pattern,
            // concatenation writes the text null, giving {"pattern":"null"}.
            put("p0", "{\"pattern\":\"" + escapeJsonValue(pattern) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * Same request shape as getStreets, but the street goes under the "name" key.
     */
    public Request getBollardsByStreet(final String street, Listener<BollardResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardResponse>() {
        }.getType();

        GsonPostRequest<BollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getBollardsByStreet");
            put("p0", "{\"name\":\"" + escapeJsonValue(street) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * Sends the stop point name under "name" and reuses BollardResponse as the reply type.
     */
    public Request getBollardsByStopPoint(final String bollardName, Listener<BollardResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardResponse>() {
        }.getType();

        GsonPostRequest<BollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getBollardsByStopPoint");
            put("p0", "{\"name\":\"" + escapeJsonValue(bollardName) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * The form-encoded content type matches the method and p0 values being sent as form
     * parameters.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> lHeaders = new HashMap<>();

        lHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        lHeaders.put("Accept", "text/javascript, text/html, application/xml, text/xml, */*");

        return lHeaders;
    }

    /**
     * Asks for departure times of one bollard, identified by its symbol.
     */
    public Request getTimes(final String symbol, Listener<BollardDepartureResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardDepartureResponse>() {
        }.getType();

        GsonPostRequest<BollardDepartureResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getTimes");
            put("p0", "{\"symbol\":\"" + escapeJsonValue(symbol) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * Same "symbol" body as getTimes; only the remote method name and the reply type differ.
     */
    public Request findMessagesForBollard(final String symbol, Listener<FindMessagesForBollardResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<FindMessagesForBollardResponse>() {
        }.getType();

        GsonPostRequest<FindMessagesForBollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "findMessagesForBollard");
            put("p0", "{\"symbol\":\"" + escapeJsonValue(symbol) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * The caller's name goes to the server under the "pattern" key.
     */
    public Request getStopPoints(final String name, Listener<BollardByStopResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardByStopResponse>() {
        }.getType();

        GsonPostRequest<BollardByStopResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getStopPoints");
            put("p0", "{\"pattern\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * Looks up lines, sending the name under "pattern" as getStopPoints does.
     */
    public Request getLines(final String name, Listener<LinesListResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<LinesListResponse>() {
        }.getType();

        GsonPostRequest<LinesListResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getLines");
            put("p0", "{\"pattern\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    /**
     * Unlike getLines, the line name goes under "name"; the reply is decoded as
     * LinesDirectionResponse.
     */
    public Request getBollardsByLine(final String name, Listener<LinesDirectionResponse> listener, ErrorListener errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<LinesDirectionResponse>() {
        }.getType();

        GsonPostRequest<LinesDirectionResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(Maps.newHashMap(new HashMap<String, String>() {{
            put("method", "getBollardsByLine");
            put("p0", "{\"name\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().add(req);
    }

    // Escapes backslashes and quotes so the value cannot break out of its JSON string.
    private static String escapeJsonValue(String value) {
        // A null value passes through unchanged and is handled by the caller's string
        // concatenation.
        if (value == null) {
            return null;
        }
        // Backslashes must be doubled before quotes are escaped. For a\"b this gives a\\\"b; in
        // the reverse order the backslash added before the quote would be doubled too, leaving the
        // quote bare.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
