package com.alranix.drivepro.http.interceptors;

import java.io.IOException;
import java.util.Map;

import app.session.AccountManager;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the app's User-Agent to every API request, and each entry of the given map as a header.
 * Cookies come from CookieJarImpl, not from here.
 */
public class HttpInterceptor implements Interceptor {

    private final Map<String, Object> headers;

    public HttpInterceptor(Map<String, Object> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder()
                .header("User-Agent", AccountManager.getInstance().getUserAgent());
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        }
        return chain.proceed(builder.build());
    }
}
