/*
 * Rewrites each request with the session cookie, the user agent and, for resumable downloads, a
 * Range header, then forwards it. For preview and download URLs when source encryption is on, it
 * first swaps the URL for one from an exchange API and may stream that through the Curia bridge
 * with an encrypted key. When a DownloadInfo is set, responses are wrapped to report progress and
 * written to its file, and the caller gets a synthetic JSON body whose err field carries the
 * result code. intercept sets encryptedInfo for each request, and skipCheckEncrypted and
 * getEncryptedMsg read it.
 */
package com.alranix.drivepro.http.interceptors;

import android.text.TextUtils;

import app.prefs.AppPrefs;

import app.env.FileUtils;
import app.env.JsonDataCache;
import app.env.VipHelper;

import app.session.AccountManager;

import app.util.AppLogger;
import app.util.FileSuffixUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.utils.EncryptUtils;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.gojni.curia.Bridge;
import com.alranix.gojni.curia.Curia;
import com.alranix.gojni.curia.ObjectRequest;
import com.alranix.gojni.curia.ObjectResponse4Andr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.RealResponseBody;

import okio.BufferedSource;
import okio.Okio;

public class MyHttpInterceptor implements Interceptor {

    /**
     * When null, processResponse and saveFile pass responses through untouched.
     */
    private DownloadInfo downloadInfo;
    /**
     * A value of 2 selects the trial exchange API. The URL marker changes it only from 0, and
     * updateVipTrial sets it to 1 or 2.
     */
    private int needVipTrial;
    private DownloadProgressListener listener;
    private EncryptedInfo encryptedInfo;
    /**
     * Static, so all instances share it and each constructor replaces it. If creation fails the
     * old value stays, and a null bridge makes skipCheckEncrypted skip the encrypted path.
     */
    private static Bridge bridge;

    public MyHttpInterceptor() {
        this(0, null, null);
    }

    public MyHttpInterceptor(DownloadInfo downloadInfo, DownloadProgressListener listener) {
        // A trial download gets 2, and any other use of this constructor gets 1.
        this(downloadInfo != null && downloadInfo.isVipTrial() ? 2 : 1, downloadInfo, listener);
    }

