/*
 * Runs one file download from metadata lookup to a finished local file. start checks free storage
 * and calls getDoc, which fetches the document details, reconciles any partial local file against
 * the server md5 and size, and picks a download URL. Cloud documents and spreadsheets first go
 * through convertWiki or convertSheet; other files go straight to getUrl and startDownload, which
 * streams from the saved progress. The shared DownloadInfo state gates each request step, one
 * Handler runs the delayed retries, conversion polls and refresh restarts, and tracker holds the
 * current request so stop and refresh can cancel it. Every failure ends in errorCallback, which
 * either schedules one retry through start or reports to the listener.
 */
package com.alranix.drivepro.utils.transfer.download.core.task;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.DocInfo;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.download.callback.DownloadResponse;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.exception.TransferException;

import java.io.File;
import java.io.IOException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import app.env.NetworkUtils;
import app.env.FileUtils;
import app.env.PreviewDataCache;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;
import app.util.FileSuffixUtils;

import app.filetype.FileTypeSets;
import app.event.EventMessage;
import com.alranix.drivepro.utils.transfer.TransferConstant;

public class DownloadTaskImpl implements DownloadTask {
    /**
     * Receives onStatusChanged when conversion begins and on each progress tick, and loginLose
     * when the metadata request fails with code 98.
     */
    private final DownloadResponse uploadResponse;
    private final DownloadInfo downloadInfo;
    private final UploadTaskListener listener;
    /**
     * Holds the latest conversion poll so removeConvertRunnable can cancel it once the download
     * starts or the server reports the result.
     */
    private Runnable convertRunnable;
    /**
     * Both retry kinds share this field, and building a new retry runnable removes the pending one
     * first, so a newer retry replaces an older one instead of stacking.
     */
    private Runnable retryRunnable;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the task must be built
     * on a thread that has one, and every posted retry and poll runs there.
     */
    private Handler handler;
    /**
     * Replaced by each new request and by getHttpTrack, so it always refers to the most recent
     * call for stop and refresh to cancel.
     */
    private HttpTracker tracker;
    private Context context;

    public DownloadTaskImpl(Context context, DownloadResponse uploadResponse, DownloadInfo downloadInfo,
                            TransferConf conf, UploadTaskListener listener) {
        this.uploadResponse = uploadResponse;
        this.downloadInfo = downloadInfo;
        this.listener = listener;
        this.handler = new Handler();
        this.context = context;
    }

    @Override
    public void convertComplete(boolean isConvertSuccess) {
        AppLogger.logInfo("QLog", "convertComplete: -----------------");
        if (!TransferState.isInConverting(downloadInfo.getTransferState())) {
            return;
        }
        // 服务器返回转码成功，客户端的转码循环校验就不再执行
        removeConvertRunnable();

        // A failed conversion reports code 13, which is not excluded from retries, so it gets one
        // full restart if retryNum is still 0.
        if (isConvertSuccess) {
            getUrl();
        } else {
            errorCallback(null, 13);
        }
    }

