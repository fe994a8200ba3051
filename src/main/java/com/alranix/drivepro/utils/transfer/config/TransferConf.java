/*
 * Holds timeout, retry and concurrency settings, with one shared instance for downloads and one
 * for uploads, each created on first request. Both start from the same defaults: 10 s connect and
 * read timeouts, 2 retries, and one concurrent transfer per account. getMaxTransferSize adjusts
 * the limit from the account's VIP type each time it is read.
 */
package com.alranix.drivepro.utils.transfer.config;

import app.util.AppLogger;

import app.session.AccountManager;

/**
 *  下载/上传配置
 */
public class TransferConf {

    // 下载/上传（包含任务最大开启数量）
    private static TransferConf downloadConfig;

    // 上传配置
    private static TransferConf uploadConfig;

    /**
     * Values are in milliseconds; 10 * 1000 is 10 seconds.
     */
    private int connectTimeout = 10 * 1000;
    private int readTimeout = 10 * 1000;

    // 单一账号最大传输任务数
    private int maxTransferSize = 1;

    // 重试次数
    private int retryCount = 2;


    private TransferConf() {}

    /**
     * The first call creates the instance, and later calls return that same object.
     */
    public static TransferConf getDownloadConfig() {
        if (downloadConfig == null) {
            downloadConfig = new TransferConf();
        }
        return downloadConfig;
    }

    public static TransferConf getUploadConfig() {
        if (uploadConfig == null) {
            uploadConfig = new TransferConf();
        }
        return uploadConfig;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    /**
     * Writes the field as a side effect. Types 1 to 3 force 2. Type 4 raises the value to at least
     * 5: a stored 8 stays 8, and the default 1 becomes 5. Other types keep the stored value, so
     * after a type change the raised value persists until setMaxTransferSize resets it.
     */
    public int getMaxTransferSize() {
        // 根据会员等级
        int vipType = AccountManager.getInstance().getVipType();
        if (vipType == 1 || vipType == 2 || vipType == 3) {
            maxTransferSize = 2;
        } else if (vipType == 4) {
            maxTransferSize = Math.max(maxTransferSize, 5);
        }

        AppLogger.logDebug("getMaxTransferSize: = " + maxTransferSize);
        return maxTransferSize;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setMaxTransferSize(int maxTransferSize) {
        this.maxTransferSize = maxTransferSize;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

}
