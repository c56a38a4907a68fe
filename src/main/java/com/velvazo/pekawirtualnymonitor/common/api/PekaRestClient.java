package com.velvazo.pekawirtualnymonitor.common.api;

import com.a.a.n;
import com.a.a.r;
import com.a.a.s;
import com.velvazo.pekawirtualnymonitor.common.api.request.GsonPostRequest;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.BollardDepartureResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.bollard.FindMessagesForBollardResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesDirectionResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.lines.LinesListResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardByStopResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.BollardResponse;
import com.velvazo.pekawirtualnymonitor.common.rest.response.StreetResponse;
import com.google.common.collect.cu;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class PekaRestClient extends BaseApi {
    private final String methodUrlTemplate = "/vm/method.vm?ts=%s";

    public PekaRestClient() {
    }

    public n getStreets(final String pattern, s<StreetResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<StreetResponse>() {
        }.b();

        GsonPostRequest<StreetResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getStreets");
            put("p0", "{\"pattern\":\"" + escapeJsonValue(pattern) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n getBollardsByStreet(final String street, s<BollardResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardResponse>() {
        }.b();

        GsonPostRequest<BollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getBollardsByStreet");
            put("p0", "{\"name\":\"" + escapeJsonValue(street) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n getBollardsByStopPoint(final String bollardName, s<BollardResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardResponse>() {
        }.b();

        GsonPostRequest<BollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getBollardsByStopPoint");
            put("p0", "{\"name\":\"" + escapeJsonValue(bollardName) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public Map<String, String> getHeaders() {
        Map<String, String> lHeaders = new HashMap<>();

        lHeaders.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        lHeaders.put("Accept", "text/javascript, text/html, application/xml, text/xml, */*");

        return lHeaders;
    }

    public n getTimes(final String symbol, s<BollardDepartureResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardDepartureResponse>() {
        }.b();

        GsonPostRequest<BollardDepartureResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getTimes");
            put("p0", "{\"symbol\":\"" + escapeJsonValue(symbol) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n findMessagesForBollard(final String symbol, s<FindMessagesForBollardResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<FindMessagesForBollardResponse>() {
        }.b();

        GsonPostRequest<FindMessagesForBollardResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "findMessagesForBollard");
            put("p0", "{\"symbol\":\"" + escapeJsonValue(symbol) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n getStopPoints(final String name, s<BollardByStopResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<BollardByStopResponse>() {
        }.b();

        GsonPostRequest<BollardByStopResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getStopPoints");
            put("p0", "{\"pattern\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n getLines(final String name, s<LinesListResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<LinesListResponse>() {
        }.b();

        GsonPostRequest<LinesListResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getLines");
            put("p0", "{\"pattern\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    public n getBollardsByLine(final String name, s<LinesDirectionResponse> listener, r errorListener) {
        String urlWithTimestamp = buildUrl(methodUrlTemplate, System.currentTimeMillis() / 1000);

        Type responseType = new TypeToken<LinesDirectionResponse>() {
        }.b();

        GsonPostRequest<LinesDirectionResponse> req = new GsonPostRequest<>(
                urlWithTimestamp, responseType, getHeaders(), listener, errorListener);

        req.setParams(cu.a(new HashMap<String, String>() {{
            put("method", "getBollardsByLine");
            put("p0", "{\"name\":\"" + escapeJsonValue(name) + "\"}");
        }}));

        return getRequestQueue().a(req);
    }

    // Escapes backslashes and quotes so the value cannot break out of its JSON string.
    private static String escapeJsonValue(String value) {
        if (value == null) {
            return null;
        }
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

}
