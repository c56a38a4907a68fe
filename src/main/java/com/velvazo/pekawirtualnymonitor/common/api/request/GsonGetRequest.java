/*
 * Volley GET request that decodes a JSON response body into T with Gson, using the Type given to
 * the constructor. Volley calls parseNetworkResponse on a worker thread to turn raw bytes into a
 * Response, which carries either the parsed object with cache metadata or a ParseError. It then
 * calls deliverResponse, which hands a success to the caller's listener; errors go to the
 * ErrorListener passed to the superclass.
 */
package com.velvazo.pekawirtualnymonitor.common.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonGetRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Type type;
    private final Class<T> clazz;
    private final boolean useType;
    private final Map<String, String> headers;
    private final Listener<T> listener;

    public GsonGetRequest(String url, Type type, Map<String, String> headers,
                          Listener<T> listener, ErrorListener errorListener) {
        super(Method.GET, url, errorListener);
        this.headers = headers;
        this.type = type;
        this.clazz = null;
        this.listener = listener;
        this.useType = true;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // With no headers supplied, the Request defaults are sent instead.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> result;
        try {
            // The charset name comes from getCharset; an unknown name throws
            // UnsupportedEncodingException, caught below.
            final String body = new String(response.data, getCharset(response));
            result = parseBody(response, body);
        } catch (UnsupportedEncodingException encodingException) {
            // Both failure kinds become a ParseError, so the caller sees them through the
            // ErrorListener rather than as a thrown exception.
            result = Response.error(new ParseError(encodingException));
        } catch (JsonSyntaxException renderException) {
            result = Response.error(new ParseError(renderException));
        }
        return result;
    }

    // Falls back to UTF-8 when the response does not declare a charset
    private String getCharset(NetworkResponse response) {
        // The header is checked for a charset first so that parseCharset's own default is used
        // only when one is actually declared.
        return (response.headers.containsKey("Content-Type") && response.headers.get("Content-Type").contains("charset")) ? HttpHeaderParser.parseCharset(response.headers) : "utf-8";
    }

    private Response<T> parseBody(NetworkResponse response, String body) {
        return useType ? parseWithType(response, body) : parseWithClass(response, body);
    }

    private Response<T> parseWithClass(NetworkResponse response, String body) {
        return Response.success(gson.fromJson(body, clazz), HttpHeaderParser.parseCacheHeaders(response));
    }

    private Response<T> parseWithType(NetworkResponse response, String body) {
        // The cache entry built from the response headers lets Volley's cache store and reuse this
        // result.
        return Response.success(gson.fromJson(body, type), HttpHeaderParser.parseCacheHeaders(response));
    }
}
