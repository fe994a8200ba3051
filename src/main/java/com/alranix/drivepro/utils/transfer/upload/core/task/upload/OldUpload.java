/*
 * Runs a single-entry upload task in two network steps. applyUpload asks the server for upload
 * details, processData inspects the first returned FileMsg, and startLoopUpload drives startUpload
 * until that entry reports status 3. Each step reads and writes the shared UploadInfo, which
 * carries the node, URL, token, upload id, progress counters and transfer state between steps.
 * Outcomes leave through UploadDelegate (success, numeric error codes, temp-file cleanup) and
 * UploadResponse (database save, status updates, login loss). Both requests are skipped unless the
 * transfer state is in progress, and stop cancels whichever request was issued last.
 */
package com.alranix.drivepro.utils.transfer.upload.core.task.upload;

import android.text.TextUtils;

import app.event.EventMessage;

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
import com.alranix.drivepro.utils.transfer.upload.model.UploadApplyRes;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;

public class OldUpload implements BaseUpload{
    private UploadResponse uploadResponse;
    private UploadInfo uploadInfo;
    /**
     * Handle of the most recent request from applyUpload or startUpload; each call replaces it, so
     * stop can cancel only that one.
     */
    private HttpTracker tracker;
    private UploadDelegate delegate;

    public OldUpload(UploadInfo info, UploadResponse uploadResponse, UploadDelegate delegate){
        this.uploadInfo = info;
        this.uploadResponse = uploadResponse;
        this.delegate = delegate;
    }

    /**
     * 申请上传
     */
    public void applyUpload() {
        if(uploadInfo == null) return;
        // No request is made unless the transfer state is in progress.
        if(!TransferState.isInProgress(uploadInfo.getTransferState())) return;
        tracker = RequestController.INSTANCE.applyUpload(uploadInfo, new HttpCallback<UploadApplyRes>() {
            @Override
            public void onSuccess(ESResponse<UploadApplyRes> response, boolean isCache) {
                UploadApplyRes data = response.data;
                // A missing body or an empty file list is reported as error code 11 with no
                // exception.
                if(data == null || data.filesRes == null || data.filesRes.isEmpty()){
                    delegate.errorCallback(null, 11);
                    return;
                }
                // The server-assigned node, URL, token and group are stored on uploadInfo before
                // processData, so later steps, which all work from uploadInfo, see them.
                uploadInfo.setNodeId(data.nodeId);
                uploadInfo.setUrl(data.url);
                uploadInfo.setToken(data.token);
                uploadInfo.setGroupId(data.groupId);
                processData(data.filesRes);
            }

            @Override
            public void onFailure(int err, String msg) {
                // Error 98 goes to loginLose instead of the delegate, and no error state is
                // recorded.
                if(err == 98){
                    uploadResponse.loginLose();
                    return;
                }
                // With a server message, the message and code are stored and code 10 is reported;
                // without one, a new IllegalArgumentException is passed with code 11.
                if(!TextUtils.isEmpty(msg)) {
                    uploadInfo.setErrMsg(msg);
                    uploadInfo.setErrorCode(err);
                    delegate.errorCallback(null, 10);
                }else {
                    delegate.errorCallback(new IllegalArgumentException(), 11);
                }

            }

            @Override
            public void onException(Throwable e, String throwableMsg) {
                delegate.errorCallback(e, 11);
            }
        });
    }

    /**
     * 上传数据处理
     * @param data 上传的数据
     */
    public void processData(List<UploadApplyRes.FileMsg> data) {
        if(uploadInfo == null) return;
        // Clearing first leaves the list holding only this response's entry, which startLoopUpload
        // reads at index 0; only the first FileMsg is examined, and only when its type is 0.
        uploadInfo.getFileMsgs().clear();
        UploadApplyRes.FileMsg msg = data.get(0);
        if(msg.type == 0){
            AppLogger.logError("QLog", "processData call: ------------------origin uploadId = "+msg.uploadId);
            uploadInfo.setUploadId(msg.uploadId);
            // The server offset becomes the starting progress, which startUpload later adds to the
            // bytes written.
            uploadInfo.setProgress(msg.offset);
            // Status 3 is treated as finished: the temp file is removed and success is reported
            // without any upload request.
            if(msg.status == 3){
                delegate.deleteTempFile();
                delegate.successCallback();
            }else {
                File file = new File(uploadInfo.getPath());
                // The local file must exist and be a regular file; otherwise error code 1 is
                // reported before anything is saved.
                if(!file.exists() || !file.isFile()){
                    delegate.errorCallback(null, 1);
                    return;
                }
                uploadInfo.getFileMsgs().add(msg);
                // The entry is saved to the database before the upload request starts.
                uploadResponse.saveMsgToDB(uploadInfo);
                startLoopUpload();
            }
        }
    }

    @Override
    public void start() {
        applyUpload();
    }

