package com.alranix.drivepro.utils.glide;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import java.io.InputStream;

import com.bumptech.glide.load.Options;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/**
 * A simple model loader for fetching media over http/https using OkHttp.
 */
public class MyOkHttpUrlLoader implements ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> {

    private final Call.Factory client;

    /**
     * Creates a loader that runs requests using the given client.
     */
    public MyOkHttpUrlLoader(@NonNull Call.Factory client) {
        this.client = client;
    }

    @Override
    public boolean handles(@NonNull com.bumptech.glide.load.model.GlideUrl model) {
        // Accepts every model of this type, with no check of the scheme.
        return true;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(
            @NonNull com.bumptech.glide.load.model.GlideUrl model, int width, int height,
            @NonNull Options options) {
        return new ModelLoader.LoadData<>(model, new com.bumptech.glide.integration.okhttp3.OkHttpStreamFetcher(client, model));
    }

    /**
     * Factory that builds {@link OkHttpUrlLoader}s.
     */
    public static class Factory implements ModelLoaderFactory<com.bumptech.glide.load.model.GlideUrl, InputStream> {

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
        public ModelLoader<com.bumptech.glide.load.model.GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new OkHttpUrlLoader(client);
        }


        @Override
        public void teardown() {
            // Do nothing, this instance doesn't own the client.
        }
    }
}
