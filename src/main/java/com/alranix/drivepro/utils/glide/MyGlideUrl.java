package com.alranix.drivepro.utils.glide;

import java.util.Map;

import app.session.AccountManager;

import q2.g_2;
import q2.j_2;

/**
 * URL model whose cache entry follows the key when one is given, so two different URLs built with
 * the same key share one cache entry.
 */
public class MyGlideUrl extends g_2 {
    private final String url;
    private final String key;

    public MyGlideUrl(String url, String key){
        super(url);
        this.url = url;
        this.key = key;
    }

    @Override
    public String getCacheKey() {
        // A null or empty key falls back to the full URL as the cache key.
        if (key != null && !key.isEmpty()){
            return key;
        }
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        j_2.a_2 builder = new j_2.a_2();
        builder.a("Cookie", AccountManager.getInstance().getSessionCookie());
        builder.a("User-Agent", AccountManager.getInstance().getUserAgent());
        return builder.c().getHeaders();
    }
}
