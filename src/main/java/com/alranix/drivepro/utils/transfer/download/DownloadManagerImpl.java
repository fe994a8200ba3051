/*
 * Schedules file downloads by keeping an ordered list of download records, loaded from
 * DownloadInfoHelper at construction, and a map from task id to DownloadTask. Requests, network
 * changes and task callbacks (onSuccess, onFailure) all lead to prepareDownload. prepareDownload
 * calls initPrepareDownload to start a task or give the record a waiting state, based on the
 * network type and the TransferConf limit. It can then call prepareDownloadNextTask to pick
 * another waiting record. The two methods call each other while isContinue is set and
 * checkNeedNext allows, with findTimes bounding the chain. State changes are reported through a
 * DownResponseImpl, and the download service's running count is kept current through ServiceUtils.
 */
package com.alranix.drivepro.utils.transfer.download;

import android.content.Context;

import app.event.EventMessage;

import app.prefs.AppPrefs;

import com.google.gson.JsonSyntaxException;
import com.alranix.drivepro.utils.transfer.ServiceUtils;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.download.callback.DownloadManager;
import com.alranix.drivepro.utils.transfer.download.callback.DownloadResponse;
import com.alranix.drivepro.utils.transfer.download.core.DownResponseImpl;
import com.alranix.drivepro.utils.transfer.download.core.task.DownloadTask;
import com.alranix.drivepro.utils.transfer.download.core.task.DownloadTaskImpl;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;
import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.rudderstack.android.sdk.core.RudderProperty;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import app.env.NetworkUtils;
import app.env.AnalyticsUtil;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;
import com.alranix.drivepro.utils.transfer.TransferConstant;

/**
 * Acts both as the manager that callers drive and as the listener its own DownloadTaskImpl
 * instances report completion and failure to.
 */
public class DownloadManagerImpl implements DownloadManager, DownloadTaskImpl.UploadTaskListener {
    /**
     * Created lazily by getInstance, so the context and config of the first call are the ones
     * kept; later arguments are ignored.
     */
    private static DownloadManagerImpl instance;
    private final Context context;
    private final DownloadResponse downloadResponse;
    /**
     * Holds started tasks, and also tasks created but never started for records parked in
     * STATE_WAITING_NETWORK or STATE_WAITING_WIFI, so parked records count toward the size limit
     * too.
     */
    private final ConcurrentHashMap<String, DownloadTask> cacheDownloadTask;
    /**
     * Every record not yet completed or removed; single downloads and failed resumes go to the
     * front, batches are appended, and candidate scans take the first match in this order.
     */
    private final List<DownloadInfo> downloadingCaches;

    /**
     * Time of the last user action accepted by isExecute; rejected calls leave it unchanged.
     */
    private long lastExecuteTime;
    private final static int MIN_EXECUTE_INTERVAL = 500;
    /**
     * While true, prepareDownload keeps pulling further waiting records after handling one; the
     * chain resets it to false when it ends.
     */
    private boolean isContinue = false;
    /**
     * Counts prepareDownloadNextTask calls in the current chain so checkNeedNext can stop the
     * mutual recursion; reset to 0 whenever a chain ends.
     */
    private int findTimes = 0;
    private final TransferConf config;

    /**
     * A null config falls back to the default download config.
     */
    public DownloadManagerImpl(Context context, TransferConf transferConfig) {
        this.context = context;
        if (transferConfig == null) {
            config = TransferConf.getDownloadConfig();
        } else {
            config = transferConfig;
        }
        downloadingCaches = DownloadInfoHelper.getNeedUploadDatas();
        cacheDownloadTask = new ConcurrentHashMap<>();
        downloadResponse = new DownResponseImpl();
        // Must run after the map and response object are assigned, because restoring state can
        // create and start tasks right away.
        initTransferState();
    }

    /**
     * True only while both the chain's attempt count and the number of tracked tasks are below the
     * limit; with a limit of 3, findTimes 1 and 2 tasks gives true, 3 tasks gives false.
     */
    private boolean checkNeedNext() {
        AppLogger.logInfo("QLog", "prepareDownload: --------1-----" + isContinue);
        if (findTimes < config.getMaxTransferSize() && cacheDownloadTask.size() < config.getMaxTransferSize()) {
            return true;
        }
        return false;
    }

