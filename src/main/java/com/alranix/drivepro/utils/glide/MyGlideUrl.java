/*
 * Glide URL model with a cache key separate from its URL; every request sends the session cookie
 * and user agent.
 */
package com.alranix.drivepro.utils.glide;

import java.util.Map;

import app.session.AccountManager;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;

public class MyGlideUrl extends GlideUrl {
    private final String url;
    private final String key;

    public MyGlideUrl(String url, String key){
        super(url);
        this.url = url;
        this.key = key;
    }

    @Override
    public String getCacheKey() {
        // A null or empty key falls back to the URL, and equal non-empty keys share one cache
        // entry whatever their URLs.
        if (key != null && !key.isEmpty()){
            return key;
        }
        return url;
    }

    @Override
    public Map<String, String> getHeaders() {
        // Built anew on each call, so the headers follow the current session.
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        builder.addHeader("Cookie", AccountManager.getInstance().getSessionCookie());
        builder.addHeader("User-Agent", AccountManager.getInstance().getUserAgent());
        return builder.build().getHeaders();
    }
}
