package com.alranix.drivepro.utils.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.alranix.drivepro.http.core.CustomDns;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import okhttp3.OkHttpClient;

/**
 * The app's Glide module (Glide's annotation processor registers it): image URLs load through
 * MyOkHttpUrlLoader on an OkHttp client that resolves hosts with the app's CustomDns.
 */
@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        OkHttpClient client = new OkHttpClient.Builder().dns(new CustomDns()).build();
        registry.replace(GlideUrl.class, InputStream.class, new MyOkHttpUrlLoader.Factory(client));
    }
}
