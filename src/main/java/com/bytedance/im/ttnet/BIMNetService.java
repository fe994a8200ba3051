/*
 * Implements the SDK's HTTP service on top of a Retrofit-style client. init sets up the network
 * stack through InitTTNetHelper and keeps the log service that the request paths use. enqueue
 * sends a POST on a ThreadPlus worker, retries once after an IOException, and calls HttpCallback
 * from that worker. getHttpStream makes a blocking GET and returns the body's InputStream, or
 * null.
 */
package com.bytedance.im.ttnet;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import com.bytedance.common.utility.concurrent.ThreadPlus;
import com.bytedance.frameworks.baselib.network.http.util.UrlUtils;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.im.core.service.net.IMNetService;
import com.bytedance.im.core.service.net.http.HttpCallback;
import com.bytedance.im.core.service.net.http.HttpRequest;
import com.bytedance.im.core.service.net.http.HttpResponse;
import com.bytedance.im.core.service.net.http.HttpStreamRequest;
import com.bytedance.retrofit2.SsResponse;
import com.bytedance.retrofit2.client.Response;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class BIMNetService extends IMNetService {
    private String TAG = "imsdk [BIMNetService]";
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only in init; enqueue and getHttpStream log through it, so init has to run before either
     * of them.
     */
    private IMLogService logger;

    @Override
    public void onConfigReady(String s) {

    }

    @Override
    public void init(Application application, IMAccessor imAccessor) {
        // InitTTNetHelper catches and logs its own exceptions, so init carries on to fetch the
        // logger even when setup fails.
        InitTTNetHelper.initTtnet(application.getApplicationContext(), application, imAccessor);
        logger = imAccessor.getLogService();
        logger.log(IMLogService.level_info, TAG, "BIMNetService success!");
    }

    @Override
    public void unInit(Application application) {

    }

    @Override
    public void onLogin(Application application, long l) {

    }

    @Override
    public void onLogout() {

    }

    /**
     * Sends the request body as a POST on a worker thread. A successful response goes to
     * onResponse with its status, and an unsuccessful one goes to onFailure with its status.
     * Transport and parse failures go to onFailure with -1000.
     */
    @Override
    public void enqueue(final HttpRequest request, final HttpCallback callback) {
        // A null request fails on the caller's thread with code -1000; every other outcome is
        // reported from the worker.
        if (request == null) {
            callback.onFailure(new IllegalArgumentException("request cannot be null"), "", "", -1000);
            return;
        }

        ThreadPlus.submitRunnable(() -> {
            int requestAttempt = 0;
            // At most two attempts. Only an IOException on attempt 0 leads to the 500 ms pause and
            // a second try. Any response, successful or not, and any other exception end the loop.
            while (requestAttempt < 2) {
                // The body and the query map are rebuilt on each attempt, so the retry's parseUrl
                // fills a fresh, empty urlMap instead of one that already holds the first
                // attempt's entries.
                TypedByteArray typedByteArray = new TypedByteArray(request.getMediaType(), request.getData());
                Map<String, String> urlMap = new LinkedHashMap<>();
                try {
                    // parseUrl fills urlMap with the query parameters; pair.first becomes the
                    // service base URL and pair.second the POST path. A null pair is reported as
                    // an invalid URL and is not retried.
                    final Pair<String, String> pair = UrlUtils.parseUrl(request.getUrl(), urlMap);
                    if (pair == null) {
                        if (callback != null) {
                            callback.onFailure(new IllegalArgumentException("invalid url"), "", "", -1000);
                        }
                        return;
                    }
                    SsResponse<String> response = RetrofitUtils
                            .createSsService(pair.first, IMHttpApi.class)
                            .postBody(pair.second, typedByteArray, urlMap)
                            .execute();
                    Response rawResponse = response.raw();
                    // An unsuccessful status is reported through onFailure with the real status
                    // code and is not retried.
                    if (rawResponse.isSuccessful()) {
                        final HttpResponse httpResponse = convert(rawResponse);
                        if (callback != null) {
                            callback.onResponse(httpResponse, "", "", rawResponse.getStatus());
                        }
                    } else {
                        if (callback != null) {
                            callback.onFailure(new RuntimeException("网络错误"), "", "", rawResponse.getStatus());
                        }
                    }
                    break;
                } catch (IOException e) {
                    e.printStackTrace();
                    // After the first IOException the loop sleeps and falls through to
                    // requestAttempt++. After the second, the failure is reported with -1000. Both
                    // attempts log the stack trace.
                    if (requestAttempt == 0) {
                        // retry once after a short pause
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        if (callback != null) {
                            // 重试一次都失败了
                            callback.onFailure(new RuntimeException("网络错误"), "", "", -1000);
                        }
                    }
                    logger.log(IMLogService.level_info, TAG, "enqueue() " + Log.getStackTraceString(e));
                } catch (Exception e) {
                    e.printStackTrace();
                    logger.log(IMLogService.level_info, TAG, "enqueue() " + Log.getStackTraceString(e));
                    if (callback != null) {
                        callback.onFailure(e, "", "", -1000);
                    }
                    break;
                }

                requestAttempt++;
            }
        });
    }

    /**
     * Builds an HttpResponse with the status and reason. Body bytes are attached only when the raw
     * body is a TypedByteArray; otherwise the response has no data. If building fails, it falls
     * back to a response with just the status and reason.
     */
    private HttpResponse convert(Response rawResponse) {
        try {
            HttpResponse httpResponse;
            if (rawResponse.getBody() instanceof TypedByteArray) {
                TypedByteArray typedByteArray = (TypedByteArray) (rawResponse.getBody());
                httpResponse = new HttpResponse.Builder()
                        .code(rawResponse.getStatus())
                        .msg(rawResponse.getReason())
                        .data(typedByteArray.getBytes())
                        .build();
            } else {
                httpResponse = new HttpResponse.Builder()
                        .code(rawResponse.getStatus())
                        .msg(rawResponse.getReason())
                        .build();
            }
            return httpResponse;
        } catch (Exception e) {
            // ignore
        }
        return new HttpResponse.Builder()
                .code(rawResponse.getStatus())
                .msg(rawResponse.getReason())
                .build();
    }

    /**
     * Blocking GET of path against baseUrl with the request's query map. It returns null for an
     * unsuccessful response, a null body or any exception, so callers have to check for null.
     */
    @Override
    public InputStream getHttpStream(HttpStreamRequest request) {
        String baseUrl = request.getUrl();
        String path = request.getPath();
        Map queryMap = request.getQueryMap();
        logger.log(IMLogService.level_info, TAG, "baseUrl: " + baseUrl + " path:" + path + " map" + String.valueOf(queryMap));
        try {
            SsResponse<TypedInput> response = RetrofitUtils.
                    createSsService(baseUrl, IMHttpApi.class)
                    .getStream(path, queryMap).execute();
            if (response.isSuccessful()) {
                TypedInput typedInput = (TypedInput) response.body();
                if (typedInput != null) {
                    return typedInput.in();
                } else {
                    logger.log(IMLogService.level_info, TAG, "typedInput: " + typedInput);
                }
            } else {
                logger.log(IMLogService.level_info, TAG, "ssResponse: failed code:" + response.code());
            }
        } catch (Exception e) {
            logger.log(IMLogService.level_info, TAG, "getHttpStream() " + Log.getStackTraceString(e));
            return null;
        }
        return null;
    }
}
