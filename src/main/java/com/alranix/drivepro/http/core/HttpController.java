/*
 * Runs the app's HTTP calls on RxJava and turns each JSON reply into an ESResponse for a
 * SimpleHttpCallback or FileTransferCallback. Form requests (post, get, put, delete) go through
 * getObserver. It may first deliver cached JSON from JsonDataCache, then builds an observer that
 * refreshes that cache from the server, with getJsonFromResponse checking the raw response.
 * Uploads, log uploads, downloads and the non-redirecting GET build their own observers. Every
 * request is started on the io scheduler and delivers its callbacks on the Android main thread.
 * Each observer is kept in requestMap under an HttpTracker, which most request methods return so
 * callers can pass it to cancelRequest.
 */
package com.alranix.drivepro.http.core;

import android.text.TextUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.Gson;
import com.alranix.drivepro.http.interceptors.DownloadProgressListener;
import com.alranix.drivepro.http.interceptors.UploadProgressListener;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.SimpleHttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.UploadFileInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import app.util.AppLogger;
import app.session.AccountManager;

import io.reactivex.observers.DisposableObserver;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import app.env.NetworkUtils;
import app.env.UrlParamUtils;
import app.env.JsonDataCache;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;
import com.alranix.drivepro.http.iterface.RequestMode;

/**
 * A single-constant enum, so INSTANCE is the one shared controller and requestMap is shared by
 * every caller.
 */
public enum HttpController {

    INSTANCE;

    /**
     * Compared with ESResponse.err: RESPONSE_SUCCESS leads to onSuccess, and LOGIN_INVALID leads
     * to a forced logout in the handlers that check for it.
     */
    public static final int RESPONSE_SUCCESS = 0;
    public static final int LOGIN_INVALID = 98;
    public static final int TOKEN_INVALID = 10000;
    public static final int SESSION_TIMEOUT = 1;
    /**
     * Maps each tracker to its observer. The weak value means the map never keeps an observer
     * alive. Entries are removed in onComplete, in onError and by cancelRequest.
     */
    private ConcurrentHashMap<HttpTracker, WeakReference<DisposableObserver>> requestMap = new ConcurrentHashMap<>();

    /**
     * Builds a synthetic reply: an ESResponse with only err set to code is serialized with the
     * shared Gson and wrapped in a ResponseBody with no media type. For example, code 98 gives a
     * body whose JSON carries err 98, the LOGIN_INVALID value.
     */
    public ResponseBody getResponse(int code) {
        ESResponse response = new ESResponse();
        Gson gson = GsonHelper.getInstance().getGson();
        response.err = code;
        String json = gson.toJson(response);
        return ResponseBody.create(null, json);
    }

    /**
     * Wraps the given text unchanged in a ResponseBody with no media type.
     */
    public ResponseBody getResponse(String json) {
        return ResponseBody.create(null, json);
    }

    /**
     * Form POST without extra headers; delegates to the headers overload with null headers.
     */
    public HttpTracker post(String url, TreeMap<String, Object> params, final Type type,
                            SimpleHttpCallback responseCallback) {

        return post(url, params, null, type, responseCallback);

    }

    /**
     * GET without extra headers; delegates to the headers overload with null headers.
     */
    public HttpTracker get(String url, TreeMap<String, Object> params, final Type type,
                           SimpleHttpCallback responseCallback) {
        return get(url, params, null, type, responseCallback);
    }

