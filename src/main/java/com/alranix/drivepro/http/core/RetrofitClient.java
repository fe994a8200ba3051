/*
 * Produces Retrofit service proxies that share one base URL, Gson conversion and RxJava2 call
 * adapters and differ only in the OkHttp client taken from HttpClientHelper. getInstance makes a
 * fresh object, with its own builder, on every call. Each create method sets its client on that
 * stored builder and builds a new Retrofit, so a later call replaces the client for later builds
 * but not for services already created.
 */
package com.alranix.drivepro.http.core;

import com.alranix.drivepro.http.interceptors.DownloadProgressListener;
import com.alranix.drivepro.http.interceptors.UploadProgressListener;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private Retrofit.Builder builder;

    private RetrofitClient() {
        builder = new Retrofit.Builder()
                .baseUrl("https://drive.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
    }

    public static RetrofitClient getInstance() {
        return new RetrofitClient();
    }

    public <T> T createService(Class<T> service) {
        return createService(service, null, true);
    }

    public <T> T createService(Class<T> service,boolean useBasePara) {
        return createService(service, null, useBasePara);
    }

    public <T> T createService(Class<T> service, Map<String, Object> params) {
        return createService(service, params, true);
    }

    /**
     * The shorter overloads end here, with params defaulting to null and useBasePara to true.
     */
    public <T> T createService(Class<T> service, Map<String, Object> params, boolean useBasePara) {
        return builder.client(HttpClientHelper.getHttpClient(params, useBasePara)).build().create(service);
    }

    public <T> T createUploadService(Class<T> service, UploadProgressListener listener, Map<String, Object> bodyParams) {
        return builder.client(HttpClientHelper.getUploadHttpClient(listener, bodyParams)).build().create(service);
    }

    public <T> T createDownloadService(Class<T> service, DownloadProgressListener listener, DownloadInfo downloadInfo) {
        return builder.client(HttpClientHelper.getDownloadHttpClient(listener, downloadInfo)).build().create(service);
    }
}
