/*
 * Holds one download task as a mutable record. It carries the remote file's identity and location,
 * the local path, size and progress, transfer state, timing, error details and list-display flags.
 * DownloadInfoBuilder fills a new record, and DownloadBuilder stamps taskId, modifyTime,
 * networkLevel and state when queuing it. DownloadInfoHelper stores and queries it through the
 * GreenDao DownloadInfoDao, keyed by taskId. Most fields are public as well as reachable through
 * getters and setters, so any holder may change them directly.
 */
package com.alranix.drivepro.utils.transfer.download.model;

import com.alranix.drivepro.utils.transfer.iterface.TransferListener;

public class DownloadInfo {
    /**
     * 任务编号
     */
    public String taskId;
    /*
     * 下载地址
     * */
    public String url;
    /**
     * Filled by DownloadInfoBuilder.setDowUrl; url is a separate field that the builder leaves
     * null.
     */
    public String dowUrl;
    /**
     * 加密连接原始url
     */
    public String encryptedUrl;
    /**
     * 加密连接解密key
     */
    public String encryptedKey;

    public String path;
    public String name;
    /**
     * DownloadInfoBuilder copies its suffix value into this field.
     */
    public String mimeType;
    public String fileType;
    public String md5;
    public String version;
    /**
     * size and progress feed getResidueSize; this class does not fix their unit.
     */
    public long size;
    public long progress;
    /**
     * DownloadInfoHelper.getNeedUploadDatas filters on this value. The builder starts it at
     * STATE_NONE, and DownloadBuilder sets STATE_WAITING when queuing.
     */
    public int transferState;
    public int groupButtonState;
    //是否支持移动网络下载 0:不支持 1:支持
    public int networkLevel;
    public long startTime;
    public long endTime;
    /**
     * Sort key for DownloadInfoHelper's list queries, newest first; the builder sets it equal to
     * startTime and endTime.
     */
    public long modifyTime;
    /**
     * Holds the signed-in user's id as text, set by the builder; DownloadInfoHelper's list queries
     * filter on this field.
     */
    public String passportId;
    //quqi id
    public String quqiId;
    public String nodeId;
    public String parentId;
    public String treeId;
    //文件相对路径
    public String parentPath;
    /*
    速度
    * */
    public long speed = 0;

    public int errorCode;
    public String errMsg;

    /**
     * transient keeps the listener out of Java serialization; DownloadInfoBuilder.build attaches
     * it only when one was set.
     */
    private transient TransferListener downloadListener;

    /**
     * Not public, unlike most fields, so only isVipTrial and setVipTrial reach it; the builder
     * copies its own flag here.
     */
    private boolean isVipTrial;

    public long pSize = 0;
    public long previousTime = 0;

    public int itemType=0;
    public int itemDataType=0;
    //编辑状态下是否被选中
    public boolean isChecked=false;
    //下载类型
    public int downType;

    //重试次数
    public int retryNum = 0;
    //网络重试次数
    public int networkRetry = 0;

    /**
     * Sets itemType 101 instead of the default 0 and fills only name and groupButtonState, leaving
     * every other field at its default.
     */
    public DownloadInfo(String name, int groupButtonState) {
        itemType = 101;
        this.name = name;
        this.groupButtonState = groupButtonState;
    }

    public DownloadInfo() {
    }