    /**
     * Creation is guarded by the class lock so concurrent first calls build only one instance.
     */
    public static DownloadManager getInstance(Context context, TransferConf transferConfig) {
        synchronized (DownloadManagerImpl.class) {
            if (instance == null) {
                instance = new DownloadManagerImpl(context, transferConfig);
            }
        }
        return instance;
    }

    /**
     * Decides one record's fate: start it, park it with a waiting state, or leave it waiting for a
     * slot, then reports the count of start-state records to the download service.
     */
    private void initPrepareDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        int networkType = NetworkUtils.getNetworkType(context);
        AppLogger.logInfo("QLog", "prepareDownload: --------name: : " + downloadInfo.getTaskId() + " --- taskSize: " + cacheDownloadTask.size());
        // At the limit, slots can only be won back when the record may run on the current network.
        if (cacheDownloadTask.size() >= config.getMaxTransferSize()) {
            if (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_WIFI || (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_MOBILE && downloadInfo.isEnableMobileNetwork())) {
                // Drops map entries of records waiting for network, freeing the slots their parked
                // tasks held; the records themselves keep their state.
                for (DownloadInfo item : downloadingCaches) {
                    if (!TransferState.isWaitingNetwork(item.getTransferState())) {
                        continue;
                    }
                    cacheDownloadTask.remove(item.getTaskId());
                }
                if (cacheDownloadTask.size() < config.getMaxTransferSize()) {
                    startTask(downloadInfo);
                } else {
                    // Still full after evicting parked tasks, so the record waits without a task.
                    downloadInfo.setTransferState(TransferState.STATE_WAITING);
                    downloadResponse.onStatusChanged(downloadInfo);
                }
            } else {
                downloadInfo.setTransferState(TransferState.STATE_WAITING);
                downloadResponse.onStatusChanged(downloadInfo);
            }
        } else {
            if (networkType == TransferConstant.NET_WORK_STATE_NONE) {
                // The task is created but not started; its map entry reserves a slot and marks the
                // record as known to the next-task scan.
                DownloadTaskImpl task = new DownloadTaskImpl(this.context, downloadResponse, downloadInfo, config, this);
                cacheDownloadTask.put(downloadInfo.getTaskId(), task);
                downloadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
                downloadResponse.onStatusChanged(downloadInfo);
            } else {
                if (networkType == TransferConstant.NET_WORK_STATE_MOBILE) {
                    if (downloadInfo.isEnableMobileNetwork()) {
                        startTask(downloadInfo);
                    } else {
                        // Mobile data is not allowed for this record, so it is parked like the
                        // no-network case but marked as waiting for WiFi.
                        DownloadTaskImpl task = new DownloadTaskImpl(this.context, downloadResponse, downloadInfo, config, this);
                        cacheDownloadTask.put(downloadInfo.getTaskId(), task);
                        downloadInfo.setTransferState(TransferState.STATE_WAITING_WIFI);
                        downloadResponse.onStatusChanged(downloadInfo);
                    }
                } else {
                    startTask(downloadInfo);
                }
            }
        }