    /**
     * Form PUT through the cache-aware observer from getObserver, using request kind 2. The
     * tracker is returned even when nothing is sent.
     */
    public HttpTracker put(String url, TreeMap<String, Object> params, final Type type,
                           final SimpleHttpCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        // The same map goes to getObserver, appendUserId and the service. getObserver removes its
        // control keys from it, so a map passed in by the caller is changed as well.
        if (params == null) {
            params = new TreeMap<>();
        }

        // A null observer means the mode was ONLY_CACHE or getObserver threw. In both cases the
        // callback, if any, has already been called, so no network call is made.
        DisposableObserver observer = getObserver(tracker, url, 2, params, type, callback);

        if (observer != null) {
            // A null URL from appendUserId aborts the request with onException(null, null) before
            // anything is subscribed.
            String resultUrl = UrlParamUtils.appendUserId(url, 2, params);
            if (resultUrl == null) {
                if (callback != null) {
                    callback.onException(null, null);
                }
                return tracker;
            }
            // subscribeOn(io) runs the call off the main thread, and observeOn(mainThread) makes
            // every observer callback run on the Android main thread.
            RetrofitClient.getInstance().createService(HttpService.class)
                    .doPut(resultUrl, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        return tracker;
    }


    /**
     * Uploads one file as a multipart PUT with a single part named files, typed image/png whatever
     * the file holds, with no progress listener and no extra headers. It returns nothing, so the
     * caller gets no tracker to cancel with.
     */
    public void putImages(String url, File file, final Type type,
                          final SimpleHttpCallback callback) {

        // A missing path or a directory fails at once with code -1 and a fixed message text. No
        // request is made and nothing is put in requestMap.
        if (file == null || !file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onFailure(-1, "文件不存在");
            }
            return;
        }

        HttpTracker tracker = new HttpTracker(url);

        // err equal to RESPONSE_SUCCESS goes to onSuccess with fromCache false. LOGIN_INVALID logs
        // the user out and calls no callback. Any other err goes to onFailure with the server's
        // msg.
        DisposableObserver observer = new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    Gson mGson = GsonHelper.getInstance().getGson();
                    String json = body.string();
                    AppLogger.logInfo("onNext: json = " + json);
                    ESResponse response = mGson.fromJson(json, type);
                    if (response.err == RESPONSE_SUCCESS) {
                        if (callback != null) {
                            callback.onSuccess(response, false);
                        }
                    } else if (response.err == LOGIN_INVALID) {
                        AccountManager.getInstance().logoutOtherDevice();
                    } else {
                        if (callback != null) {
                            callback.onFailure(response.err, response.msg);
                        }
                    }

                } catch (Exception e) {
                    // A body read failure, a JSON parse failure, or a null from fromJson (as for
                    // an empty body, failing at response.err) all end here as onException.
                    if (callback != null) {
                        callback.onException(e, null);
                    }
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onError(Throwable        e) {
                if (callback != null) {
                    callback.onException(e, null);
                }
                // Cleanup runs in both onError and onComplete, whichever ends the stream, so
                // finished requests do not stay in requestMap.
                requestMap.remove(tracker);
                AppLogger.logError(e);
            }

            @Override
            public void onComplete() {
                requestMap.remove(tracker);
            }
        };

        // Registered before subscribing, so the entry exists for the whole life of the call.
        requestMap.put(tracker, new WeakReference<>(observer));

        RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
        String fileName = file.getName();
        MultipartBody.Part[] parts = {MultipartBody.Part.createFormData("files", fileName, requestBody)};

        RetrofitClient.getInstance()
                .createUploadService(HttpService.class, null, null)
                .logUpload(url, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Same flow as putImages, with three differences: the part body is typed multipart/form-data,
     * the part file name gets .copy appended, and the given headers go to the upload service. For
     * example, a file app.log is sent as app.log.copy.
     */
    public void uploadLog(String url, File file, Map<String, Object> headers, final Type type,
                          final SimpleHttpCallback callback) {

        if (file == null || !file.exists() || !file.isFile()) {
            if (callback != null) {
                callback.onFailure(-1, "文件不存在");
            }
            return;
        }

        HttpTracker tracker = new HttpTracker(url);

        DisposableObserver observer = new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {
                    Gson mGson = GsonHelper.getInstance().getGson();
                    ESResponse response = mGson.fromJson(body.string(), type);
                    if (response.err == RESPONSE_SUCCESS) {
                        if (callback != null) {
                            callback.onSuccess(response, false);
                        }
                    } else if (response.err == LOGIN_INVALID) {
                        AccountManager.getInstance().logoutOtherDevice();
                    } else {
                        if (callback != null) {
                            callback.onFailure(response.err, response.msg);
                        }
                    }

                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e, null);
                    }
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onError(Throwable        e) {
                if (callback != null) {
                    callback.onException(e, null);
                }
                requestMap.remove(tracker);
                AppLogger.logError(e);
            }

            @Override
            public void onComplete() {
                requestMap.remove(tracker);
            }
        };

        requestMap.put(tracker, new WeakReference<>(observer));


        RequestBody requestBody = RequestBody.create(MultipartBody.FORM, file);
        String fileName = file.getName();
        MultipartBody.Part[] parts = {MultipartBody.Part.createFormData("files", fileName+".copy", requestBody)};

        RetrofitClient.getInstance()
                .createUploadService(HttpService.class, null, headers)
                .logUpload(url, parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Multipart POST of several files plus form params, with upload progress forwarded to
     * callback.progress. If files is null or empty, nothing is sent, no callback fires, and the
     * tracker is returned without being registered.
     */
    public HttpTracker upload(String url, TreeMap<String, Object> params,
                              long fileDefaultId, String fileExt, String filePrefix, String fileSuffix, Map<String, Object> headers, final Type type,
                              List<UploadFileInfo> files, final FileTransferCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        if (files != null && files.size() > 0) {

            // Called by the upload service as bytes are written; it only forwards the three values
            // to the callback.
            UploadProgressListener progressListener = (totalBytesRead, contentLength, done) -> {
                if (callback != null) {
                    callback.progress(totalBytesRead, contentLength, done);
                }
            };

            // createMultipartBodyPartArray takes varargs, so the list is copied into an array
            // first.
            UploadFileInfo[] array = new UploadFileInfo[files.size()];
            files.toArray(array);
            MultipartBody.Part[] parts = createMultipartBodyPartArray(fileDefaultId, fileExt, filePrefix, fileSuffix, array);

            // Unlike the other handlers, err is not checked here. Any parsable reply goes to
            // onSuccess, and LOGIN_INVALID does not log out.
            DisposableObserver observer = new DisposableObserver<ResponseBody>() {
                @Override
                public void onNext(ResponseBody body) {
                    try {
                        Gson mGson = GsonHelper.getInstance().getGson();
                        ESResponse response = mGson.fromJson(body.string(), type);
                        if (callback != null) {
                            callback.onSuccess(response, false);
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onException(e, null);
                        }
                        AppLogger.logError(e);
                    }
                }

                @Override
                public void onError(Throwable        e) {
                    if (callback != null) {
                        callback.onException(e, null);
                    }
                    requestMap.remove(tracker);
                    AppLogger.logError(e);
                }

                @Override
                public void onComplete() {
                    requestMap.remove(tracker);
                }
            };

            requestMap.put(tracker, new WeakReference<>(observer));

            RetrofitClient.getInstance()
                    .createUploadService(HttpService.class, progressListener, headers)
                    .uploadFiles(url, params, parts)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        return tracker;
    }

    /**
     * Form DELETE through getObserver, following the same flow as put but with request kind 3.
     */
    public HttpTracker delete(String url, TreeMap<String, Object> params, final Type type,
                              final SimpleHttpCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        if (params == null) {
            params = new TreeMap<>();
        }
        DisposableObserver observer = getObserver(tracker, url, 3, params, type, callback);

        if (observer != null) {
            String resultUrl = UrlParamUtils.appendUserId(url, 3, params);
            if (resultUrl == null) {
                if (callback != null) {
                    callback.onException(null, null);
                }
                return tracker;
            }
            RetrofitClient.getInstance().createService(HttpService.class)
                    .doDelete(resultUrl, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        return tracker;
    }

    /**
     * download file
     */
    public HttpTracker download(DownloadInfo info, final Type type,
                                final FileTransferCallback callback) {

        // Progress from the download service goes to callback.progress. In this observer the
        // streamed body is read in full as text and parsed as an ESResponse with fromJsonType.
        HttpTracker tracker = new HttpTracker(info.getDowUrl());

        DownloadProgressListener listener = (bytesRead, contentLength, done) -> {
            if (callback != null) {
                callback.progress(bytesRead, contentLength, done);
            }
        };

        DisposableObserver observer = new DisposableObserver<Response<ResponseBody>>() {
            @Override
            public void onNext(Response<ResponseBody>  response) {
                if (response == null) {
                    if (callback != null) {
                        callback.onException(null, null);
                    }
                } else {

                    try {
                        // The body is only read when a callback exists. A null body throws inside
                        // the try and lands in the catch, and an empty body ends in
                        // onException(null, null).
                        if (callback != null) {
                            String json = response.body().string();
                            if (!TextUtils.isEmpty(json)) {
                                ESResponse res = GsonHelper.getInstance().fromJsonType(json, type);
                                callback.onSuccess(res, false);
                            } else {
                                callback.onException(null, null);
                            }
                        }

                    } catch (Exception e) {
                        AppLogger.logError(e);
                        callback.onException(null, null);
                    }

                }
            }

            @Override
            public void onError(Throwable        e) {
                if (callback != null) {
                    callback.onException(e, null);
                }
                requestMap.remove(tracker);
            }

            @Override
            public void onComplete() {
                requestMap.remove(tracker);
            }
        };

        // HttpTracker does not override equals or hashCode, so two downloads of the same URL still
        // get separate entries.
        requestMap.put(tracker, new WeakReference<>(observer));

        HttpService withRangeService = RetrofitClient.getInstance()
                .createDownloadService(HttpService.class, listener, info);

        withRangeService.downloadFile(info.getDowUrl())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(observer);

        return tracker;
    }

    /**
     * GET request without following redirects; an empty body falls back to the error body.
     */
    public HttpTracker doGetWithoutRedirect(String url, final Type type,
                                            final SimpleHttpCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        // The body comes from the mapping step below. RESPONSE_SUCCESS goes to onSuccess and any
        // other err to onFailure; there is no LOGIN_INVALID logout check here.
        DisposableObserver observer = new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody body) {
                try {

                    if (body != null) {

                        Gson mGson = GsonHelper.getInstance().getGson();
                        ESResponse response = mGson.fromJson(body.string(), type);

                        if (response.err == RESPONSE_SUCCESS) {
                            if (callback != null) {
                                callback.onSuccess(response, false);
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(response.err, response.msg);
                            }
                        }

                    } else {
                        if (callback != null) {
                            callback.onException(null, null);
                        }
                    }


                } catch (Exception e) {
                    if (callback != null) {
                        callback.onException(e, null);
                    }
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onError(Throwable e) {
                AppLogger.logInfo("QLog", "onError: -------------------e");
                if (callback != null) {
                    callback.onException(e, null);
                }
                requestMap.remove(tracker);
                if (e != null) {
                    AppLogger.logError(e);
                }
            }

            @Override
            public void onComplete() {
                requestMap.remove(tracker);
            }
        };

        requestMap.put(tracker, new WeakReference<>(observer));

        // Request kind 0 with no params, since this request sends no form fields.
        final String resultUrl = UrlParamUtils.appendUserId(url, 0, null);
        if (resultUrl == null) {
            if (callback != null) {
                callback.onException(null, null);
            }
            return tracker;
        }

        HttpService service = RetrofitClient.getInstance().createService(HttpService.class, false);

        // Retrofit leaves body() null for a non-2xx reply such as a 302 and keeps the content in
        // errorBody(), so the map step passes the error body on to let its JSON reach onNext.
        // RxJava 2 does not allow map to emit null, so the null-response branch ends in onError
        // instead of onNext.
        service.getRedirectUrl(resultUrl)
                .map(new Function<Response<ResponseBody>, ResponseBody>() {
                    @Override
                    public ResponseBody apply(Response<ResponseBody> response) throws Exception {

                        if (response == null) {
                            return null;
                        } else {
                            if (response.body() == null) {
                                return response.errorBody();
                            } else {
                                return response.body();
                            }
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        return tracker;
    }

    /**
     * Serves cached JSON first when allowed, then refreshes from the server and
     * reports onSameData when the server returns the cached content.
     */
    private DisposableObserver getObserver(HttpTracker tracker, String originalUrl, int type, TreeMap<String, Object> params, Type dataType,
                            SimpleHttpCallback callback) {
        // Returns the observer to subscribe, already registered in requestMap, or null when no
        // network call should be made. That happens in ONLY_CACHE mode, or when building the
        // observer throws, in which case the callback gets onException(null, null). Control
        // entries in params are read and removed here, before the request is sent.
        try {
            if (params == null) {
                params = new TreeMap<>();
            }
            // The mere presence of this key, whatever its value, turns off the forced logout for
            // LOGIN_INVALID replies. It is removed so it is never sent.
            boolean needLogoutCheck = !params.containsKey("this_skip_log_out_check");
            params.remove("this_skip_log_out_check");

            int requestFrom;
            if (params.containsKey("request_from_cache_or_server")) {
                // The mode value must be an Integer. Any other type throws ClassCastException,
                // which the outer catch reports as a failure of the whole request.
                requestFrom = (Integer) params.get("request_from_cache_or_server");
            } else {
                requestFrom = RequestMode.DEFAULT;
            }
            params.remove("request_from_cache_or_server");
            // PRIOR_SERVER is resolved once, here, from the current network state: online becomes
            // ONLY_SERVER with no cache read, offline becomes ONLY_CACHE.
            if (requestFrom == RequestMode.PRIOR_SERVER) {
                if (NetworkUtils.isAppNetworkAvailable()) {
                    requestFrom = RequestMode.ONLY_SERVER;
                } else {
                    requestFrom = RequestMode.ONLY_CACHE;
                }
            }
            // The key is built before the token-removal marker below is dropped. The marker
            // therefore still takes part in building the key, while the params sent later no
            // longer contain it.
            String
                    key =
                    JsonDataCache.buildCacheKey(originalUrl, params);


            params.remove("this_common_request_need_remove_token");

            // ONLY_SERVER skips the cache read. Its empty string then makes onError always report
            // failures, and makes the comparison in onNext always store the reply, since
            // getJsonFromResponse never returns empty text.
            String localData = requestFrom == RequestMode.ONLY_SERVER ? "" : JsonDataCache.getInstance().getData(key);

            if (callback != null) {
                // A cached copy is delivered first with fromCache true; a network reply may follow
                // it.
                if (!TextUtils.isEmpty(localData)) {
                    try {
                        ESResponse
                                responseCache =
                                GsonHelper.getInstance().fromJsonType(localData, dataType);
                        AppLogger.logInfo("QLog", "post: getData from local: " + localData);
                        callback.onSuccess(responseCache, true);
                    } catch (Exception e2) {
                        // A cache entry that no longer parses is deleted. Only ONLY_CACHE reports
                        // this, since the other modes still go on to the server.
                        JsonDataCache.getInstance().removeData(key);
                        if (requestFrom == RequestMode.ONLY_CACHE) {
                            callback.onException(null, null);
                        }
                    }
                } else {
                    // With nothing cached, ONLY_CACHE fails at once with a fixed message text.
                    if (requestFrom == RequestMode.ONLY_CACHE) {
                        callback.onException(null, "无网络链接，请检查网络");
                    }
                }
            }

            // ONLY_CACHE never reaches the network, so no observer is made or registered, and
            // cancelRequest on this tracker returns false.
            if (requestFrom == RequestMode.ONLY_CACHE) {
                return null;
            }


            // The cached text is kept for comparison with the server reply.
            final String html = localData;

            DisposableObserver observer = new DisposableObserver<Response<ResponseBody>>() {
                @Override
                public void onNext(Response<ResponseBody>  response) {
                    // getJsonFromResponse reports any bad response through this observer's
                    // onError, so a null here needs no further handling.
                    String json = getJsonFromResponse(response, this);
                    if (json == null) {
                        return;
                    }

                    Gson mGson = GsonHelper.getInstance().getGson();

                    try {
                        ESResponse responseCache = mGson.fromJson(json, dataType);
                        if (responseCache.err == RESPONSE_SUCCESS) {
                            if (callback != null) {
                                // Text identical to the cached copy means nothing changed, so
                                // onSameData replaces a second onSuccess and the tracker is
                                // flagged through isNeedCallback. Different text replaces the
                                // cache entry before onSuccess with fromCache false. The cache is
                                // only written when a callback exists.
                                if (!json.equals(html)) {
                                    JsonDataCache.getInstance().putData(key, json);
                                    AppLogger.logInfo("QLog", "post: getData from network");
                                    callback.onSuccess(responseCache, false);
                                } else {
                                    callback.onSameData();
                                    tracker.isNeedCallback = true;
                                }
                            }
                        } else if (responseCache.err == LOGIN_INVALID && needLogoutCheck) {
                            if (!originalUrl.contains("/v2/announcement/pro")) {
                                AccountManager.getInstance().logoutOtherDevice();
                            }
                        } else {
                            if (callback != null) {
                                callback.onFailure(responseCache.err, responseCache.msg);
                            }
                        }

                    } catch (Exception e) {
                        AppLogger.logError(e);
                        if (callback != null) {
                            callback.onException(null, null);
                        }
                    }
                }

                @Override
                public void onError(Throwable        e) {
                    AppLogger.logInfo("onError: -------------------------1");
                    // When cache text was read, the error is not passed to the callback. Otherwise
                    // the message is the no-network text when offline, the timeout text for
                    // SocketTimeoutException, and null for anything else.
                    if (callback != null && TextUtils.isEmpty(html)) {
                        String errMsg = null;
                        if (!NetworkUtils.isAppNetworkAvailable()) {
                            errMsg = "无网络链接，请检查网络";
                        } else if (e instanceof SocketTimeoutException) {
                            errMsg = "请求超时";
                        }
                        callback.onException(e, errMsg);
                    }
                    requestMap.remove(tracker);
                    // e can be null, because getJsonFromResponse calls onError(null) for a null
                    // response.
                    if (e != null) {
                        AppLogger.logError(e);
                    }
                }

                @Override
                public void onComplete() {
                    requestMap.remove(tracker);
                }
            };
            requestMap.put(tracker, new WeakReference<>(observer));

            return observer;
        } catch (Exception e) {
            AppLogger.logInfo("getObserver: -------------2");
            if (callback != null) {
                callback.onException(null, null);
            }
            AppLogger.logError(e);
        }
        return null;

    }

    /**
     * Returns the body text of a successful, non-empty response, or reports the problem to
     * observer.onError and returns null. A null response gives onError(null), and a non-2xx reply
     * with an error body gives an HttpException. A missing error body, a null body, empty text or
     * a read failure each give an IllegalArgumentException.
     */
    public String getJsonFromResponse(Response<ResponseBody> response, DisposableObserver observer) {
        if (response == null) {
            observer.onError(null);
            return null;
        }

        if (!response.isSuccessful()) {
            if (response.errorBody() != null) {
                observer.onError(new HttpException(response));
            } else {
                observer.onError(new IllegalArgumentException());
            }
            return null;
        }

        if (response.body() == null) {
            observer.onError(new IllegalArgumentException());
            return null;
        }

        try {
            // string() reads and closes the body, so it can be read only once; callers must use
            // the returned text.
            String json = response.body().string();
            if (TextUtils.isEmpty(json)) {
                observer.onError(new IllegalArgumentException());
                return null;
            }
            return json;
        } catch (IOException e) {
            observer.onError(new IllegalArgumentException());
            return null;
        }
    }

    /**
     * Removes the tracker's entry and disposes its observer, which stops further callbacks.
     * Returns false for a null tracker, or for one not in the map because it already finished or
     * was cancelled, or was never registered, as with an ONLY_CACHE request or an upload with no
     * files. Trackers match by identity.
     */
    public boolean cancelRequest(HttpTracker tracker) {
        if (tracker == null) {
            return false;
        }

        WeakReference<DisposableObserver> disposableRef = requestMap.remove(tracker);
        if (disposableRef == null) {
            return false;
        }

        // The weak reference may already be cleared; the entry has been removed either way, and
        // false is returned.
        DisposableObserver disposable = disposableRef.get();
        if (disposable != null) {
            disposable.dispose();
            return true;
        }

        return false;

    }

    /**
     * GET with query params and optional headers, using request kind 1. getObserver may answer
     * from the cache first, then appendUserId builds the final URL.
     */
    public HttpTracker get(String url, TreeMap<String, Object> params, Map<String, Object> headers, final Type type,
                           final SimpleHttpCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        if (params == null) {
            params = new TreeMap<>();
        }
        DisposableObserver observer = getObserver(tracker, url, 1, params, type, callback);

        if (observer != null) {
            String resultUrl = UrlParamUtils.appendUserId(url, 1, params);
            if (resultUrl == null) {
                if (callback != null) {
                    callback.onException(null, null);
                }
                return tracker;
            }
            RetrofitClient.getInstance()
                    .createService(HttpService.class, headers)
                    .doGet(resultUrl, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        return tracker;
    }

    /**
     * Form POST with optional headers, using request kind 0. After the control keys are removed,
     * params are sent as form fields.
     */
    public HttpTracker post(String url, TreeMap<String, Object> params, Map<String, Object> headers, final Type type,
                            final SimpleHttpCallback callback) {

        HttpTracker tracker = new HttpTracker(url);

        if (params == null) {
            params = new TreeMap<>();
        }

        DisposableObserver observer = getObserver(tracker, url, 0, params, type, callback);

        if (observer != null) {
            String resultUrl = UrlParamUtils.appendUserId(url, 0, params);
            if (resultUrl == null) {
                if (callback != null) {
                    callback.onException(null, null);
                }
                return tracker;
            }
            RetrofitClient.getInstance()
                    .createService(HttpService.class, headers)
                    .doPost(resultUrl, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer);
        }

        return tracker;
    }

    /**
     * Builds one form part per file, named by that file's fileKey, with its body from
     * RequestBodyUtil.create for filePath and fileDefaultId. Every part gets the same file name:
     * prefix img, suffix 01 and ext jpg give img_01.jpg for each file, and a null piece appears as
     * the text null. A null or empty fileInfos returns null.
     */
    public MultipartBody.Part[] createMultipartBodyPartArray(long fileDefaultId,
                                                             String fileExt,
                                                             String filePrefix,
                                                             String fileSuffix, final UploadFileInfo... fileInfos) {

        MultipartBody.Part[] parts = null;

        if (fileInfos != null && fileInfos.length > 0) {
            parts = new MultipartBody.Part[fileInfos.length];

            for (int i = 0; i < fileInfos.length; i++) {
                UploadFileInfo uploadFileInfo = fileInfos[i];

                String fileName = filePrefix + "_" + fileSuffix + "." + fileExt;

                if (!TextUtils.isEmpty(fileName)) {
                    RequestBody requestBody = RequestBodyUtil.create(MultipartBody.FORM,
                            new File(uploadFileInfo.filePath), fileDefaultId);
                    parts[i] = MultipartBody.Part.createFormData(uploadFileInfo.fileKey, fileName, requestBody);
                }

            }
        }

        return parts;
    }
}