    /**
     * Arguments are positional: modifyTime comes before endTime and treeId before parentId, unlike
     * the field order. This constructor does not set version, the encrypted fields, downType,
     * isVipTrial, or the item and retry fields, so they keep their defaults and getVersion reports
     * "1".
     */
    public DownloadInfo(String taskId, String url, String dowUrl, String path, String name, String mimeType, long size, long progress, int transferState, int networkLevel, long startTime, long modifyTime, long endTime, String passportId, String quqiId, String nodeId, String treeId, String parentId, String parentPath, String fileType, String md5, int errorCode, String errMsg) {
        this.taskId = taskId;
        this.url = url;
        this.dowUrl = dowUrl;
        this.path = path;
        this.name = name;
        this.mimeType = mimeType;
        this.size = size;
        this.progress = progress;
        this.transferState = transferState;
        this.networkLevel = networkLevel;
        this.startTime = startTime;
        this.modifyTime = modifyTime;
        this.endTime = endTime;
        this.passportId = passportId;
        this.quqiId = quqiId;
        this.nodeId = nodeId;
        this.treeId = treeId;
        this.parentId = parentId;
        this.parentPath = parentPath;
        this.fileType = fileType;
        this.md5 = md5;
        this.errorCode = errorCode;
        this.errMsg = errMsg;
    }

    public boolean isEnableMobileNetwork() {
        // networkLevel 1 means mobile-network download is allowed; any other value, including the
        // default 0, means it is not.
        return networkLevel == 1;
    }

    public String getDowUrl() {
        return dowUrl;
    }

    public int getDownType() {
        return downType;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getFileType() {
        return fileType;
    }

    public int getGroupButtonState() {
        return groupButtonState;
    }

    public int getItemDataType() {
        return itemDataType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getMd5() {
        return md5;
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

    public String getNodeId() {
        return nodeId;
    }

    public String getParentId() {
        return parentId;
    }

    public String getParentPath() {
        return parentPath;
    }

    public String getPassportId() {
        return passportId;
    }

    public String getPath() {
        return path;
    }

    public long getProgress() {
        return progress;
    }

    public String getQuqiId() {
        return quqiId;
    }

    public long getResidueSize() {
        // Remaining amount, e.g. size 1000 with progress 250 gives 750. Nothing clamps it, so
        // progress beyond size yields a negative value.
        return size - progress;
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

    public String getTaskId() {
        return taskId;
    }

    public int getTransferState() {
        return transferState;
    }

    public String getTreeId() {
        return treeId;
    }

    public String getUrl() {
        return url;
    }

    //version为null时视为版本1
    public String getVersion() {
        if (version == null) {
            return "1";
        } else {
            return version;
        }
    }

    public long getpSize() {
        return pSize;
    }

    public long getPreviousTime() {
        return previousTime;
    }

    public boolean isVipTrial() {
        return isVipTrial;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setDowUrl(String dowUrl) {
        this.dowUrl = dowUrl;
    }

    public void setDownType(int downType) {
        this.downType = downType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setGroupButtonState(int groupButtonState) {
        this.groupButtonState = groupButtonState;
    }

    public void setItemDataType(int itemDataType) {
        this.itemDataType = itemDataType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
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

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setParentPath(String parentPath) {
        this.parentPath = parentPath;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(long progress) {
        this.progress = progress;
    }

    public void setQuqiId(String quqiId) {
        this.quqiId = quqiId;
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

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTransferState(int transferState) {
        this.transferState = transferState;
    }

    public void setTreeId(String treeId) {
        this.treeId = treeId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVipTrial(boolean vipTrial) {
        isVipTrial = vipTrial;
    }

    public void setpSize(long pSize) {
        this.pSize = pSize;
    }

    public void setPreviousTime(long previousTime) {
        this.previousTime = previousTime;
    }

    public TransferListener getDownloadListener() {
        return downloadListener;
    }

    public void setDownloadListener(TransferListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * Both retry counters start at 0; this class only stores them and never changes them itself.
     */
    public int getRetryNum() {
        return retryNum;
    }

    public void setRetryNum(int retryNum) {
        this.retryNum = retryNum;
    }

    public int getNetworkRetry() {
        return networkRetry;
    }

    public void setNetworkRetry(int networkRetry) {
        this.networkRetry = networkRetry;
    }

    public String getEncryptedKey() {
        return encryptedKey;
    }

    public void setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
    }

    public String getEncryptedUrl() {
        return encryptedUrl;
    }

    public void setEncryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
    }
}
