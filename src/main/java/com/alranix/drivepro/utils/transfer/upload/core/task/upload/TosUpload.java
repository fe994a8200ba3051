/*
 * Uploads one local file described by an UploadInfo, moving it through a server handshake and then
 * either a single-request upload or a resumable multipart upload through a TOS client. initUpload
 * asks the server whether the file already exists. If not, files over 5242880 bytes go through
 * getUploadedParts, getUploadCredential and uploadFile, which sends the remaining parts one by one
 * on a worker thread and ends in uploadFinish. Smaller files use simpleUpload. Progress, speed and
 * error details are written into the shared UploadInfo, and the outcome goes to the
 * UploadDelegate. The cancel flag, handler and tracker let stop interrupt whichever stage is
 * running.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task.upload;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.core.HttpController;
import com.alranix.drivepro.http.core.HttpTracker;
import com.alranix.drivepro.http.iterface.FileTransferCallback;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.UploadFileRes;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadResponse;
import com.alranix.drivepro.utils.transfer.upload.core.task.UploadDelegate;
import com.alranix.drivepro.utils.transfer.upload.cos.PartRes;
import com.alranix.drivepro.utils.transfer.upload.cos.TemCredential;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;
import com.volcengine.tos.TosException;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.transfer.status.DataTransferEvent;
import app.util.AppLogger;

import input.UploadFileInput;
import input.UploadPartInput;

import tos.ClientConfiguration;
import tos.RequestFactory;
import tos.TosClientFactory;

import auth.StaticCredentialsProvider;

import transport.TransportConfig;

public class TosUpload implements BaseUpload {
    /**
     * Fixed per task from the file size when the task is built; it sets both each part's length
     * and each part's byte offset, so it must stay the same for the whole multipart upload.
     */
    private final long partSize;
    private Context context;
    private RequestFactory tosv2;
    private UploadInfo uploadInfo;
    private UploadResponse uploadResponse;
    private UploadDelegate delegate;
    /**
     * Read by the worker thread and the transfer listener; once true, the part loop and its error
     * paths return without calling the delegate.
     */
    private boolean cancel;
    private Handler handler;
    private PartRes partRes;
    /**
     * Part numbers still to send, in ascending order. The head is the part in flight and is
     * removed only after its upload call returns.
     */
    private List<Integer> fileParts;
    /**
     * Reset in uploadFile to the bytes of parts the server already holds, then grown by each
     * finished part, so progress for the current part is this base plus its own consumed bytes.
     */
    private long uploadedSize = 0;//已经上传的文件大小
    /**
     * Handle of the latest init or simple-upload request, kept so stop can cancel it; the part
     * uploads on the TOS client do not set it.
     */
    private HttpTracker tracker;

    public TosUpload(Context context, UploadInfo uploadInfo, UploadResponse uploadResponse, UploadDelegate delegate) {
        this.context = context;
        this.uploadInfo = uploadInfo;
        this.uploadResponse = uploadResponse;
        this.delegate = delegate;
        partSize = PartConfig.getPartSize(uploadInfo.getSize());
    }

    @Override
    public void start() {
        // Clears any earlier stop so a restarted task is not cut short by a stale flag.
        cancel = false;
        initUpload();
    }

    @Override
    public void stop() {
        // Drops any error post still queued on the handler and cancels the pending HTTP request
        // before raising the flag that the part loop checks.
        if (handler!=null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (tracker!=null){
            HttpController.INSTANCE.cancelRequest(tracker);
        }
        cancel = true;
    }

    @Override
    public void delete() {

    }

    public void initUpload() {
        if (uploadInfo == null){
            return;
        }
        // Only tasks whose state counts as in progress start the handshake; others return silently
        // with no callback.
        if (!TransferState.isInProgress(uploadInfo.getTransferState())){
            return;
        }
        // The same isSlice value is sent to the server and picks the path later, so the server's
        // reply and the chosen upload path always match.
        boolean isSlice = uploadInfo.getSize() > 5242880L;
        tracker = RequestController.INSTANCE.initUpload(uploadInfo, isSlice, new HttpCallback<UploadInitRes>() {
            @Override
            public void onSuccess(ESResponse<UploadInitRes> response, boolean isCache) {
                UploadInitRes data = response.data;
                if (data == null){
                    // A reply without a body is reported as error code 11 with no throwable and no
                    // message.
                    delegate.errorCallback(null, 11);
                    return;
                }
                // The server already holds the file, so nothing is sent; its node id and name are
                // taken over when present and the task is reported as done.
                if (data.exist){
                    if (!TextUtils.isEmpty(data.nodeId)){
                        uploadInfo.setNodeId(data.nodeId);
                    }

                    if (!TextUtils.isEmpty(data.nodeName)){
                        uploadInfo.setName(data.nodeName);
                    }
                    delegate.successCallback();
                }else {
                    // These values are stored on the UploadInfo because later steps read them from
                    // there rather than from this reply: uploadFinish uses the task id and token,
                    // getUploadedParts and getUploadCredential use the url.
                    uploadInfo.setCosToken(data.token);
                    uploadInfo.setCosUploadId(data.uploadId);
                    uploadInfo.setCosTaskId(data.taskId);
                    uploadInfo.setCosBucket(data.bucket);
                    uploadInfo.setUrl(data.url);

                    if (isSlice){
                        // 分片上传
                        getUploadedParts(data.token, data.taskId);
                    }else {
                        // 整文件上传
                        simpleUpload();
                    }

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                TosUpload.this.onFailure(code, msg);
            }

            @Override
            public void onException(Throwable e, String s) {
                TosUpload.this.onException(e,s);
            }
        });
    }

    /**
     * Code 98 goes to the login handler with no error callback. Any other code is reported as 10
     * when the server sent a message, which is saved on the UploadInfo, and as 11 otherwise.
     */
    private void onFailure(int code, String msg) {
        // 98: 登录失效
        if (code == 98) {
            uploadResponse.loginLose();
        } else if (!TextUtils.isEmpty(msg)) {
            uploadInfo.setErrMsg(msg);
            uploadInfo.setErrorCode(code);
            delegate.errorCallback(null, 10);
        } else {
            delegate.errorCallback(new IllegalArgumentException(), 11);
        }
    }

    /**
     * Shared by the handshake, part query, credential and finish requests: logs the throwable and
     * reports code 11 with it.
     */
    public void onException(Throwable e, String s) {
        AppLogger.logError(e);
        delegate.errorCallback(e, 11);
    }

    /**
     * 查询已上传分片
     */
    public void getUploadedParts(String token, String taskId){
        // The reply is passed on even when its data is null; uploadNextPart later turns a null
        // part list into an error callback.
        RequestController.INSTANCE.getUploadedParts(uploadInfo.getUrl(), token, taskId, new HttpCallback<PartRes>() {
            @Override
            public void onSuccess(ESResponse<PartRes> response, boolean isCache) {
                getUploadCredential(token, taskId, response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                TosUpload.this.onFailure(code, msg);
            }

            @Override
            public void onException(Throwable e, String s) {
                TosUpload.this.onException(e,s);
            }
        });
    }

    public void getUploadCredential(String token, String taskId, PartRes partRes){
        // True only while the saved expiry is more than 30 seconds away. For example, expiry at
        // now plus 60000 ms reads from the cache; an expiry of 0 is always in the past and forces
        // a network request.
        boolean onlyCache = uploadInfo.getCredentialExpireTime() - System.currentTimeMillis() > 30000L;
        RequestController.INSTANCE.getUploadCredential(onlyCache, uploadInfo.getUrl(), token, taskId, new HttpCallback<TemCredential>() {
            @Override
            public void onSuccess(ESResponse<TemCredential> response, boolean isCache) {
                TemCredential credential = response.data;
                // The upload starts before the expiry is stored. A fresh credential's expiry,
                // given in seconds, is saved as milliseconds, e.g. 1700 becomes 1700000.
                uploadFile(credential, partRes);
                if (!isCache){
                    uploadInfo.setCredentialExpireTime(credential.getExpiredTime() * 1000L);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A cache miss clears the expiry and retries once. The retry computes onlyCache as
                // false, so its own failure reaches the normal error path instead of looping.
                if (onlyCache) {
                    //如果只读缓存,发现缓存不能用应该取消
                    uploadInfo.setCredentialExpireTime(0);
                    getUploadCredential(token, taskId, partRes);
                    return;
                }
                TosUpload.this.onFailure(code, msg);
            }

            @Override
            public void onException(Throwable e, String s) {
                if (onlyCache) {
                    //如果只读缓存,发现缓存不能用应该取消
                    uploadInfo.setCredentialExpireTime(0);
                    getUploadCredential(token, taskId, partRes);
                    return;
                }
               TosUpload.this.onException(e, s);
            }
        });
    }

    /**
     * The handler is created on the calling thread so a later error post runs there, not on the
     * worker thread.
     */
    public void uploadFile(TemCredential credential, PartRes partRes) {
        handler = new Handler();
        this.partRes = partRes;
        long size = uploadInfo.getSize();
        // Example: size 12582912 with partSize 5242880 gives ceil(2.4) = 3 parts, numbered 1 to 3.
        int partCount = (int) Math.ceil((double) size / partSize);
        fileParts = new ArrayList<>();
        for (int part = 1; part < partCount + 1; part++) {
            fileParts.add(part);
        }
        //过滤已经上传的分片
        List<Integer> uploadedParts = new ArrayList<>();
        uploadedSize = 0;
        if (partRes != null) {
            for (PartRes.Part part:partRes.getParts()){
                uploadedSize += part.getSize();
                uploadedParts.add(part.getPartNumber());
            }
        }
        // Parts the server reports as stored are removed, so a resumed task sends only the missing
        // ones and starts its progress at their combined size.
        fileParts.removeAll(uploadedParts);
        uploadInfo.setProgress(uploadedSize);
        // The TOS client and every part upload run on this one worker thread, so the parts are
        // sent one after another.
        new Thread(() -> {
            // A stop made before the worker runs leaves the parts unsent.
            if (cancel) {
                return;
            }
            tosv2 = new TosClientFactory().createClient(getClientConfig(credential));
            uploadNextPart(partRes);

        }).start();
    }

    /**
     * Connect, read and write timeouts are each 300000 ms. The temporary id, key and session token
     * come from the credential fetched for this task.
     */
    private ClientConfiguration getClientConfig(TemCredential credential) {
        TransportConfig config = TransportConfig.builder()
                .setConnectTimeoutMills(5 * 60 * 1000)
                .setReadTimeoutMills(5 * 60 * 1000)
                .setWriteTimeoutMills(5 * 60 * 1000)
                .build();
        return ClientConfiguration.builder()
                .withRetryPolicy(config)
                .withRegion("cn-shanghai")
                .withCredentialsProvider(new StaticCredentialsProvider(credential.getCredential().getTemSecretId(), credential.getCredential().getTmpSecretKey())
                        .setSessionToken(credential.getCredential().getSessionToken()))
                .build();
    }


    public void uploadNextPart(PartRes partRes) {
        // Without a part list the bucket, key and upload id are unknown, so the error is posted to
        // the handler thread instead of being raised on the worker.
        if (partRes == null) {
            if (handler == null) {
                handler = new Handler();
            }
            handler.post(() -> {
                delegate.errorCallback(null, 11);
            });
            return;
        }
        if (fileParts != null && !fileParts.isEmpty()) {
            Integer part = fileParts.get(0);
            // The byte offset comes from the part number. Part 3 with partSize 5242880 starts at
            // 10485760.
            uploadPart(partRes, part, (part - 1) * partSize);
        } else {
            //分片上传完成
            uploadFinish();
        }

    }
    private void uploadPart(PartRes partRes, int part, long offset) {
        AppLogger.logInfo("uploadPart: --------prepare: "+partSize);

        try {
            // The last part gets only the remaining bytes. With 12582912 total bytes, part 3 sends
            // min(2097152, 5242880) = 2097152.
            UploadFileInput uploadFileInput = new UploadFileInput()
                    .setUploadPartInput(new UploadPartInput()
                            .setBucket(partRes.getBucket())
                            .setKey(partRes.getKey())
                            .setUploadId(partRes.getUploadId())
                            .setPartNumber(part))
                    .setFilePath(uploadInfo.getPath())
                    .setPartSize(Math.min(uploadInfo.getTotalSize() - offset, partSize))
                    .setOffset(offset)
                    .setDataTransferListener((status) -> {
                        if(status.getType() == DataTransferEvent.DATA_TRANSFER_STARTED) {
                            AppLogger.logInfo("uploadPart: --------started");
                        }
                        else if(status.getType() == DataTransferEvent.DATA_TRANSFER_RW) {
                            AppLogger.logInfo("uploadPart: get object, read " + status.getRwOnceBytes() + " bytes once, has read " + status.getConsumedBytes() + " bytes, total bytes: " + status.getTotalBytes());
                            // Throwing from the listener aborts the part call; the catch below
                            // sees the flag and returns without reporting an error.
                            if (cancel){
                                //取消上传
                                throw new TosException();
                            }
                            // Progress is ignored once the task leaves the in-progress state, but
                            // the part itself keeps running.
                            if (!TransferState.isInProgress(uploadInfo.getTransferState())){
                                return;
                            }

                            uploadInfo.setNetworkRetry(0);
                            uploadInfo.setProgress(uploadedSize + status.getConsumedBytes());
                            uploadInfo.setTransferState(TransferState.STATE_IN_PROGRESS);

                            //计算上传速度相关
                            long currentTime = System.currentTimeMillis();
                            // Speed is updated at most once per second as the growth in total
                            // progress since the last sample. If pSize is 0 it reports 0, so the
                            // first sample only sets the baseline.
                            if (currentTime - uploadInfo.getPreviousTime() >= 1000L){
                                uploadInfo.setPreviousTime(currentTime);

                                if (uploadInfo.getpSize()<=0){
                                    uploadInfo.setSpeed(0);
                                }else {
                                    uploadInfo.setSpeed(uploadInfo.getTotalProgress()-uploadInfo.getpSize());
                                }
                                uploadInfo.setpSize(uploadInfo.getTotalProgress());

                                EventBus.getDefault().post(new EventMessage(16));
                            }
                            // When a part's bytes are all consumed, its size is added to the base,
                            // so the next part's progress continues from there.
                            if (status.getConsumedBytes() == status.getTotalBytes()) {
                                uploadedSize += status.getTotalBytes();
                            }
                            uploadResponse.onStatusChanged(uploadInfo);
                        }
                        else if(status.getType() == DataTransferEvent.DATA_TRANSFER_FAILED) {
                            AppLogger.logInfo("uploadPart: get object failed, has read bytes: " + status.getConsumedBytes() + " , total bytes: " + status.getTotalBytes());
                            uploadInfo.setErrMsg("网络异常,请稍后重试");
                            // A failed transfer is reported here as code 10 with a network
                            // message.
                            delegate.errorCallback(null, 10);
                        }
                        else if(status.getType() == DataTransferEvent.DATA_TRANSFER_SUCCEED) {
                            AppLogger.logInfo("uploadPart: get object finishes, has read bytes: " + status.getConsumedBytes() + ", total bytes: " + status.getTotalBytes());
                        }
                    });
            // The loop continues only after this call returns; a TosException from the call or
            // from the listener ends the loop.
            tosv2.newCall(uploadFileInput);
            AppLogger.logInfo("uploadPart: --------end");
            // A stop during the call leaves the part in the list, so nothing past this point runs.
            if (cancel) {
                return;
            }
            if (fileParts != null && !fileParts.isEmpty()) {
                // Removing the finished head lets uploadNextPart take the next part number. This
                // recursion runs once per part on the same worker thread.
                fileParts.remove(0);
                uploadNextPart(partRes);
            } else {
                //分片上传完成
                uploadFinish();
            }
        }catch (TosException tosException){
            tosException.printStackTrace();
            // Cancelled uploads end quietly. Other TOS errors report code 10 with the network
            // message.
            if (cancel){
                return;
            }
            uploadInfo.setErrMsg("网络异常,请稍后重试");
            delegate.errorCallback(null, 10);

        }

    }

    /**
     * Asks the server to complete the task using the task id and token saved during init; the ids
     * it returns replace those on the UploadInfo only when not empty.
     */
    public void uploadFinish() {
        //执行完成上传
        RequestController.INSTANCE.uploadFinish(uploadInfo.getCosTaskId(), uploadInfo.getCosToken(), uploadInfo.getQuqiId(), new HttpCallback<UploadFileRes>() {
            @Override
            public void onSuccess(ESResponse<UploadFileRes> response, boolean isCache) {
                UploadFileRes data = response.data;
                if(!TextUtils.isEmpty(data.quqiId)) {
                    uploadInfo.setQuqiId(data.quqiId);
                }

                if (!TextUtils.isEmpty(data.nodeId)) {
                    uploadInfo.setNodeId(data.nodeId);
                }
                delegate.successCallback();
            }

            @Override
            public void onFailure(int code, String msg) {
                TosUpload.this.onFailure(code, msg);
            }

            @Override
            public void onException(Throwable e, String s) {
                TosUpload.this.onException(e, s);
            }
        });
    }

    /**
     * 上传
     */
    public void simpleUpload(){
        // Same guards as initUpload, so a task stopped between the handshake and this call sends
        // nothing.
        if (uploadInfo == null){
            return;
        }
        if (!TransferState.isInProgress(uploadInfo.getTransferState())){
            return;
        }

        // Saving the tracker lets stop cancel the whole-file request.
        tracker = RequestController.INSTANCE.simpleUpload(uploadInfo, new FileTransferCallback() {

            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                // A non-zero err is treated like a failure: code 10 when a message came back,
                // otherwise 11.
                if (response.err == 0){
                    UploadFileRes data = (UploadFileRes) response.data;
                    AppLogger.logInfo("onSuccess: nodeId = "+data.nodeId);
                    // The ids sit in a nested result; without it the upload counts as failed with
                    // code 11.
                    UploadFileRes uploadFileRes = data.uploadFileRes;
                    if (uploadFileRes == null){
                        delegate.errorCallback(new IllegalArgumentException(), 11);
                        return;
                    }
                    if(!TextUtils.isEmpty(uploadFileRes.quqiId)) {
                        uploadInfo.setQuqiId(data.uploadFileRes.quqiId);
                    }

                    if (!TextUtils.isEmpty(data.uploadFileRes.nodeId)) {
                        uploadInfo.setNodeId(data.uploadFileRes.nodeId);
                    }
                    delegate.successCallback();
                }else {
                    if (!TextUtils.isEmpty(response.msg)) {
                        uploadInfo.setErrMsg(response.msg);
                        delegate.errorCallback(null, 10);
                    }else {
                        delegate.errorCallback(new IllegalArgumentException(), 11);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                TosUpload.this.onFailure(code, msg);
            }

            @Override
            public void onException(Throwable e, String s) {
                // Unlike the shared onException, this path reports code 11 without logging.
                delegate.errorCallback(e, 11);
            }

            @Override
            public void onSameData() {

            }

            @Override
            public void progress(long progress, long max, boolean isDone) {
                // Same progress handling as the part listener, except that progress here is the
                // absolute byte count of the whole file rather than a base plus part bytes.
                if (!TransferState.isInProgress(uploadInfo.getTransferState())){
                    return;
                }
                uploadInfo.setNetworkRetry(0);
                uploadInfo.setProgress(progress);
                uploadInfo.setTransferState(TransferState.STATE_IN_PROGRESS);

                //计算上传速度相关
                long currentTime = System.currentTimeMillis();
                // Example: previous pSize 1000000 and total progress now 1800000 gives a speed of
                // 800000 for that interval.
                if (currentTime - uploadInfo.getPreviousTime() >= 1000L){
                    uploadInfo.setPreviousTime(currentTime);
                    if (uploadInfo.getpSize()<=0){
                        uploadInfo.setSpeed(0);
                    }else {
                        long speedSize = uploadInfo.getTotalProgress() - uploadInfo.getpSize();
                        uploadInfo.setSpeed(speedSize);
                    }
                    uploadInfo.setpSize(uploadInfo.getTotalProgress());
                    EventBus.getDefault().post(new EventMessage(16));
                }
                uploadResponse.onStatusChanged(uploadInfo);
            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {

            }
        });
    }

    /**
     * 取消上传
     */
    public void uploadDelete(){
        // Tells the server to drop the task, using the url, task id and token saved during init;
        // it returns no result and has no callback.
        RequestController.INSTANCE.uploadDelete(uploadInfo.getUrl(), uploadInfo.getCosTaskId(), uploadInfo.getCosToken());

    }
}