        // The service count comes from record states across the whole list, not from the map size,
        // so parked tasks are not counted.
        int downNum = 0;
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isStartState(item.getTransferState())) {
                continue;
            }
            downNum++;
        }
        ServiceUtils.startDownService(context, downNum);
    }

    /**
     * 初始化下载状态
     */
    private void initTransferState() {
        AppLogger.logInfo("QLog", "initTransferState: -----------------");
        // Records restored in a start state are handled while capacity allows; the rest are
        // demoted to STATE_WAITING with no status callback. Since isContinue is false here, each
        // prepareDownload resets findTimes, so only the map size limits this loop.
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isStartState(item.getTransferState())) {
                continue;
            }
            if (!checkNeedNext()) {
                item.setTransferState(TransferState.STATE_WAITING);
                continue;
            }
            prepareDownload(item);
        }
        if (checkNeedNext()) {
            prepareDownloadNextTask();
        }
    }

    /**
     * Handles one record, then chains to another waiting record if isContinue is set and capacity
     * remains; otherwise ends the chain. Example with a limit of 3 and a batch of five waiting
     * records: the first starts (1 task), two chained picks start more (2, then 3 tasks), and
     * checkNeedNext then fails and resets.
     */
    private void prepareDownload(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        initPrepareDownload(downloadInfo);

        if (isContinue && checkNeedNext()) {
            prepareDownloadNextTask();
        } else {
            findTimes = 0;
            isContinue = false;
        }
    }

    /**
     * 下载等待列表
     *
     */
    private void prepareDownloadNextTask() {
        // Incremented before any work, so every call, even one that finds nothing, uses up one
        // attempt of the chain.
        findTimes++;
        if (downloadingCaches.size() < 1) {
            ServiceUtils.stopDownService(context);
            return;
        }
        DownloadInfo networkMobile = null;
        DownloadInfo networkNone = null;
        DownloadInfo waitingState = null;
        DownloadInfo waitingWifi = null;
        int networkType = NetworkUtils.getNetworkType(context);
        // Scans once and keeps the first match per category; candidates are taken in the order
        // waiting-network-with-mobile, waitingWifi, networkNone, waitingState.
        for (DownloadInfo item : downloadingCaches) {
            boolean isContainTaskId = cacheDownloadTask.containsKey(item.getTaskId());
            // On mobile, records that already have a map entry and are in progress or waiting for
            // network are skipped.
            if (networkType == TransferConstant.NET_WORK_STATE_MOBILE) {
                if (isContainTaskId && (TransferState.isInProgress(item.getTransferState()) || TransferState.isWaitingNetwork(item.getTransferState()))) {
                    continue;
                }
                // A waiting-network record allowed on mobile is the best candidate, so the scan
                // ends at the first one.
                if (TransferState.isWaitingNetwork(item.getTransferState()) && item.isEnableMobileNetwork()) {
                    networkMobile = item;
                    break;
                }

                if (networkNone == null && TransferState.isWaitingNetwork(item.getTransferState())) {
                    networkNone = item;
                }
                // Despite the name, this holds the first record in a waiting state that allows
                // mobile data.
                if (waitingWifi == null && TransferState.isWaitingState(item.getTransferState()) && item.isEnableMobileNetwork()) {
                    waitingWifi = item;
                }

                if (waitingState != null) {
                    continue;
                }
                if (!TransferState.isWaitingState(item.getTransferState())) {
                    continue;
                }
                waitingState = item;
            } else if (networkType == TransferConstant.NET_WORK_STATE_NONE) {
                // With networkType equal to NONE here, the condition reduces to skipping only
                // records with a map entry that are in progress or exactly STATE_WAITING_NETWORK.
                if (!isContainTaskId || !((networkType == TransferConstant.NET_WORK_STATE_NONE && (TransferState.isInProgress(item.getTransferState()) || item.getTransferState() == TransferState.STATE_WAITING_NETWORK)) || (networkType == TransferConstant.NET_WORK_STATE_WIFI && TransferState.isInProgress(item.getTransferState())))) {
                    if (TransferState.isWaitingNetwork(item.getTransferState())) {
                        networkNone = item;
                        break;
                    }
                    if (!TransferState.isWaitingState(item.getTransferState())) {
                        continue;
                    }
                    if (waitingState != null) {
                        continue;
                    }
                    waitingState = item;
                }

            } else {
                // The NONE part of the condition is false here, so on WiFi only mapped in-progress
                // records are skipped, and for any other network type no record is skipped.
                if (!isContainTaskId || !((networkType == TransferConstant.NET_WORK_STATE_NONE && (TransferState.isInProgress(item.getTransferState()) || item.getTransferState() == TransferState.STATE_WAITING_NETWORK)) || (networkType == TransferConstant.NET_WORK_STATE_WIFI && TransferState.isInProgress(item.getTransferState())))) {
                    if (TransferState.isWaitingNetwork(item.getTransferState())) {
                        networkNone = item;
                        break;
                    }
                    if (!TransferState.isWaitingState(item.getTransferState())) {
                        continue;
                    }
                    if (waitingState != null) {
                        continue;
                    }
                    waitingState = item;
                }
            }
        }
        if (networkMobile != null) {
            // Removing the entry discards any parked task, so initPrepareDownload sees the slot as
            // free and builds a fresh task.
            cacheDownloadTask.remove(networkMobile.getTaskId());
            prepareDownload(networkMobile);
        } else {
            if (waitingWifi != null) {
                cacheDownloadTask.remove(waitingWifi.getTaskId());
                prepareDownload(waitingWifi);
            } else {
                if (networkNone != null) {
                    cacheDownloadTask.remove(networkNone.getTaskId());
                    prepareDownload(networkNone);
                } else {
                    if (waitingState != null) {
                        cacheDownloadTask.remove(waitingState.getTaskId());
                        prepareDownload(waitingState);
                    } else {
                        // Nothing to pick: the chain ends and the service gets the current count
                        // of start-state records.
                        findTimes = 0;
                        isContinue = false;
                        int downNum = 0;
                        for (DownloadInfo item : downloadingCaches) {
                            if (!TransferState.isStartState(item.getTransferState())) {
                                continue;
                            }
                            downNum++;
                        }
                        ServiceUtils.updateDownNumber(context, downNum);
                    }
                }
            }
        }
    }

    @Override
    public void download(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        AppLogger.logInfo("QLog", "download: ------------");
        downloadInfo.setModifyTime(System.currentTimeMillis());
        downloadingCaches.add(0, downloadInfo);
        prepareDownload(downloadInfo);
    }


    @Override
    public void batchDownload(List<DownloadInfo> downloadInfos) {
        AppLogger.logInfo("QLog", "batchDownload: ------------");
        if (downloadInfos == null || downloadInfos.size() < 1) {
            return;
        }
        downloadingCaches.addAll(downloadInfos);
        DownloadInfo downloadInfo = downloadInfos.get(0);
        downloadInfo.setModifyTime(System.currentTimeMillis());
        isContinue = true;
        prepareDownload(downloadInfo);
    }


    /**
     * The record must be non-null. Without a live task a temporary DownloadTaskImpl is built only
     * to call deleteService. No next record is scheduled afterwards.
     */
    public void deleteServiceTask(DownloadInfo downLoadInfo) {
        DownloadTask downloadTask = cacheDownloadTask.get(downLoadInfo.getTaskId());
        AppLogger.logInfo("QLog", "deleteServiceTask: ------------");
        if (downloadTask != null) {
            downloadTask.stop();
            downloadTask.deleteService();
            cacheDownloadTask.remove(downLoadInfo.getTaskId());
        } else {
            DownloadTaskImpl task = new DownloadTaskImpl(context, downloadResponse, downLoadInfo, config, this);
            task.deleteService();
        }
        downLoadInfo.setTransferState(TransferState.STATE_REMOVE);
        downloadingCaches.remove(downLoadInfo);
        downloadResponse.onStatusChanged(downLoadInfo);
    }

    @Override
    public void remove(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        downloadInfo.setTransferState(TransferState.STATE_REMOVE);
        stopTask(downloadInfo);
        downloadResponse.onStatusChanged(downloadInfo);

        downloadingCaches.remove(downloadInfo);
        prepareDownloadNextTask();
    }

    @Override
    public void batchRemove(List<DownloadInfo> downloadInfos) {
        if (downloadInfos == null || downloadInfos.size() < 1) {
            return;
        }

        for (DownloadInfo item : downloadInfos) {
            item.setTransferState(TransferState.STATE_REMOVE);
            stopTask(item);
            downloadingCaches.remove(item);
        }
        downloadResponse.batchOperate(2, downloadInfos);
        isContinue = true;
        prepareDownloadNextTask();
    }


    @Override
    public void pause(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (isExecute()) {
            downloadInfo.setTransferState(TransferState.STATE_PAUSE);
            stopTask(downloadInfo);
            downloadResponse.onStatusChanged(downloadInfo);
            if (cacheDownloadTask.size() < config.getMaxTransferSize()) {
                prepareDownloadNextTask();
            }
        }
    }

    /**
     * Not throttled; stopTask drops each map entry, and one speed event is posted after the whole
     * batch.
     */
    public void batchSwitchToWaitingWifi(List<DownloadInfo> downloadInfoList) {
        for (DownloadInfo item : downloadInfoList) {
            item.setSpeed(0);
            item.setTransferState(TransferState.STATE_WAITING_WIFI);
            stopTask(item);
            downloadResponse.onStatusChanged(item);
        }

        updateSpeed();
    }

    public void batchSwitchToWaitingNetwork(List<DownloadInfo> downloadInfoList) {
        for (DownloadInfo item : downloadInfoList) {
            item.setSpeed(0);
            item.setTransferState(TransferState.STATE_WAITING_NETWORK);
            stopTask(item);
            downloadResponse.onStatusChanged(item);
        }
        updateSpeed();
    }

    @Override
    public void resume(DownloadInfo downloadInfo) {
        if (downloadInfo == null) {
            return;
        }
        if (isExecute()) {
            if (downloadInfo.getTaskId() != null) {
                cacheDownloadTask.remove(downloadInfo.getTaskId());
            }
            if (downloadInfo.getTransferState() == TransferState.STATE_FAILED) {
                downloadInfo.setModifyTime(System.currentTimeMillis());
                downloadingCaches.remove(downloadInfo);
                downloadingCaches.add(0, downloadInfo);
            }
            prepareDownload(downloadInfo);
        }
    }

    @Override
    public void stopAll(boolean isCloseAll) {
        if (!isCloseAll && !isExecute()) {
            return;
        }
        for (int i = 0; i < downloadingCaches.size(); i++) {
            DownloadInfo downloadInfo = downloadingCaches.get(i);
            if (downloadInfo.getTransferState() == TransferState.STATE_PAUSE || downloadInfo.getTransferState() == TransferState.STATE_FAILED) {
                continue;
            }
            downloadInfo.setTransferState(TransferState.STATE_PAUSE);
            downloadInfo.setItemDataType(1);
            stopTask(downloadInfo);
        }
        downloadResponse.batchOperate(0, downloadingCaches);
        ServiceUtils.stopDownService(context);
    }

    @Override
    public void refreshAll() {
        AppLogger.logDebug("refresh download url: -------------refresh all");
        if (isExecute()) {
            for (DownloadInfo item : downloadingCaches) {
                if (item.getTransferState() == TransferState.STATE_IN_PROGRESS) {
                    item.setTransferState(TransferState.STATE_WAITING_REFRESH);
                    if (cacheDownloadTask != null) {
                        DownloadTask downloadTask = cacheDownloadTask.get(item.getTaskId());
                        if (downloadTask != null) {
                            downloadTask.refresh();
                        }
                    }
                }
            }
            isContinue = true;
            if (checkNeedNext()) {
                prepareDownloadNextTask();
            }
        }
    }

    @Override
    public void onNetworkChange(int networkType) {
        AppLogger.logInfo("QLog", "download onNetworkChange: ---------------type: " + networkType);
        if (networkType == TransferConstant.NET_WORK_STATE_NONE) {
            onNoNetwork();
        } else if (networkType == TransferConstant.NET_WORK_STATE_WIFI) {
            onSwitchWifiNetwork();
        } else if (networkType == TransferConstant.NET_WORK_STATE_MOBILE) {
            onSwitchMobileNetwork();
        }
    }

    @Override
    public void startAll(int networkLevel) {
        if (!isExecute()) {
            return;
        }
        AppLogger.logInfo("QLog", "startAll: ------------");
        if (downloadingCaches == null || downloadingCaches.size() < 1) {
            return;
        }
        for (int i = 0; i < downloadingCaches.size(); i++) {
            DownloadInfo item = downloadingCaches.get(i);
            if (TransferState.isStopState(item.getTransferState())) {
                item.setItemDataType(0);
                item.setTransferState(TransferState.STATE_WAITING);
                item.setNetworkLevel(networkLevel);
                cacheDownloadTask.remove(item.getTaskId());
            }
        }
        downloadResponse.batchOperate(1, downloadingCaches);
        isContinue = true;
        prepareDownloadNextTask();
    }


    @Override
    public void onSuccess(DownloadInfo downloadInfo) {
        AppPrefs.getInstance().markTransferDownloadSuccess();
        downloadInfo.setTransferState(TransferState.STATE_COMPLETE);
        cacheDownloadTask.remove(downloadInfo.getTaskId());
        downloadingCaches.remove(downloadInfo);
        downloadResponse.onStatusChanged(downloadInfo);

        prepareDownloadNextTask();
    }


    @Override
    public List<DownloadInfo> findAllUploaded() {
        return null;
    }


    @Override
    public void onFailure(DownloadInfo uploadInfo, TransferException exception) {
        int errorCode = exception.code;
        if (errorCode == 200) {
            onSwitchMobileNetwork();
            return;
        }
        Throwable throwable = exception.e;
        // Network-type failures park the record in STATE_WAITING_NETWORK without removing its map
        // entry, so it keeps its slot and no next record is scheduled.
        if ((throwable == null && errorCode == 2)
                || throwable instanceof UnknownHostException
                || throwable instanceof SSLException
                || errorCode == 3
                || throwable instanceof SocketException) {
            uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
            downloadResponse.onStatusChanged(uploadInfo);
            uploadInfo.setSpeed(0);
            updateSpeed();
            return;
        } else if (throwable instanceof SocketTimeoutException) {
            // A timeout counts as a network wait only when no network is available; otherwise it
            // becomes error code 6.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
                downloadResponse.onStatusChanged(uploadInfo);
                uploadInfo.setSpeed(0);
                updateSpeed();
                return;
            } else {
                uploadInfo.setErrorCode(6);
            }
        } else if (throwable instanceof NumberFormatException || throwable instanceof IllegalArgumentException || throwable instanceof JsonSyntaxException) {
            uploadInfo.setErrorCode(11);
        } else {
            uploadInfo.setErrorCode(errorCode);
        }
        // On real failure the slot is freed and the next record scheduled before this record's
        // failure is reported, so its callback can follow the next record's status changes.
        saveErrLog(uploadInfo, exception);
        uploadInfo.setTransferState(TransferState.STATE_FAILED);
        cacheDownloadTask.remove(uploadInfo.getTaskId());
        prepareDownloadNextTask();
        downloadResponse.onStatusChanged(uploadInfo);
    }

    @Override
    public DownloadInfo getUploadById(String taskId) {
        return null;
    }


    /**
     * Example: accepted at 1000 ms, a call at 1400 ms returns false and keeps 1000, a call at 1501
     * ms returns true and stores 1501.
     */
    public boolean isExecute() {
        if (System.currentTimeMillis() - lastExecuteTime > MIN_EXECUTE_INTERVAL) {
            lastExecuteTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    /**
     * The map entry is removed even when no task is present.
     */
    public void stopTask(DownloadInfo downloadInfo) {
        if (cacheDownloadTask == null) {
            return;
        }
        DownloadTask downloadTask = cacheDownloadTask.get(downloadInfo.getTaskId());
        if (downloadTask != null) {
            downloadTask.stop();
        }
        cacheDownloadTask.remove(downloadInfo.getTaskId());
    }

    /**
     * In-progress and waiting-for-WiFi records move to STATE_WAITING_NETWORK; stopTask runs again
     * inside batchSwitchToWaitingNetwork, where the entry is already gone.
     */
    public void onNoNetwork() {
        ArrayList<DownloadInfo> list = new ArrayList<>();
        for (DownloadInfo item : downloadingCaches) {
            if (TransferState.isInProgress(item.getTransferState()) || item.getTransferState() == TransferState.STATE_WAITING_WIFI) {
                list.add(item);
                stopTask(item);
            }
        }
        batchSwitchToWaitingNetwork(list);
    }

    /**
     * 当前下载数小于最大值
     */
    public void onSwitchWifiNetwork() {
        // Waiting records are not resumed directly; the chain started below picks them when fewer
        // than the limit are in progress.
        AppLogger.logInfo("QLog", "onSwitchWifiNetwork: ------------------------");
        if (downloadingCaches.size() < 1) {
            return;
        }
        int downNum = 0;
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isInProgress(item.getTransferState())) {
                continue;
            }
            downNum++;
        }
        if (downNum >= config.getMaxTransferSize()) {
            return;
        }
        isContinue = true;
        prepareDownloadNextTask();
    }

    public void onSwitchMobileNetwork() {
        // Also reached from onFailure with code 200. In-progress records not allowed on mobile are
        // stopped and moved to waiting for WiFi; only the remaining allowed ones count against the
        // limit.
        AppLogger.logInfo("QLog", "onSwitchMobileNetwork: -----------------");
        if (downloadingCaches.size() < 1) {
            return;
        }
        List<DownloadInfo> noMobileList = new ArrayList<>();
        int downNum = 0;
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isInProgress(item.getTransferState())) {
                continue;
            }
            if (!item.isEnableMobileNetwork()) {
                noMobileList.add(item);
                continue;
            }
            downNum++;
        }
        if (noMobileList.size() > 0) {
            batchSwitchToWaitingWifi(noMobileList);
        }
        if (downNum >= config.getMaxTransferSize()) {
            return;
        }
        // Task entries of items not in progress are dropped, so the scan treats them as having no
        // task. Running tasks keep their entries and count toward the limit.
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isInProgress(item.getTransferState())) {
                cacheDownloadTask.remove(item.getTaskId());
            }
        }
        isContinue = true;
        prepareDownloadNextTask();
    }

    public void updateSpeed() {
        // Posts one EventMessage with code 19 on the default EventBus; called after speeds are set
        // to zero.
        EventBus.getDefault().post(new EventMessage(19));
    }

    /**
     * Nothing is tracked for a null exception. The message comes from the cause when present, else
     * from the code and the record's own message, and null names or ids are sent as empty strings.
     */
    public void saveErrLog(DownloadInfo downloadInfo, TransferException exception) {
        if (exception == null) {
            return;
        }
        String errMsg;
        if (exception.e != null) {
            errMsg = exception.e.getLocalizedMessage();
        } else {
            errMsg = TransferException.getErrMsg(exception.code, downloadInfo.getErrMsg());
        }
        AnalyticsUtil.getRudderClient().track(
                "download_file_failure",
                new RudderProperty()
                        .putValue("file_name", downloadInfo.getName() == null ? "" : downloadInfo.getName())
                        .putValue("quqi_id", downloadInfo.getQuqiId() == null ? "" : downloadInfo.getQuqiId())
                        .putValue("node_id", downloadInfo.getNodeId() == null ? "" : downloadInfo.getNodeId())
                        .putValue("file_size", Long.valueOf(downloadInfo.getSize()))
                        .putValue("err_msg", errMsg)
        );

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public ConcurrentHashMap<String, DownloadTask> findAllTask() {
        return cacheDownloadTask;
    }

    @Override
    public List<DownloadInfo> findAllUploading() {
        return downloadingCaches;
    }

    public void startTask(DownloadInfo downloadInfo) {
        // The task is registered before start so its success or failure callback can find and
        // remove the entry; the PREPARE status is reported before the task starts.
        DownloadTaskImpl task = new DownloadTaskImpl(this.context, downloadResponse, downloadInfo, config, this);
        cacheDownloadTask.put(downloadInfo.getTaskId(), task);
        downloadInfo.setTransferState(TransferState.STATE_PREPARE);
        downloadResponse.onStatusChanged(downloadInfo);
        task.start();
    }

    @Override
    public void convertComplete(boolean isSuccee, String quqiId, String nodeId) {
        DownloadInfo downloadInfo = null;
        for (DownloadInfo item : downloadingCaches) {
            if (!TransferState.isInConverting(item.getTransferState())) {
                continue;
            }
            if (!item.getQuqiId().equals(quqiId)) {
                continue;
            }
            if (!item.getNodeId().equals(nodeId)) {
                continue;
            }
            downloadInfo = item;
            break;
        }
        if (downloadInfo == null) {
            return;
        }
        DownloadTask downloadTask = cacheDownloadTask.get(downloadInfo.getTaskId());
        if (downloadTask != null) {
            downloadTask.convertComplete(isSuccee);
        }
    }
}
