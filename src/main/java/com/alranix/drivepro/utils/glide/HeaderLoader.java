package com.alranix.drivepro.utils.glide;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import app.session.AccountManager;

import com.alranix.drivepro.http.iterface.ApiUrl;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * Glide loader for String models. The string is used unchanged as the URL. Every request carries
 * the user agent; only requests to the app's own server (ApiUrl.BASE_HOST and its subdomains) also
 * carry the current session cookie.
 */
public class HeaderLoader extends BaseGlideUrlLoader<String> {

    protected HeaderLoader(ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    public boolean handles(@NonNull String url) {
        return true;
    }

    @Nullable
    @Override
    protected Headers getHeaders(String url, int width, int height, Options options) {
        LazyHeaders.Builder builder = new LazyHeaders.Builder();
        // Values are read from AccountManager on each request, so a login change applies to later
        // loads without rebuilding the loader.
        Uri uri = Uri.parse(url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        // A port is compared with the host, as ApiUrl.BASE_HOST may carry one.
        if (uri.getPort() != -1) host = host + ":" + uri.getPort();
        if (host.equalsIgnoreCase(ApiUrl.BASE_HOST) || host.toLowerCase().endsWith("." + ApiUrl.BASE_HOST.toLowerCase())) {
            builder.addHeader("Cookie", AccountManager.getInstance().getSessionCookie());
        }
        builder.addHeader("User-Agent", AccountManager.getInstance().getUserAgent());
        return builder.build();
    }

    @Override
    protected String getUrl(String model, int width, int height, Options options) {
        return model;
    }

    public static class Factory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HeaderLoader(multiFactory.build(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