    public MyHttpInterceptor(int trial, DownloadInfo downloadInfo, DownloadProgressListener listener) {
        this.downloadInfo = downloadInfo;
        this.needVipTrial = trial;
        this.listener = listener;
        try {
            bridge = Curia.createBridge(AccountManager.getInstance().getUserAgent());
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        AppLogger.logInfo("intercept: url = " + url);

        // The marker suffix is stripped before sending, and it turns an unset trial mode (0) into
        // 2.
        if (url.endsWith("__quqi__vip_trial_link_tag__quqi__")) {
            if (needVipTrial == 0) {
                needVipTrial = 2;
            }
            url = url.replace("__quqi__vip_trial_link_tag__quqi__", "");
            AppLogger.logInfo("intercept: url end = " + url);
        }

        // header() replaces any existing Cookie and User-Agent value rather than adding a second
        // one.
        Request.Builder requestBuilder = request.newBuilder()
                .url(url)
                .header("Cookie", AccountManager.getInstance().getSessionCookie())
                .header("User-Agent", AccountManager.getInstance().getUserAgent());

        // Computing this also resets or advances downloadInfo's progress from the partial file on
        // disk.
        String rangeStr = getRange();
        if (rangeStr != null) {
            requestBuilder.header("Range", rangeStr);
        }

        request = requestBuilder.build();

        // A non-null value makes skipCheckEncrypted return false, which sends this request down
        // the encrypted path whatever the preference or URL.
        this.encryptedInfo = EncryptUtils.get(url);

        if (!skipCheckEncrypted(request.url().toString())) {
            return checkEncrypted(chain, request, null);
        }

        Response response = chain.proceed(requestBuilder.build());

        // startRedirect returns null when the location header is missing or not absolute, and the
        // redirect response itself is then processed.
        if (response.isRedirect()) {
            Response resp = startRedirect(chain, request, response);
            if (resp != null) return resp;
        }
        return processResponse(request, response);
    }

    /**
     * Sources are tried in order: the skip check, then preset info, then the local cache, then the
     * exchange call. Any failure returns null, so checkEncrypted falls back to the original
     * request.
     */
    private EncryptedInfo getEncryptedMsg(Chain chain, Request request, Response response) throws IOException {
        String url = request.url().toString();
        if (skipCheckEncrypted(url))
            return null;

        if (encryptedInfo != null)
            return encryptedInfo;

        String api = needVipTrial == 2 ? "/trialPreview/v1/downloadInfo/url/exchange" : "/preview/downloadInfo/url/exchange";
        String enRequestUrl = ApiUrl.getApiHost(api) + "?url="
                + URLEncoder.encode(url, "UTF-8")
                + (VipHelper.isVipInfoFresh() ? "&refresh_passport=1" : "");
        AppLogger.logInfo("intercept: getEnRequestUrl = " + enRequestUrl);

        // The local-only parameter adds the VIP type to the cache key, so a cached answer is
        // reused only for the same VIP type.
        String data = JsonDataCache.getInstance().getData(enRequestUrl + "&this_param_is_only_use_in_local=" + AccountManager.getInstance().getVipType());
        EncryptedInfo result = getData(data, null);
        if (result != null) return result;

        // The earlier response is closed before the exchange call so its connection is released.
        if (response != null) {
            response.close();
        }
        // The exchange request keeps the original request's headers, including Cookie, User-Agent
        // and any Range.
        response = chain.proceed(request.newBuilder().url(enRequestUrl).build());
        if (!response.isSuccessful()) {
            response.close();
            return null;
        }

        ResponseBody body = response.body();
        if (body == null) return null;

        data = body.string();
        return getData(data, enRequestUrl);
    }

    /**
     * Returns true when bridge or url is null. Otherwise it returns true only when no info was
     * preset and either source encryption is off or the URL lies outside the preview and download
     * API paths.
     */
    private boolean skipCheckEncrypted(String url) {
        if (bridge == null || url == null) return true;
        return encryptedInfo == null && (!AppPrefs.getInstance().isSourceEncrypted() ||
                (!url.contains(".drive.example/api/preview/") && !url.contains(".drive.example/api/download/")));
    }

    /**
     * A null enRequestUrl marks data read from the cache, which is never written back.
     */
    private EncryptedInfo getData(String data, String enRequestUrl) {
        AppLogger.logInfo("getEncryptedMsg: fromCache=" + (enRequestUrl == null) + ", data = " + data);
        ESResponse<EncryptedInfo> res = null;
        if (data != null && !data.isEmpty()) {
            try {
                res = (ESResponse<EncryptedInfo>) GsonHelper.getInstance().fromJsonType(data, new TypeToken<ESResponse<EncryptedInfo>>() {
                }.getType());
            } catch (Exception e) {
                AppLogger.logError(e);
            }
            if (res != null && res.err == 0) {
                EncryptedInfo resData = res.data;
                long now = System.currentTimeMillis();
                // expiredTime is in seconds and is scaled to milliseconds for the comparison. An
                // expired answer or one without a url yields null even when err is 0, and only
                // valid network answers are cached.
                if (resData != null && resData.expiredTime * 1000L > now
                        && resData.url != null && !resData.url.isEmpty()) {
                    if (enRequestUrl != null) {
                        JsonDataCache.getInstance().putData(enRequestUrl + "&this_param_is_only_use_in_local=" + AccountManager.getInstance().getVipType(), data);
                    }
                    return resData;
                }
            } else {
                AppLogger.logInfo("intercept: getEn failed: origin=" + enRequestUrl + " ------- after=" + data);
            }
        }
        return null;
    }

    /**
     * Usable info needs channelType 1 and a non-empty url.
     */
    private Response checkEncrypted(Chain chain, Request request, Response response) throws IOException {
        EncryptedInfo encryptedINfo = getEncryptedMsg(chain, request, response);
        AppLogger.logInfo("checkEncrypted: encryptedINfo = " + GsonHelper.getInstance().toJson(encryptedINfo));
        boolean isOkEnInfo = encryptedINfo != null && encryptedINfo.channelType == 1
                && encryptedINfo.url != null && !encryptedINfo.url.isEmpty();
        if (isOkEnInfo) {
            // When the encrypted flag or key is missing, the exchanged URL is fetched directly
            // through the chain.
            String encryptedKey = encryptedINfo.isEncrypted ? encryptedINfo.encryptedKey : null;
            if (encryptedKey == null || encryptedKey.isEmpty()) {
                if (response != null) {
                    response.close();
                }
                AppLogger.logInfo("checkEncrypted: finalUrl =" + encryptedINfo.url);
                return processResponse(request, chain.proceed(request.newBuilder()
                        .url(encryptedINfo.url).build()));
            } else if (bridge != null) {
                if (response != null) {
                    response.close();
                }
                try {
                    String rangeStr = getRange();
                    // The bridge gets the same Range string, so the stream starts at the resumed
                    // offset.
                    ObjectRequest objectRequest = bridge.get4R(encryptedINfo.url, encryptedINfo.encryptedKey, encryptedINfo.size, rangeStr);
                    ObjectResponse4Andr objectResponse = objectRequest.exec4Andr();
                    // Any status other than 200 or 206 becomes a synthetic 404 with an empty body.
                    if (objectResponse.getStatusCode() != 206 && objectResponse.getStatusCode() != 200)
                        return new Response.Builder()
                                .request(request)
                                .protocol(Protocol.HTTP_1_1)
                                .code(HttpURLConnection.HTTP_NOT_FOUND)
                                .message("not found")
                                .body(ResponseBody.create(null, ""))
                                .build();

                    // CuriaSource checks this chain's call on every read, so canceling the OkHttp
                    // call stops the bridge transfer.
                    BufferedSource bufferedSource = Okio.buffer(new CuriaSource(chain, objectRequest, objectResponse.getBody()));
                    Response.Builder builder = new Response.Builder()
                            .request(request)
                            .protocol(Protocol.HTTP_1_1);

                    ResponseBody responseBody = new RealResponseBody("application/octet-stream", objectResponse.getContentLength(), bufferedSource);
                    builder.body(new DownloadProgressResponseBody(responseBody, listener));

                    builder.header("content-type", "application/octet-stream");

                    // When a Range was sent and the bridge reports a content range, the response
                    // becomes a 206 with that Content-Range. Otherwise the bridge's own status is
                    // kept.
                    boolean needFixRange = rangeStr != null && !rangeStr.isEmpty();
                    if (needFixRange) {
                        String header = objectRequest.responseDSRange();
                        if (!"".equals(header)) {
                            builder.header("Content-Range", header);
                            builder.code(206);
                        } else {
                            builder.code((int) objectResponse.getStatusCode());
                        }
                    } else {
                        builder.code((int) objectResponse.getStatusCode());
                    }

                    builder.message("");
                    // The response goes straight to saveFile, skipping processResponse's
                    // content-type check, because the body is already progress-wrapped.
                    return saveFile(request, builder.build());
                } catch (Exception e) {
                    AppLogger.logError(e);
                }
            }
        }
        if (response != null) {
            response.close();
        }
        // This is the fallback for unusable info, a missing bridge or a bridge error: the request
        // is re-sent unchanged.
        return processResponse(request, chain.proceed(request.newBuilder().build()));
    }

    /**
     * Follows a redirect by hand, and only when the location is an absolute http(s) URL.
     */
    public Response startRedirect(Chain chain, Request request, Response response) throws IOException {
        if (response == null) return null;
        String redirectUrl = response.header("location");
        if (redirectUrl != null && redirectUrl.startsWith("http")) {
            Request.Builder newReq = request.newBuilder().url(redirectUrl);
            if (skipCheckEncrypted(redirectUrl)) {
                // Targets that need no decryption are fetched with a new OkHttpClient outside this
                // chain, so this interceptor does not run on them. Further redirects recurse back
                // into this method.
                OkHttpClient client = new OkHttpClient.Builder().build();
                request = newReq.build();
                response.close();
                Response redirectResponse = client.newCall(request).execute();
                if (redirectResponse.isRedirect()) {
                    return startRedirect(chain, request, redirectResponse);
                }
                return processResponse(request, redirectResponse);
            }
            // The redirect response is passed on so checkEncrypted can close it before making its
            // own calls.
            return checkEncrypted(chain, newReq.build(), response);
        }
        return null;
    }

    /**
     * Builds a 200 response whose JSON body is an ESResponse with only err set. saveFile uses it
     * to report 0 on success and a non-zero code on failure.
     */
    public Response getResponse(Request request, int err) {
        ESResponse responseBody = new ESResponse<>();
        Gson gson = GsonHelper.getInstance().getGson();
        responseBody.err = err;
        return new Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(HttpURLConnection.HTTP_OK)
                .message("")
                .body(ResponseBody.create(null, gson.toJson(responseBody)))
                .build();
    }

    /**
     * Returns null when there is no DownloadInfo or path. A partial file no larger than the
     * expected size sets progress to its length and gives an open range, so 4096 bytes on disk
     * gives "bytes=4096-". A larger file is deleted and progress is reset to 0, as it is when no
     * file exists.
     */
    private String getRange() {
        String rangeStr = null;
        if (downloadInfo != null && !TextUtils.isEmpty(downloadInfo.getPath())) {
            File tempFile = new File(downloadInfo.getPath());
            if (tempFile.exists() && tempFile.isFile()) {
                if (tempFile.length() <= downloadInfo.getSize()) {
                    downloadInfo.setProgress(tempFile.length());
                    rangeStr = "bytes=" + downloadInfo.getProgress() + "-";
                } else {
                    tempFile.delete(); // 本地错误文件
                    downloadInfo.setProgress(0L);
                }
            } else {
                downloadInfo.setProgress(0L);
            }
        }
        return rangeStr;
    }

    public Response processResponse(Request request, Response response) throws IOException {
        if (downloadInfo == null) return response;

        String contentType = response.headers().get("content-type");
        // HTML or JSON bodies are read fully and returned as a plain 200 without the original
        // headers, so they are never written to the download file.
        if (contentType != null && (contentType.contains("text/html") || contentType.contains("application/json"))) {
            // 替换返回的 html 为 json数据
            ResponseBody responseBody = ResponseBody.create(null, response.body().string());
            return new Response.Builder()
                    .request(request)
                    .protocol(Protocol.HTTP_1_1)
                    .code(HttpURLConnection.HTTP_OK)
                    .message("")
                    .body(responseBody)
                    .build();
        }
        //处理成断点续传形式的响应Response，其body是带有进度变化的
        return saveFile(request, response.newBuilder()
                .body(new DownloadProgressResponseBody(response.body(), listener))
                .build());
    }

    private Response saveFile(Request request, Response response) {
        if (downloadInfo == null) {
            return response;
        }

        // With no path yet, downType 1 builds an APK path from the version, defaulting to "1.0.0".
        // Other types use the name plus a suffix from the MIME type inside the downloads folder
        // for parentPath. The chosen path is stored back on downloadInfo.
        if (TextUtils.isEmpty(downloadInfo.getPath())) {
            String name = null;
            if (downloadInfo.getDownType() == 1) {// 需要版本号
                String version = !TextUtils.isEmpty(downloadInfo.version) ? downloadInfo.version : "1.0.0";
                name = FileUtils.getApkFilePath(version);
            } else {
                String suffix = FileSuffixUtils.getSuffix(downloadInfo.getMimeType());
                String preName = downloadInfo.getName() + suffix;
                name = FileUtils.getValidPath(FileUtils.getDownloadsDir(downloadInfo.parentPath), preName, true);
            }
            downloadInfo.setPath(name);
        }

        if (TextUtils.isEmpty(downloadInfo.getPath())) {
            return getResponse(request, 12);
        }

        // The call returns null on success, or else the Throwable that stopped the write, which is
        // then mapped to an err code.
        Throwable e = FileUtils.downloadBodyToFile(response.body(), downloadInfo.getPath());
        int code;
        if (e == null) {
            return getResponse(request, 0);
        } else if (e instanceof FileNotFoundException) {
            String msg = e.getMessage();
            if (msg != null && msg.endsWith("open failed: ENAMETOOLONG (File name too long)")) {
                code = 16;
            } else {
                code = 14;
            }
        } else if (e instanceof UnknownHostException || e instanceof SSLException || e instanceof SocketException
                || e instanceof SocketTimeoutException || e instanceof ProtocolException) {
            code = 2;
        } else if (e instanceof IOException) {
            String msg = e.getMessage();
            // remaining size larger than the free space
            if (downloadInfo.getResidueSize() > FileUtils.getAvailableStorageSize()) {
                code = 12;
            } else {
                if (msg != null && msg.endsWith("software caused connection abort")) {
                    code = 2;
                } else {
                    code = 11;
                }
            }
        } else {
            code = 11;
        }
        return getResponse(request, code);
    }

    /**
     * This decides which exchange API later getEncryptedMsg calls use.
     */
    public void updateVipTrial(boolean newTrial) {
        this.needVipTrial = newTrial ? 2 : 1;
    }
}