    /**
     *
     *    开始上传
     *
     */
    public void startLoopUpload() {
        if(uploadInfo == null) return;
        // Precondition: fileMsgs has at least one entry, as processData ensures before calling;
        // get(0) would throw on an empty list.
        UploadApplyRes.FileMsg fileMsg = (UploadApplyRes.FileMsg) uploadInfo.getFileMsgs().get(0);
        if(fileMsg.status != 3) {
            AppLogger.logError("QLog", "startLoopUpload: ------current:" + fileMsg.type);
            AppLogger.logError("QLog", "startLoopUpload: ------uploadId:" + fileMsg.uploadId);
            // The upload id kept on uploadInfo is copied into the entry, and currentIndex takes
            // the entry's type, which progress uses to pick the counter to advance.
            fileMsg.uploadId = uploadInfo.getUploadId();
            uploadInfo.setCurrentIndex(fileMsg.type);
            startUpload();
        }else{
            delegate.successCallback();
        }
    }


    /**
     *
     *    开始上传
     *
     */
    public void startUpload() {
        if(uploadInfo == null) return;
        if(!TransferState.isInProgress(uploadInfo.getTransferState())) return;
        // Counters are captured before the request because bytesWritten counts from the start of
        // this request; e.g. a start of 1048576 plus 4096 written gives 1052672.
        final long startProgress = uploadInfo.getProgress();
        final long startCompressProgress = uploadInfo.getCompressProgress();
        final long startThumbProgress = uploadInfo.getThumbProgress();
        tracker = RequestController.INSTANCE.startUpload(uploadInfo, new FileTransferCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isCache) {
                if (response.err == 0) {
                    // err 0 marks the current index through the delegate; quqiId and nodeId are
                    // overwritten only when the server returns non-empty values.
                    delegate.updateFileMsg(uploadInfo.getCurrentIndex());
                    UploadFileRes uploadFileRes = (UploadFileRes) response.data;
                    if (!TextUtils.isEmpty(uploadFileRes.quqiId))
                        uploadInfo.setQuqiId(uploadFileRes.quqiId);
                    if (!TextUtils.isEmpty(uploadFileRes.nodeId))
                        uploadInfo.setNodeId(uploadFileRes.nodeId);
                    startLoopUpload();
                }else{
                    // A non-zero err is handled like onFailure, except that the error code is not
                    // stored on uploadInfo.
                    if(!TextUtils.isEmpty(response.msg)){
                        uploadInfo.setErrMsg(response.msg);
                        delegate.errorCallback(null, 10);
                    }else {
                        delegate.errorCallback(new IllegalArgumentException(), 11);
                    }
                }
            }

            @Override
            public void progress(long bytesWritten, long size, boolean eof) {
                // Progress that arrives once the task is no longer in progress is ignored.
                if (!TransferState.isInProgress(uploadInfo.getTransferState())) return;
                // Any bytes written reset the network retry count.
                uploadInfo.setNetworkRetry(0);
                // Types 0 and 1 advance the main progress, 3 the compress progress, and any other
                // type the thumb progress.
                if (uploadInfo.getCurrentIndex() == 0 || uploadInfo.getCurrentIndex() == 1) {
                    uploadInfo.setProgress(startProgress + bytesWritten);
                } else if (uploadInfo.getCurrentIndex() == 3) {
                    uploadInfo.setCompressProgress(startCompressProgress + bytesWritten);
                } else {
                    uploadInfo.setThumbProgress(startThumbProgress + bytesWritten);
                }
                uploadInfo.setTransferState(TransferState.STATE_IN_PROGRESS);
                long currentTime = System.currentTimeMillis();
                long lastTime = currentTime - uploadInfo.getPreviousTime();
                // Speed is sampled at most once per second as total progress gained since the last
                // sample; e.g. a pSize of 2000000 and a total of 2500000 give 500000, and a pSize
                // of 0 or less gives 0.
                if (lastTime >= 1000) {
                    uploadInfo.setPreviousTime(currentTime);
                    if (uploadInfo.getpSize() <= 0) {
                        uploadInfo.setSpeed(0);
                    } else {
                        uploadInfo.setSpeed(uploadInfo.getTotalProgress() - uploadInfo.getpSize());
                    }
                    uploadInfo.setpSize(uploadInfo.getTotalProgress());
                    // The event is posted only at the sampling rate, while onStatusChanged below
                    // fires on every progress callback.
                    EventBus.getDefault().post(new EventMessage(16));
                }
                uploadResponse.onStatusChanged(uploadInfo);
            }

            @Override
            public void onSameData() {

            }

            @Override
            public void getHttpTrack(HttpTracker httpTracker) {

            }

            @Override
            public void onException(Throwable e, String throwableMsg) {
                delegate.errorCallback(e, 11);
            }

            @Override
            public void onFailure(int err, String msg) {
                if(err == 98){
                    uploadResponse.loginLose();
                    return;
                }
                if(!TextUtils.isEmpty(msg)) {
                    uploadInfo.setErrMsg(msg);
                    uploadInfo.setErrorCode(err);
                    delegate.errorCallback(null, 10);
                }else {
                    delegate.errorCallback(new IllegalArgumentException(), 11);
                }
            }

        });
    }

    @Override
    public void stop() {
        // With no request issued yet, stop does nothing.
        if(tracker != null){
            HttpController.INSTANCE.cancelRequest(tracker);
        }
    }

    @Override
    public void delete() {

    }
}
