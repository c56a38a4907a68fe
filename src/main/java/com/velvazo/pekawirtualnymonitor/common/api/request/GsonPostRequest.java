package com.velvazo.pekawirtualnymonitor.common.api.request;

import com.a.a.a.h;
import com.a.a.k;
import com.a.a.m;
import com.a.a.n;
import com.a.a.q;
import com.a.a.r;
import com.a.a.s;
import com.google.gson.f;
import com.google.gson.u;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * POST request whose response body is parsed with gson into the stored Type and handed to the
 * listener.
 */
public class GsonPostRequest<T> extends n<T> {

    private final f gson = new f();
    private final Type type;
    private final Class<T> clazz;
    private final boolean useType;
    Map<String, String> params;
    private final Map<String, String> headers;
    private final s<T> listener;

    public GsonPostRequest(String url, Type type, Map<String, String> headers,
                           s<T> listener, r errorListener) {
        // 1 = POST
        super(1, url, errorListener);
        this.headers = headers;
        this.type = type;
        this.clazz = null;
        this.listener = listener;
        this.useType = true;
    }

    @Override
    protected Map<String, String> m() {
        return params;
    }

    /**
     * The map is kept by reference and returned as is by m(). It stays null until this is called.
     */
    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    @Override
    public Map<String, String> h() {
        // Null headers fall back to the superclass's headers.
        return headers != null ? headers : super.h();
    }

    @Override
    protected void a(T response) {
        listener.a(response);
    }

    @Override
    protected q<T> a(k response) {
        q<T> result;
        // Decoding and parsing failures both become an error result rather than being thrown.
        try {
            final String body = new String(response.b, h.a(response.c));
            result = parseBody(response, body);
        } catch (UnsupportedEncodingException encodingException) {
            result = q.a(new m(encodingException));
        } catch (u renderingException) {
            result = q.a(new m(renderingException));
        }
        return result;
    }

    private q<T> parseBody(k response, String body) {
        return useType ? parseWithType(response, body) : parseWithClass(response, body);
    }

    private q<T> parseWithClass(k response, String body) {
        return q.a(gson.a(body, clazz), h.a(response));
    }

    private q<T> parseWithType(k response, String body) {
        return q.a(gson.a(body, type), h.a(response));
    }

}
