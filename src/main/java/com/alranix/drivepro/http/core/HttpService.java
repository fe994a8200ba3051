/*
 * Retrofit interface for the calls HttpController makes; each method takes its target URL through
 * @Url. Form and download calls return Response<ResponseBody>, so callers can check the status and
 * error body, while upload calls return only the body.
 */
package com.alranix.drivepro.http.core;

import java.util.Map;

import io.reactivex.Observable;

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
    Observable<Response<ResponseBody>> doPost(@Url String url , @FieldMap Map<String, Object> fields);

    @GET
    Observable<Response<ResponseBody>> doGet(@Url String url , @QueryMap Map<String, Object> fields);

    @GET
    Observable<Response<ResponseBody>> getRedirectUrl(@Url String url);

    @FormUrlEncoded
    @PUT
    Observable<Response<ResponseBody>> doPut(@Url String url , @FieldMap Map<String, Object> fields);

    @Multipart
    @POST
    Observable<ResponseBody> uploadFiles(@Url String url , @PartMap Map<String, Object> params, @Part MultipartBody.Part... files);

    @Multipart
    @PUT
    Observable<ResponseBody> logUpload(@Url String url , @Part MultipartBody.Part... files);

    @FormUrlEncoded
    @HTTP(method = "DELETE", hasBody = true)
    Observable<Response<ResponseBody>> doDelete(@Url String url , @FieldMap Map<String, Object> fields);

    @GET
    @Streaming
    Observable<Response<ResponseBody>> downloadFile(@Url String url);

}
