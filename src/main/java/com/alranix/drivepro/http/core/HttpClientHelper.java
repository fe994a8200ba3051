/*
 * Builds OkHttp clients for ordinary, upload and download requests from one static builder that
 * all three getters change and then build. The static block sets the default 20-second timeouts
 * and the CustomDns resolver once. Each synchronized getter then resets timeouts, clears
 * interceptors, installs a fresh CookieJarImpl and its own interceptor, and calls build. Settings
 * a getter leaves alone keep the value from the previous call: the upload client's redirect flags,
 * and the protocol list for the other two.
 */
package com.alranix.drivepro.http.core;

import com.alranix.drivepro.http.interceptors.DownloadProgressListener;
import com.alranix.drivepro.http.interceptors.HttpInterceptor;
import com.alranix.drivepro.http.interceptors.MyHttpInterceptor;
import com.alranix.drivepro.http.interceptors.UploadProgressInterceptor;
import com.alranix.drivepro.http.interceptors.UploadProgressListener;

import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.logging.HttpLoggingInterceptor;

import app.util.DebugConfig;

public class HttpClientHelper {
    /**
     * Shared and changed in place by every getter, which is why the getters are synchronized.
     */
    private static final OkHttpClient.Builder builder ;
    private static final HttpLoggingInterceptor loggingInterceptor;

    private static final int CONNECT_TIMEOUT = 20;

    private static final int READ_TIMEOUT = 20;

    private static final int WRITE_TIMEOUT = 20;

    private static final int UPLOAD_READ_TIME = 120;

    static {
        builder = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS)
                .dns(new CustomDns());
        loggingInterceptor = new HttpLoggingInterceptor();
    }

    private static void addLog() {
        // Logging is added only when DebugConfig.enabled is set, at BODY level so headers and full
        // bodies are logged.
        if (DebugConfig.enabled && loggingInterceptor != null) {
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
        }
    }

    private static void addTransferLog() {

    }


    public static synchronized OkHttpClient getHttpClient(Map<String, Object> params, boolean isPay) {
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        // Without clearing, interceptors from earlier calls would stay on the shared builder, so a
        // second getHttpClient call would run two HttpInterceptor instances.
        builder.interceptors().clear();
        // Redirects are followed only for pay requests; otherwise the 3xx response is handed back
        // to the caller.
        builder.followRedirects(isPay)
                .followSslRedirects(isPay);
        builder.addInterceptor(new HttpInterceptor(params));
        builder.cookieJar(new CookieJarImpl());
        addLog();
        return builder.build();
    }

    public static synchronized OkHttpClient getUploadHttpClient(UploadProgressListener uploadListener, Map<String, Object> params) {
        // Uploads use 120 seconds for connect, read and write instead of 20.
        builder.connectTimeout(UPLOAD_READ_TIME, TimeUnit.SECONDS)
                .readTimeout(UPLOAD_READ_TIME, TimeUnit.SECONDS)
                .writeTimeout(UPLOAD_READ_TIME, TimeUnit.SECONDS);
        builder.interceptors().clear();
        builder.cookieJar(new CookieJarImpl())
                .addInterceptor(new UploadProgressInterceptor(uploadListener, params));
        addTransferLog();
        return builder.build();
    }

    public static synchronized OkHttpClient getDownloadHttpClient(DownloadProgressListener progressListener, DownloadInfo downloadInfo) {
        builder.connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(WRITE_TIMEOUT, TimeUnit.SECONDS);
        builder.interceptors().clear();
        builder.cookieJar(new CookieJarImpl())
                .followRedirects(false)//禁制OKHttp的重定向操作，我们自己处理重定向
                .followSslRedirects(false)//禁制OKHttps的重定向操作，我们自己处理重定向
                .addInterceptor(new MyHttpInterceptor(downloadInfo, progressListener));
        addTransferLog();
        // This HTTP/1.1-only list stays on the builder for later clients too.
        List<Protocol> protocols = Collections.singletonList(Protocol.HTTP_1_1);
        return builder.protocols(protocols).build();
    }
}
