package com.alranix.drivepro.utils.glide;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import app.session.AccountManager;

import java.io.InputStream;

import l2.g_2;

import q2.h_2;
import q2.j_2;
import q2.m_2;
import q2.n_2;
import q2.q_2;

/**
 * Glide loader for String models. The string is used unchanged as the URL, and every request
 * carries the current session cookie and user agent.
 */
public class HeaderLoader extends BaseGlideUrlLoader<String> {

    protected HeaderLoader(m_2<q2.g_2, InputStream> concreteLoader) {
        super(concreteLoader);
    }

    @Override
    public boolean handles(@NonNull String url) {
        return true;
    }

    @Nullable
    @Override
    protected h_2 getHeaders(String url, int width, int height, g_2 options) {
        j_2.a_2 builder = new j_2.a_2();
        // Values are read from AccountManager on each request, so a login change applies to later
        // loads without rebuilding the loader.
        builder.a("Cookie", AccountManager.getInstance().getSessionCookie());
        builder.a("User-Agent", AccountManager.getInstance().getUserAgent());
        return builder.c();
    }

    @Override
    protected String getUrl(String model, int width, int height, g_2 options) {
        return model;
    }

    public static class Factory implements n_2<String, InputStream> {
        @Override
        public m_2<String, InputStream> build(q_2 multiFactory) {
            return new HeaderLoader(multiFactory.d(q2.g_2.class, InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
