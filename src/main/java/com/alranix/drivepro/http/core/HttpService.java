package com.alranix.drivepro.http.core;

import java.util.Map;

import li.RxObservable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpService {

    @FormUrlEncoded
    @POST
    RxObservable<Response<ResponseBody>> doPost(@Url String url , @FieldMap Map<String, Object> fields);

    @GET
    RxObservable<Response<ResponseBody>> doGet(@Url String url , @QueryMap Map<String, Object> fields);

    @GET
    RxObservable<Response<ResponseBody>> getRedirectUrl(@Url String url);

    @FormUrlEncoded
    @PUT
    RxObservable<Response<ResponseBody>> doPut(@Url String url , @FieldMap Map<String, Object> fields);

    @Multipart
    @POST
    RxObservable<ResponseBody> uploadFiles(@Url String url , @PartMap Map<String, Object> params, @Part MultipartBody.Part... files);

    /**
     * Used by both image and log uploads. It sends multipart parts with PUT, and there are no
     * extra fields.
     */
    @Multipart
    @PUT
    RxObservable<ResponseBody> logUpload(@Url String url , @Part MultipartBody.Part... files);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    RxObservable<Response<ResponseBody>> doDelete(@Url String url , @FieldMap Map<String, Object> fields);

    @GET
    @Streaming
    RxObservable<Response<ResponseBody>> downloadFile(@Url String url);

}
