package com.alranix.drivepro.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import l2.g_2;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import q2.m_2;
import q2.n_2;
import q2.q_2;

/**
 * A simple model loader for fetching media over http/https using OkHttp.
 */
public class MyOkHttpUrlLoader implements m_2<q2.g_2, InputStream> {

    private final Call.Factory client;

    /**
     * Creates a loader that runs requests using the given client.
     */
    public MyOkHttpUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean handles(@NonNull q2.g_2 model) {
        // Accepts every model of this type, with no check of the scheme.
        return true;
    }

    @Override
    public m_2.a_2<InputStream> buildLoadData(
            @NonNull q2.g_2 model, int width, int height,
            @NonNull g_2 options) {
        return new m_2.a_2<>(model, new k2.a_2(client, model));
    }

    /**
     * Factory that builds {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements n_2<q2.g_2, InputStream> {

        private static volatile Call.Factory internalClient;
        private final Call.Factory client;

        /**
         * Double-checked lazy init. The volatile field means a thread that sees it non-null also
         * sees a fully built client, and the shared lock means at most one client is created per
         * process.
         */
        private static Call.Factory getInternalClient() {
            if (internalClient == null) {
                synchronized (OkHttpUrlLoader.Factory.class) {
                    if (internalClient == null) {
                        internalClient = new OkHttpClient();
                    }
                }
            }
            return internalClient;
        }

        /**
         * Constructor for a new Factory that runs requests using a static singleton client.
         */
        public Factory() {
            // Every factory made with this constructor shares that one client.
            this(getInternalClient());
        }

        /**
         * Constructor for a new Factory that runs requests using given client.
         */
        public Factory(@NonNull Call.Factory client) {
            this.client = client;
        }

        @NonNull
        @Override
        public m_2<q2.g_2, InputStream> build(q_2 multiFactory) {
            return new OkHttpUrlLoader(client);
        }


        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
