/*
 * Mutable record for one upload task, passed from the builders to the saved-task store and the
 * upload manager. It tracks three byte streams (the original file, a compressed copy and a
 * thumbnail), each with its own size, progress, MD5 and upload id, and the total getters sum them.
 * It also carries task and destination ids, timing, state, retry and speed counters, per-file
 * request and response lists, a storage token and credential expiry, and list display fields. One
 * constructor restores a full record, one makes a list group entry, and the no-argument one is
 * filled through setters.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import com.alranix.drivepro.utils.transfer.iterface.TransferListener;

import java.util.ArrayList;
import java.util.List;

public class UploadInfo {

    /**
     * Generated from the current time in UploadInfoBuilder when none is given; batch queuing
     * appends the item's index to it as text.
     */
    public String taskId;

    public String groupId;
    public int groupButtonState;
    /**
     * 101 marks the entry made by the two-argument constructor; both other constructors leave it
     * 0.
     */
    public int itemType = 0;
    public int itemDataType = 0;
    public boolean isChecked = false;

    public String url;
    public String path;// 上传文件path
    public String name;
    public String suffix;
    public String mimeType;
    public long size;// 上传文件的总大小

    /**
     * Not set by either constructor; only its setter fills it.
     */
    public String token;

    public long progress;// 当前已上传大小
    /**
     * UploadInfoBuilder sets STATE_NONE and batch queuing sets STATE_WAITING; single-task queuing
     * leaves the built value.
     */
    public int transferState;// 当前状态
    /**
     * 1 means mobile data is allowed (isEnableMobileNetwork); UploadBuilder writes 1 when the
     * warning is confirmed and 0 when it is cancelled.
     */
    public int networkLevel;// 网络级别

    public long startTime;
    /**
     * Batch queuing adds the item's index, so items built with the same time end up 0, 1, 2 ms
     * apart.
     */
    public long modifyTime;
    /**
     * Shares storage with the total retry time getter and setter; UploadInfoBuilder seeds it with
     * the add time, the same value as startTime and modifyTime.
     */
    public long endTime;

    /**
     * Filled by UploadInfoBuilder with the current user id turned into text.
     */
    public String passportId;// 当前上传用户的passport
    public String quqiId;
    public String nodeId;
    public String treeId;
    public String parentId;

    /**
     * Upload id for the original file; the thumbnail and compressed streams each keep their own,
     * and cosUploadId is separate.
     */
    public String uploadId;
    public String fileMd5;
    public String fileSHA;
    public String failedMsg;

    /**
     * Set by UploadInfoBuilder when either the mime type or the extension is an image type; isGif
     * checks for gif separately.
     */
    public boolean isPic;

    /**
     * Marked transient, so Java serialization and Gson with default settings skip it; a restored
     * record has no listener until one is set again.
     */
    private transient TransferListener uploadListener;
    private int currentIndex = 0;

    // 压缩文件上传信息
    public String thumbPath;
    public long thumbSize;
    public long thumbProgress;
    public String thumbMd5;
    public String thumbUploadId;

    /**
     * The compressed-copy fields mirror the thumbnail ones; sizes and progress from both add into
     * getTotalSize and getTotalProgress.
     */
    public String compressPath;
    public long compressSize;
    public long compressProgress;
    public String compressMd5;
    public String compressUploadId;

    /**
     * Retry counters and speed start at 0 and are not parameters of the full constructor, so a
     * restored record also starts them at 0.
     */
    public int retryNum = 0;
    public int networkRetry = 0;
    public long speed = 0;

    /**
     * Both lists are created lazily by their getters, so those getters never return null; a null
     * passed to a setter is replaced by an empty list on the next get.
     */
    private List<UploadApplyRes.FileMsg> fileMsgs;
    private List<FileReqMsg> fileReqMsgs;

    /**
     * errorCode and errMsg are restored by the full constructor; pSize and previousTime are not
     * and start at 0.
     */
    public int errorCode;
    public String errMsg;
    public long pSize = 0;
    public long previousTime = 0;

    /**
     * List group entry: sets itemType 101, the name and the group button state; every upload field
     * stays at its default (null, 0 or false).
     */
    public UploadInfo(String name, int state) {
        itemType = 101;
        this.name = name;
        groupButtonState = state;
    }

    /**
     * Restores a full record field by field, with status going into transferState. token,
     * cosBucket, the retry counters, speed, pSize, previousTime, the list display fields, the
     * listener and both message lists are not parameters and keep their defaults.
     */
    public UploadInfo(String taskId, String groupId, String url, String path, String name, String suffix, String mimeType, long size,
                      long progress, int status, int networkLevel, long startTime, long modifyTime,
                      long endTime, String passportId, String quqiId, String nodeId, String treeId, String parentId,
                      String uploadId, String fileMd5, String fileSHA, String failedMsg, boolean isPic,
                      String thumbPath, long thumbSize, long thumbProgress, String thumbMd5, String thumbUploadId,
                      String compressPath, long compressSize, long compressProgress, String compressMd5, String compressUploadId,
                      int errorCode, String errMsg, String cosToken, String cosTaskId, String cosUploadId,
                      long credentialExpireTime) {

        this.taskId = taskId;
        this.groupId = groupId;
        this.url = url;
        this.path = path;
        this.name = name;
        this.suffix = suffix;
        this.mimeType = mimeType;
        this.size = size;
        this.progress = progress;
        this.transferState = status;
        this.networkLevel = networkLevel;
        this.startTime = startTime;
        this.modifyTime = modifyTime;
        this.endTime = endTime;
        this.passportId = passportId;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.treeId = treeId;
        this.parentId = parentId;
        this.uploadId = uploadId;
        this.fileMd5 = fileMd5;
        this.fileSHA = fileSHA;
        this.failedMsg = failedMsg;
        this.isPic = isPic;

        this.thumbPath = thumbPath;
        this.thumbSize = thumbSize;
        this.thumbProgress = thumbProgress;
        this.thumbMd5 = thumbMd5;
        this.thumbUploadId = thumbUploadId;

        this.compressPath = compressPath;
        this.compressSize = compressSize;
        this.compressProgress = compressProgress;
        this.compressMd5 = compressMd5;
        this.compressUploadId = compressUploadId;

        this.errorCode = errorCode;
        this.errMsg = errMsg;

        this.cosToken = cosToken;
        this.cosTaskId = cosTaskId;
        this.cosUploadId = cosUploadId;
        this.credentialExpireTime = credentialExpireTime;
    }

    /**
     * Empty record to be filled through setters, as UploadInfoBuilder does.
     */
    public UploadInfo() {

    }

    public String cosToken; // cos 上传 token
    public String cosTaskId;//cos taskId
    public String cosUploadId;//cos uploadId

    public long credentialExpireTime; // 凭证过期时间
    public String cosBucket;

    public String getCompressMd5() {
        return compressMd5;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public long getCompressProgress() {
        return compressProgress;
    }

    public long getCompressSize() {
        return compressSize;
    }

    public String getCompressUploadId() {
        return compressUploadId;
    }

    public String getCosBucket() {
        return cosBucket;
    }

    public String getCosTaskId() {
        return cosTaskId;
    }

    public String getCosToken() {
        return cosToken;
    }

    public String getCosUploadId() {
        return cosUploadId;
    }

    public long getCredentialExpireTime() {
        return credentialExpireTime;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getFailedMsg() {
        return failedMsg;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public List<UploadApplyRes.FileMsg> getFileMsgs() {
        // The new list is stored in the field, so items added to the returned list are kept.
        if (fileMsgs == null) {
            fileMsgs = new ArrayList<>();
        }
        return fileMsgs;
    }

    public List<FileReqMsg> getFileReqMsgs() {
        if (fileReqMsgs == null) {
            fileReqMsgs = new ArrayList<>();
        }
        return fileReqMsgs;
    }

    public String getFileSHA() {
        return fileSHA;
    }

    public int getGroupButtonState() {
        return groupButtonState;
    }

    public String getGroupId() {
        return groupId;
    }

    public boolean getIsPic() {
        return this.isPic;
    }

    public int getItemDataType() {
        return itemDataType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMimeType() {
        return mimeType;
    }

    public long getModifyTime() {
        return modifyTime;
    }

    public String getName() {
        return name;
    }

    public int getNetworkLevel() {
        return networkLevel;
    }

    public int getNetworkRetry() {
        return networkRetry;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getPassportId() {
        return passportId;
    }

    public String getPath() {
        return path;
    }

    public long getPreviousTime() {
        return previousTime;
    }

    public long getProgress() {
        return progress;
    }

    public String getQuqiId() {
        return quqiId;
    }

    public int getRetryNum() {
        return retryNum;
    }

    public long getSize() {
        return size;
    }

    public long getSpeed() {
        return speed;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSuffix() {
        return suffix;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getThumbMd5() {
        return thumbMd5;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getThumbProgress() {
        return thumbProgress;
    }

    public long getThumbSize() {
        return thumbSize;
    }

    public String getThumbUploadId() {
        return thumbUploadId;
    }

    public String getToken() {
        return token;
    }

    /**
     * Example: progress 400, compressProgress 100 and thumbProgress 20 give 520.
     */
    public long getTotalProgress() {
        return progress + compressProgress + thumbProgress;
    }

    public long getTotalRetryTime() {
        // Reading also writes: any endTime of 100000000 or more is reset to 0 before it is
        // returned. UploadInfoBuilder stores a millisecond clock value there, far above that
        // limit, so the first call on a freshly built task sets endTime to 0, and getEndTime
        // returns 0 after that.
        if (endTime >= 100000000) {
            endTime = 0;
        }
        return endTime;
    }

    public long getTotalSize() {
        // Example: size 1000, compressSize 200 and thumbSize 50 give 1250; unset compressed or
        // thumbnail sizes count as 0.
        return size + compressSize + thumbSize;
    }

    public int getTransferState() {
        return transferState;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public TransferListener getUploadListener() {
        return uploadListener;
    }

    public String getUrl() {
        return url;
    }

    public long getpSize() {
        return pSize;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public boolean isEnableMobileNetwork() {
        // Only level 1 enables mobile data; 0 and every other value do not.
        return networkLevel == 1;
    }

    public boolean isGif() {
        // Both checks are exact and case-sensitive: suffix GIF with mime type image/png gives
        // false, while a gif suffix or an image/gif mime type on its own gives true.
        return "gif".equals(suffix) || "image/gif".equals(mimeType);
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCompressMd5(String compressMd5) {
        this.compressMd5 = compressMd5;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public void setCompressProgress(long compressProgress) {
        this.compressProgress = compressProgress;
    }

    public void setCompressSize(long compressSize) {
        this.compressSize = compressSize;
    }

    public void setCompressUploadId(String compressUploadId) {
        this.compressUploadId = compressUploadId;
    }

    public void setCosBucket(String cosBucket) {
        this.cosBucket = cosBucket;
    }

    public void setCosTaskId(String cosTaskId) {
        this.cosTaskId = cosTaskId;
    }

    public void setCosToken(String cosToken) {
        this.cosToken = cosToken;
    }

    public void setCosUploadId(String cosUploadId) {
        this.cosUploadId = cosUploadId;
    }

    public void setCredentialExpireTime(long credentialExpireTime) {
        this.credentialExpireTime = credentialExpireTime;
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setFailedMsg(String failedMsg) {
        this.failedMsg = failedMsg;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public void setFileMsgs(List<UploadApplyRes.FileMsg> fileMsgs) {
        this.fileMsgs = fileMsgs;
    }

    public void setFileReqMsgs(List<FileReqMsg> fileReqMsgs) {
        this.fileReqMsgs = fileReqMsgs;
    }

    public void setFileSHA(String fileSHA) {
        this.fileSHA = fileSHA;
    }

    public void setGroupButtonState(int groupButtonState) {
        this.groupButtonState = groupButtonState;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setIsPic(boolean isPic) {
        this.isPic = isPic;
    }

    public void setItemDataType(int itemDataType) {
        this.itemDataType = itemDataType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setModifyTime(long modifyTime) {
        this.modifyTime = modifyTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworkLevel(int networkLevel) {
        this.networkLevel = networkLevel;
    }

    public void setNetworkRetry(int networkRetry) {
        this.networkRetry = networkRetry;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPreviousTime(long previousTime) {
        this.previousTime = previousTime;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setQuqiId(String quqiId) {
        this.quqiId = quqiId;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setThumbMd5(String thumbMd5) {
        this.thumbMd5 = thumbMd5;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setThumbProgress(long thumbProgress) {
        this.thumbProgress = thumbProgress;
    }

    public void setThumbSize(long thumbSize) {
        this.thumbSize = thumbSize;
    }

    public void setThumbUploadId(String thumbUploadId) {
        this.thumbUploadId = thumbUploadId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Writes endTime, the same field that setEndTime writes.
     */
    public void setTotalRetryTime(long endTime) {
        this.endTime = endTime;
    }

    public void setTransferState(int transferState) {
        this.transferState = transferState;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setUploadListener(TransferListener uploadListener) {
        this.uploadListener = uploadListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setpSize(long pSize) {
        this.pSize = pSize;
    }


}