    /**
     * Asks the server to convert a cloud spreadsheet, marking the task converting and notifying
     * the UI before the request goes out.
     */
    public void convertSheet() {
        if (downloadInfo == null) return;
        if (!TransferState.isInProgress(downloadInfo.getTransferState())) {
            return;
        }
        downloadInfo.setTransferState(TransferState.STATE_CONVERTING);
        uploadResponse.onStatusChanged(downloadInfo);

        tracker = RequestController.INSTANCE.convertSheet(downloadInfo.quqiId, downloadInfo.nodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // Non-null data means the converted file is ready, so the state moves to prepare
                // and the download starts at once.
                if (response.data != null) {
                    // 转码成功
                    downloadInfo.setTransferState(TransferState.STATE_PREPARE);
                    getUrl();
                } else {
                    // data 为 null 继续轮循
                    handler.postDelayed(getConvertRunnable(), 60000);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                errorCallback(null, 13);
            }

            @Override
            public void onException(Throwable throwable, String message) {
                errorCallback(throwable, 11);
            }
        });
    }

    /**
     * Same flow as convertSheet but for cloud documents: converting state, request, then download,
     * a one-minute poll, or error code 13 or 11.
     */
    public void convertWiki() {
        if (downloadInfo == null) return;
        if (!TransferState.isInProgress(downloadInfo.getTransferState())) {
            return;
        }
        downloadInfo.setTransferState(TransferState.STATE_CONVERTING);
        uploadResponse.onStatusChanged(downloadInfo);

        tracker = RequestController.INSTANCE.convertWiki(downloadInfo.quqiId, downloadInfo.nodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                if (response.data != null) {
                    // 转码成功
                    downloadInfo.setTransferState(TransferState.STATE_PREPARE);
                    getUrl();
                } else {
                    // data 为 null 继续轮循
                    handler.postDelayed(getConvertRunnable(), 60000);
                }
            }

            @Override
            public void onFailure(int code, String message) {
                errorCallback(null, 13);
            }

            @Override
            public void onException(Throwable throwable, String message) {
                errorCallback(throwable, 11);
            }
        });
    }

    @Override
    public void deleteService() {
        AppLogger.logInfo("QLog", "deleteService: --------------");
    }

    /**
     * Decides between retrying and failing. Network-type exceptions get one network retry after 1
     * s, but only while a network is up; other errors get one general retry unless the code is 12,
     * 14 or 16. Each retry reruns start from the metadata step.
     */
    public void errorCallback(Throwable throwable, int code) {
        if (downloadInfo == null) return;
        downloadInfo.setModifyTime(System.currentTimeMillis());
        AppLogger.logInfo("QLog", "errorCallback: code : " + code);

        // These exceptions use networkRetry, which startDownload resets to 0 on every progress
        // tick. Example: a timeout with networkRetry 0 and network up retries; a second timeout
        // before any bytes arrive finds networkRetry 1 and fails with the original code.
        if ((throwable instanceof UnknownHostException) || (throwable instanceof SSLException)
                || (throwable instanceof SocketException) || (throwable instanceof SocketTimeoutException)
                || (throwable instanceof ProtocolException)) {
            // 域名解析异常、连接异常、读取异常、返回数据读取异常, 没有网络情况下不进行重试
            if ((downloadInfo.getNetworkRetry() < 1) && NetworkUtils.isNetworkAvailable(context)) {
                getHandler().postDelayed(getNetworkRetryRunnable(), 1000);
            } else {
                if (listener != null) {
                    listener.onFailure(downloadInfo, new TransferException(throwable, code));
                }
            }
            return;
        }

        AppLogger.logInfo("QLog", "errorCallback: -----net2: " + NetworkUtils.getNetworkType(context));
        // Code 2 can only come from a download response err here. It fails at once with no retry
        // when the network is down, and with code 200 when only mobile data is available and
        // mobile use is off for this download.
        if (code == 2) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                //无网络
                if (listener != null) {
                    listener.onFailure(downloadInfo, new TransferException(throwable, code));
                }
                return;
            } else if (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_MOBILE && !downloadInfo.isEnableMobileNetwork()) {
                //移动数据
                if (listener != null) {
                    listener.onFailure(downloadInfo, new TransferException(throwable, 200));
                }
                return;
            }
        }

        // Code 12 comes from a storage shortfall or an unusable save path, so those failures are
        // reported straight away, since a retry would meet the same condition. retryNum is never
        // reset in this class, so the task gets one general retry.
        if (downloadInfo.getRetryNum() < 1 && code != 12 && code != 14 && code != 16) {//使用情况下一次错误重试机会
            getHandler().postDelayed(getRetryRunnable(), 1000);
        } else {
            if (listener != null) {
                listener.onFailure(downloadInfo, new TransferException(throwable, code));
            }
        }
    }

    /**
     * Builds a new poll each call and overwrites the field. When the poll runs and the task is
     * still converting, it starts the download and clears any queued copy of itself.
     */
    public Runnable getConvertRunnable() {
        convertRunnable = new Runnable() {
            @Override
            public void run() {
                if (TransferState.isInConverting(downloadInfo.getTransferState())) {
                    getUrl();
                    removeConvertRunnable();
                }
            }
        };
        return convertRunnable;
    }

    /**
     * Fetches document metadata and prepares the resume point and URL; every branch ends in a
     * download step, a success for empty files, or errorCallback.
     */
    public void getDoc() {
        if (downloadInfo == null) return;
        if (!TransferState.isInProgress(downloadInfo.getTransferState())) {
            return;
        }
        String quqiId = downloadInfo.quqiId;
        tracker = RequestController.INSTANCE.getDocMsg(quqiId, downloadInfo.nodeId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A missing DocInfo is treated as a generic failure, code 11.
                DocInfo info = (DocInfo) response.data;
                if (info == null) {
                    errorCallback(null, 11);
                    return;
                }
                if (info.quqiId > 0) {
                    // The server id replaces the stored one before any URL below is built, so new
                    // URLs use it.
                    downloadInfo.setQuqiId(info.quqiId + "");
                }

                // Empty files are never downloaded: an empty file is created under a unique name
                // in the downloads folder and the task succeeds at once.
                if (info.size == 0) {//文件大小为0
                    downloadInfo.setSize(info.size);
                    downloadInfo.setFileType(info.fileType);
                    // Cloud documents and spreadsheets get docx or xlsx suffixes; other types keep
                    // the suffix the server sent.
                    if (FileTypeSets.isCloudDocumentType(downloadInfo.fileType)) {
                        info.suffix = "docx";
                    } else if (FileTypeSets.isCloudSpreadsheet(downloadInfo.fileType)) {
                        info.suffix = "xlsx";
                    }
                    downloadInfo.setMimeType(info.suffix);
                    downloadInfo.setName(info.name);

                    String path = FileUtils.getValidPath(FileUtils.getDownloadsDir(downloadInfo.parentPath),
                            downloadInfo.getName() + FileSuffixUtils.toDotSuffix(info.suffix), true);
                    downloadInfo.setPath(path);
                    // No usable path gives code 12, which is never retried.
                    if (TextUtils.isEmpty(downloadInfo.getPath())) {
                        errorCallback(null, 12);
                        return;
                    }

                    File tFile = new File(path);
                    try {
                        // Success is reported whether the file was newly created or already
                        // existed; only an IOException turns into code 11.
                        tFile.createNewFile();
                        successCallback();
                    } catch (IOException e) {
                        errorCallback(e, 11);
                        e.printStackTrace();
                    }
                    return;
                }

                File saveFile = null;
                if (!TextUtils.isEmpty(downloadInfo.getPath())) {
                    saveFile = new File(downloadInfo.getPath());
                }
                boolean isExistsFile = false;

                if (null != saveFile && saveFile.exists() && saveFile.isFile()) {
                    isExistsFile = true;
                }

                //判断md5与数据库是否一致
                if (null != info.md5 && !info.md5.equals(downloadInfo.getMd5())) {
                    downloadInfo.setMd5(info.md5);
                    downloadInfo.setProgress(0);
                    downloadInfo.setPath("");
                    downloadInfo.setSize(info.size);
                    downloadInfo.setName(info.name);
                    downloadInfo.setFileType(info.fileType);
                    if (null != info.suffix && !info.suffix.isEmpty()) {
                        downloadInfo.setMimeType(info.suffix);
                    }
                    if (isExistsFile) {
                        saveFile.delete();
                    }
                } else {
                    if (isExistsFile) {
                        //断点temp进度检查
                        long p = saveFile.length();
                        // With matching md5 a partial file is resumed from its length. Example:
                        // size 1000 and a 400-byte local file resume at 400; a 1000-byte file is
                        // deleted and restarts at 0.
                        if (p >= downloadInfo.getSize()) {
                            saveFile.delete();
                            downloadInfo.setProgress(0);
                            downloadInfo.setPath("");
                        } else {
                            downloadInfo.setProgress(p);
                        }
                    } else {
                        downloadInfo.setProgress(0);
                        downloadInfo.setPath("");
                    }
                }
                // Cloud documents download an exported copy (type=5) after a Wiki conversion;
                // spreadsheets use type=9 with a Sheet conversion.
                if (FileTypeSets.isCloudDocumentType(downloadInfo.fileType)) {
                    info.suffix = "docx";
                    downloadInfo.setMimeType(info.suffix);
                    // The URL is built only when empty, so retries reuse the one already stored.
                    if (TextUtils.isEmpty(downloadInfo.url)) {
                        downloadInfo.setUrl(ApiUrl.getUrl("/api/doc/getOfficeDownload")
                                + "?quqi_id=" + downloadInfo.quqiId + "&tree_id=" + downloadInfo.treeId
                                + "&node_id=" + downloadInfo.nodeId + "&type=5");
                    }
                    convertWiki();
                } else if (FileTypeSets.isCloudSpreadsheet(downloadInfo.fileType)) {
                    info.suffix = "xlsx";
                    downloadInfo.setMimeType(info.suffix);
                    if (TextUtils.isEmpty(downloadInfo.url)) {
                        downloadInfo.setUrl(ApiUrl.getUrl("/api/doc/getOfficeDownload")
                                + "?quqi_id=" + downloadInfo.quqiId + "&tree_id=" + downloadInfo.treeId
                                + "&node_id=" + downloadInfo.nodeId + "&type=9");
                    }
                    convertSheet();
                } else {
                    if (TextUtils.isEmpty(downloadInfo.url)) {
                        downloadInfo.setUrl(ApiUrl.getUrl("/api/doc/getDownload") +
                                "?quqi_id=" + downloadInfo.quqiId + "&tree_id=" + downloadInfo.treeId + "&node_id=" + downloadInfo.nodeId);
                    }
                    getUrl();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // Code 98 only reports the lost login; no retry or listener failure follows from
                // here.
                if (code == 98) {
                    uploadResponse.loginLose();
                } else {
                    // A server message is saved as errMsg and reported as code 10; without one the
                    // failure is code 11.
                    if (!TextUtils.isEmpty(message)) {
                        downloadInfo.setErrMsg(message);
                        errorCallback(null, 10);
                    } else {
                        errorCallback(null, 11);
                    }
                }
            }

            @Override
            public void onException(Throwable throwable, String message) {
                errorCallback(throwable, 11);
            }
        });
    }

    @Override
    public DownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    /**
     * Recreates the handler if it is missing so that retries can still be posted.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler();
        }
        return handler;
    }

    /**
     * Network retry: bumps networkRetry and reruns start, which rechecks storage and metadata
     * before downloading again.
     */
    public Runnable getNetworkRetryRunnable() {
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        retryRunnable = () -> {
            downloadInfo.setNetworkRetry(downloadInfo.getNetworkRetry() + 1);
            start();
        };
        return retryRunnable;
    }

    /**
     * General retry: bumps retryNum, which caps general retries at one, then reruns the whole flow
     * through start.
     */
    public Runnable getRetryRunnable() {
        if (handler != null && retryRunnable != null) {
            handler.removeCallbacks(retryRunnable);
        }
        retryRunnable = () -> {
            downloadInfo.setRetryNum(downloadInfo.getRetryNum() + 1);
            start();
        };
        return retryRunnable;
    }

    /**
     * Makes no request of its own: copies the stored url into the download URL and hands off to
     * startDownload.
     */
    public void getUrl() {
        if (downloadInfo == null) return;
        if (!TransferState.isInProgress(downloadInfo.getTransferState())) {
            return;
        }
        downloadInfo.setDowUrl(downloadInfo.getUrl());
        startDownload();
    }

    @Override
    public void refresh() {
        if (downloadInfo == null) return;
        if (downloadInfo.getTransferState() != TransferState.STATE_WAITING_REFRESH) return;
        if (tracker != null) {
            HttpController.INSTANCE.cancelRequest(tracker);
        }
        getHandler().postDelayed(this::start, 100);
    }

    public void removeConvertRunnable() {
        if (handler != null && convertRunnable != null) {
            handler.removeCallbacks(convertRunnable);
        }
    }

    @Override
    public void start() {
        if (downloadInfo != null && TransferState.isInProgress(downloadInfo.getTransferState())) {
            if (downloadInfo.getResidueSize() >= FileUtils.getAvailableStorageSize()) {
                errorCallback(null, 12);
            } else {
                getDoc();
            }
        }
    }

    /**
     * Streams the file, resuming from the saved progress, and routes its result to successCallback
     * or errorCallback.
     */
    public void startDownload() {
        if (downloadInfo == null) return;
        if (!TransferState.isInProgress(downloadInfo.getTransferState())) {
            return;
        }
        // 开始下载后不再执行转码轮询
        removeConvertRunnable();
        // The callback reports bytes for this request only, so the total is p plus that. Example:
        // resuming at 400 with 250 received stores 650.
        final long p = downloadInfo.getProgress();//断点续传的起始进度

        tracker = RequestController.INSTANCE.downloadFile(downloadInfo, new FileTransferCallback() {
            @Override
            public void getHttpTrack(HttpTracker httpTrack) {
                // The transfer's own tracker replaces the one returned above so stop cancels the
                // live transfer.
                tracker = httpTrack;
            }

            @Override
            public void progress(long progress, long total, boolean done) {
                // Ticks that arrive after the task left the in-progress state are dropped so they
                // cannot overwrite a stop or failure.
                if (!TransferState.isInProgress(downloadInfo.getTransferState())) return;
                // Received bytes prove the network works, so the next network error gets a fresh
                // retry.
                downloadInfo.setNetworkRetry(0);
                downloadInfo.setProgress(p + progress);
                downloadInfo.setTransferState(TransferState.STATE_IN_PROGRESS);
                long currentTimeMillis = System.currentTimeMillis();
                // Speed is sampled at most once a second as progress minus the previous sample.
                // Example: pSize 650 and progress 1650 give speed 1000; the first sample, with
                // pSize 0, gives 0. The refresh event is posted at the same rate, while
                // onStatusChanged runs on every tick.
                if ((currentTimeMillis - downloadInfo.getPreviousTime()) >= 1000) {
                    downloadInfo.setPreviousTime(currentTimeMillis);
                    if (downloadInfo.getpSize() <= 0) {
                        downloadInfo.setSpeed(0);
                    } else {
                        downloadInfo.setSpeed(downloadInfo.getProgress() - downloadInfo.getpSize());
                    }
                    downloadInfo.setpSize(downloadInfo.getProgress());
                    EventBus.getDefault().post(new EventMessage(18));
                }
                uploadResponse.onStatusChanged(downloadInfo);
            }

            @Override
            public void onSuccess(ESResponse response, boolean isFromCache) {
                // A null response or err 0 counts as success. Otherwise a message gives code 10,
                // or err itself becomes the code, which is how codes such as 2, 14 or 16 reach
                // errorCallback.
                if ((null == response) || 0 == response.err) {
                    successCallback();
                } else {
                    if (!TextUtils.isEmpty(response.msg)) {
                        downloadInfo.setErrMsg(response.msg);
                        errorCallback(null, 10);
                    } else {
                        errorCallback(null, response.err);
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                if (!TextUtils.isEmpty(message)) {
                    downloadInfo.setErrMsg(message);
                    errorCallback(null, 10);
                } else {
                    errorCallback(null, 11);
                }
            }

            @Override
            public void onSameData() {

            }

            @Override
            public void onException(Throwable throwable, String message) {
                errorCallback(throwable, 11);
            }
        });
    }

    @Override
    public void stop() {
        removeConvertRunnable();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tracker != null) {
            HttpController.INSTANCE.cancelRequest(tracker);
        }
    }

    /**
     * Stamps the finish time and, when the saved file exists, records its path in the preview
     * cache under quqiId_treeId_nodeId_version and asks the media scanner to index it. The
     * listener is told of success even if no file is found.
     */
    public void successCallback() {
        if (downloadInfo == null) return;
        downloadInfo.setModifyTime(System.currentTimeMillis());
        String path = downloadInfo.getPath();
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists() && file.isFile()) {
                PreviewDataCache.getInstance().saveData(downloadInfo.getQuqiId() + "_" + downloadInfo.getTreeId()
                        + "_" + downloadInfo.getNodeId()+ "_" + downloadInfo.getVersion(), downloadInfo.getPath());
                //刷新媒体库
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.fromFile(new File(path))));
            }
        }

        if (listener != null) {
            listener.onSuccess(downloadInfo);
        }
    }

    /**
     * Gets the final outcome of the task; onFailure carries the error code in the
     * TransferException, for example 200 when mobile data is disallowed.
     */
    public interface UploadTaskListener {
        void onSuccess(DownloadInfo downloadInfo);

        void onFailure(DownloadInfo downloadInfo, TransferException e);
    }
}
