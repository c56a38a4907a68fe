/*
 * Volley POST request whose form parameters come from a map set after construction, and whose JSON
 * response is decoded into T with Gson using the constructor's Type. Volley reads getHeaders and
 * getParams when sending. It then calls parseNetworkResponse on a worker thread and passes a
 * success to the listener through deliverResponse. Unlike the GET variant, the body's charset
 * comes straight from HttpHeaderParser.parseCharset, so a response without a declared charset is
 * decoded with that library's default rather than UTF-8.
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

public class GsonPostRequest<T> extends Request<T> {

    private final Gson gson = new Gson();
    private final Type type;
    private final Class<T> clazz;
    private final boolean useType;
    /**
     * Package-private, so classes in the same package can assign it directly as well as through
     * setParams.
     */
    Map<String, String> params;
    private final Map<String, String> headers;
    private final Listener<T> listener;

    public GsonPostRequest(String url, Type type, Map<String, String> headers,
                           Listener<T> listener, ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        this.headers = headers;
        this.type = type;
        this.clazz = null;
        this.listener = listener;
        this.useType = true;
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the request body; while it is null, no parameters are
        // sent.
        return params;
    }

    /**
     * The map is kept by reference and returned as is by getParams(). It stays null until this is called.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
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
            // An unknown charset name throws UnsupportedEncodingException, and malformed JSON
            // throws JsonSyntaxException; both end up as a ParseError for the ErrorListener.
            final String body = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            result = parseBody(response, body);
        } catch (UnsupportedEncodingException encodingException) {
            result = Response.error(new ParseError(encodingException));
        } catch (JsonSyntaxException renderingException) {
            result = Response.error(new ParseError(renderingException));
        }
        return result;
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
