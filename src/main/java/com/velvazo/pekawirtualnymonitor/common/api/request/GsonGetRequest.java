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
 * GET counterpart of GsonPostRequest. It differs in decoding the body with a UTF-8 fallback.
 */
public class GsonGetRequest<T> extends n<T> {

    private final f gson = new f();
    private final Type type;
    private final Class<T> clazz;
    private final boolean useType;
    private final Map<String, String> headers;
    private final s<T> listener;

    public GsonGetRequest(String url, Type type, Map<String, String> headers,
                          s<T> listener, r errorListener) {
        // 0 = GET
        super(0, url, errorListener);
        this.headers = headers;
        this.type = type;
        this.clazz = null;
        this.listener = listener;
        this.useType = true;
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
        try {
            // Decode, then parse. Either failure becomes an error result, not an exception.
            final String body = new String(response.b, getCharset(response));
            result = parseBody(response, body);
        } catch (UnsupportedEncodingException encodingException) {
            result = q.a(new m(encodingException));
        } catch (u renderException) {
            result = q.a(new m(renderException));
        }
        return result;
    }

    // Falls back to UTF-8 when the response does not declare a charset
    private String getCharset(k response) {
        // A "Content-Type" header must be present and contain "charset". For example, a bare
        // "application/json" is decoded as UTF-8.
        return (response.c.containsKey("Content-Type") && response.c.get("Content-Type").contains("charset")) ? h.a(response.c) : "utf-8";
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
