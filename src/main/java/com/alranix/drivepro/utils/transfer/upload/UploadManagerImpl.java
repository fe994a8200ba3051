/*
 * Schedules file uploads by keeping a list of unfinished UploadInfo items (uploadingCaches) and a
 * map of UploadTask objects keyed by task id (cacheUploadTask). Each item is started, parked or
 * queued according to config.getMaxTransferSize(), the current network type and whether the item
 * may use mobile data. Tasks report back through the TransferTaskListener callbacks onSuccess and
 * onFailure. Those callbacks update the item, send analytics, drop the task and pull the next item
 * through prepareUploadNextTask. The chain prepareUpload, then prepareUploadNextTask, then
 * prepareUpload repeats while isContinue is set and checkNeedNext allows it. Status changes go out
 * through UploadResponse, and the upload service receives start, stop and count updates.
 */
package com.alranix.drivepro.utils.transfer.upload;

import android.content.Context;
import android.text.TextUtils;

import app.event.EventMessage;

import app.prefs.AppPrefs;

import com.prirevio.filepicker.util.GsonHelper;
import com.google.gson.JsonSyntaxException;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.utils.transfer.ServiceUtils;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.config.TransferConf;
import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.iterface.TransferTaskListener;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadManager;
import com.alranix.drivepro.utils.transfer.upload.callback.UploadResponse;
import com.alranix.drivepro.utils.transfer.upload.core.UploadResponseImpl;
import com.alranix.drivepro.utils.transfer.upload.core.task.UploadTask;
import com.alranix.drivepro.utils.transfer.upload.core.task.UploadTaskImpl;
import com.alranix.drivepro.utils.transfer.upload.model.FileDeleteRequest;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoHelper;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInitRes;
import com.rudderstack.android.sdk.core.RudderProperty;

import analytics.EventTracker;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;

import app.env.NetworkUtils;
import app.env.DeviceUtils;
import app.env.AnalyticsUtil;
import app.env.FileUtils;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;

import app.router.ServiceRouter;
import com.alranix.drivepro.utils.transfer.TransferConstant;

/**
 * Serves both as the manager API and as the listener that every UploadTaskImpl built here is given
 * as `this`, so task results land in onSuccess, onFailure and onNetworkChange below.
 */
public class UploadManagerImpl implements UploadManager, TransferTaskListener {
    /**
     * Set once by getInstance; later calls return this object whatever context and conf they pass.
     */
    private static UploadManagerImpl instance;
    private final Context context;
    private final TransferConf config;
    /**
     * Unfinished items, loaded from UploadInfoHelper at construction. Order matters: scans pick
     * the first matching item, and upload and resume insert at index 0 so those items are found
     * first.
     */
    private final List<UploadInfo> uploadingCaches;
    /**
     * Holds running tasks and also unstarted tasks created for items parked waiting for network or
     * wifi, so parked items count toward the size limit too.
     */
    private final ConcurrentHashMap<String, UploadTask> cacheUploadTask;
    private final UploadResponse uploadResponse;
    /**
     * When true, prepareUpload keeps chaining to the next item; it is cleared whenever the chain
     * ends.
     */
    private boolean isContinue = false;
    /**
     * Number of prepareUploadNextTask calls in the current chain; checkNeedNext caps it at the max
     * transfer size and it returns to 0 when the chain ends.
     */
    private int findTimes = 0;
    /**
     * Time of the last call isExecute accepted; it starts at 0, so the first call always passes.
     */
    private long lastExecuteTime;
    private static final int MIN_EXECUTE_INTERVAL = 500;

    /**
     * A null conf falls back to TransferConf.getUploadConfig(). Construction runs
     * initTransferState at once, so creating the manager can already start uploads.
     */
    public UploadManagerImpl(Context context, TransferConf conf) {
        this.context = context;
        if (conf == null) {
            this.config = TransferConf.getUploadConfig();
        } else {
            this.config = conf;
        }

        this.uploadingCaches = UploadInfoHelper.getNeedUploadDatas();
        this.cacheUploadTask = new ConcurrentHashMap<>();
        this.uploadResponse = new UploadResponseImpl();
        initTransferState();
    }

    /**
     * Both counters must stay under the limit. With a limit of 3, findTimes 2 and 1 task gives
     * true; 3 tasks gives false whatever findTimes is.
     */
    private boolean checkNeedNext() {
        return findTimes < config.getMaxTransferSize() && cacheUploadTask.size() < config.getMaxTransferSize();
    }

    /**
     * Only creation happens under the class lock, so at most one instance is built even if several
     * threads call at once.
     */
    public static UploadManager getInstance(Context context, TransferConf conf) {
        synchronized (UploadManagerImpl.class) {
            if (instance == null) {
                instance = new UploadManagerImpl(context, conf);
            }
        }
        return instance;
    }

    /**
     * Decides for one item whether to start it, park it with an unstarted task, or leave it
     * waiting. It then reports to the upload service how many items are in a start state.
     */
    private void initPrepareUpload(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;

        // network type: 0 = none, 1 = wifi, 2 = mobile
        int netWorkLevel = NetworkUtils.getNetworkType(context);
        // At capacity, parked tasks for items in a waiting-network state are dropped if the
        // network now allows this item, to free slots. Example: limit 2, both entries parked, wifi
        // up: both are removed, size 0 < 2, and the item starts; if nothing frees, the item
        // becomes STATE_WAITING.
        if (cacheUploadTask.size() >= config.getMaxTransferSize()) {
            if (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_WIFI || (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_MOBILE && uploadInfo.isEnableMobileNetwork())) {
                for (UploadInfo info: uploadingCaches){
                    if (TransferState.isWaitingNetwork(info.getTransferState())){
                        cacheUploadTask.remove(info.getTaskId());
                    }
                }

                if (cacheUploadTask.size() < config.getMaxTransferSize()){
                    processFile(uploadInfo);
                } else {
                    uploadInfo.setTransferState(TransferState.STATE_WAITING);
                    uploadResponse.onStatusChanged(uploadInfo);
                }
            } else {
                uploadInfo.setTransferState(TransferState.STATE_WAITING);
                uploadResponse.onStatusChanged(uploadInfo);
            }
        } else {
            // Below capacity with no network, or on mobile without permission, a task is created
            // but not started. It is stored so it holds a slot, and the item is marked
            // waiting-network or waiting-wifi. Any other network value starts the item.
            if (netWorkLevel == 0) {
                UploadTaskImpl uploadTask = new UploadTaskImpl(context, uploadResponse, uploadInfo, config, this);
                cacheUploadTask.put(uploadInfo.getTaskId(), uploadTask);
                uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
                uploadResponse.onStatusChanged(uploadInfo);
            } else if (netWorkLevel == 2) {
                if (uploadInfo.isEnableMobileNetwork()) {
                    processFile(uploadInfo);
                } else {
                    UploadTaskImpl uploadTask = new UploadTaskImpl(context, uploadResponse, uploadInfo, config, this);
                    cacheUploadTask.put(uploadInfo.getTaskId(), uploadTask);
                    uploadInfo.setTransferState(TransferState.STATE_WAITING_WIFI);
                    uploadResponse.onStatusChanged(uploadInfo);
                }
            } else {
                processFile(uploadInfo);
            }
        }

        // Counted after every decision, so the service count includes items just started or parked
        // here.
        int startingCount = 0;
        for (UploadInfo info : uploadingCaches) {
            if (TransferState.isStartState(info.getTransferState())) {
                startingCount++;
            }
        }

        ServiceUtils.startUploadService(context, startingCount);
    }

    /**
     * At construction, items left in a start state are prepared while checkNeedNext allows. Later
     * ones are set back to STATE_WAITING without a status notification. isContinue is still false
     * here, so the final lookup prepares at most one more item.
     */
    private void initTransferState() {
        AppLogger.logInfo("QLog", "initTransferState: -----------------");
        for (UploadInfo uploadInfo : uploadingCaches) {
            if (TransferState.isStartState(uploadInfo.getTransferState())) {
                if (checkNeedNext()) {
                    initPrepareUpload(uploadInfo);
                } else {
                    uploadInfo.setTransferState(TransferState.STATE_WAITING);
                }
            }
        }

        if (checkNeedNext()){
            prepareUploadNextTask();
        }
    }

    /**
     * The caller sets isContinue to ask for chaining. Once that flag is off or the limit is
     * reached, the counters reset and the chain ends. Example with limit 3 and three new items:
     * the third prepareUpload sees 3 tasks and stops.
     */
    private void prepareUpload(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;

        initPrepareUpload(uploadInfo);
        if (isContinue && checkNeedNext()){
            prepareUploadNextTask();
        } else {
            findTimes = 0;
            isContinue = false;
        }
    }

    /**
     * Every call counts toward findTimes. With no items left, the service is stopped and the
     * search ends.
     */
    private void prepareUploadNextTask() {
        findTimes++;
        if (uploadingCaches.size() < 1) {
            ServiceUtils.stopUploadService(context);
            return;
        }

        int networkType = NetworkUtils.getNetworkType(context);
        UploadInfo wifiUpload = null;
        UploadInfo noNetworkUpload = null;
        UploadInfo mobileUpload = null;
        UploadInfo nextUpload = null;
        for (UploadInfo info : uploadingCaches) {
            boolean isContainTask = cacheUploadTask.containsKey(info.getTaskId());

            // On mobile, items whose task already exists and that are running or waiting for
            // network are skipped. An item where isWaitingNetwork holds and mobile is allowed is
            // taken at once into wifiUpload. Otherwise the first match in each of the other three
            // groups is remembered.
            if (networkType == TransferConstant.NET_WORK_STATE_MOBILE) {
                if (isContainTask && (TransferState.isInProgress(info.getTransferState())
                        || TransferState.isWaitingNetwork(info.getTransferState()))) continue;

                if (TransferState.isWaitingNetwork(info.getTransferState()) && info.isEnableMobileNetwork()){
                    wifiUpload = info;
                    break;
                }

                if (noNetworkUpload == null && TransferState.isWaitingNetwork(info.getTransferState())){
                    noNetworkUpload = info;
                }

                if (mobileUpload == null && TransferState.isWaitingState(info.getTransferState()) && info.isEnableMobileNetwork()){
                    mobileUpload = info;
                }

                if (nextUpload == null && TransferState.isWaitingState(info.getTransferState())){
                    nextUpload = info;
                }
            } else {
                // `&&` binds tighter than `||`, so an item with a task is skipped when there is no
                // network and it is running or exactly STATE_WAITING_NETWORK, or when on wifi and
                // it is running. The first waiting-network item then wins outright.
                if (isContainTask && (networkType == TransferConstant.NET_WORK_STATE_NONE && (TransferState.isInProgress(info.getTransferState()) || info.getTransferState() == TransferState.STATE_WAITING_NETWORK)
                        || networkType == TransferConstant.NET_WORK_STATE_WIFI && TransferState.isInProgress(info.getTransferState()))) continue;
                if (TransferState.isWaitingNetwork(info.getTransferState())){
                    noNetworkUpload = info;
                    break;
                }

                if (nextUpload == null && TransferState.isWaitingState(info.getTransferState())){
                    nextUpload = info;
                }
            }
        }

        // Priority is wifiUpload, mobileUpload, noNetworkUpload, then nextUpload. The chosen
        // item's old map entry is removed first so it no longer holds a slot and initPrepareUpload
        // can build a fresh task.
        if (wifiUpload != null) {
            cacheUploadTask.remove(wifiUpload.getTaskId());
            prepareUpload(wifiUpload);
        } else if (mobileUpload != null){
            cacheUploadTask.remove(mobileUpload.getTaskId());
            prepareUpload(mobileUpload);
        } else if (noNetworkUpload != null) {
            cacheUploadTask.remove(noNetworkUpload.getTaskId());
            prepareUpload(noNetworkUpload);
        } else if (nextUpload != null) {
            cacheUploadTask.remove(nextUpload.getTaskId());
            prepareUpload(nextUpload);
        } else {
            // Nothing eligible: the chain ends and the service only gets an updated count of
            // start-state items.
            findTimes = 0;
            isContinue = false;
            int startCount = 0;
            for (UploadInfo info : uploadingCaches) {
                if (TransferState.isStartState(info.getTransferState())) {
                    startCount++;
                }
            }

            ServiceUtils.updateUploadNumber(context, startCount);
        }
    }

    /**
     * Builds the "TransferFileUpload" event with missing ids sent as empty strings. Example:
     * suffix "pdf", index 2, a group id and success give U_A "pdf_2_true_true". Failures are also
     * tracked as "upload_file_failure".
     */
    public void addUmengEvent(boolean isSuccess, UploadInfo uploadInfo, TransferException e) {
        if (uploadInfo == null) return;

        Map<String, String> params = new HashMap<>();
        long passportId = AppPrefs.getInstance().getPassportId();
        params.put("passport_id", "" + passportId);
        params.put("quqi_id", uploadInfo.getQuqiId() == null ? "" : uploadInfo.getQuqiId());
        params.put("group_id", uploadInfo.getGroupId() == null ? "" : uploadInfo.getGroupId());
        String success = isSuccess ? "true" : "false";
        // TextUtils.isEmpty treats null and "" alike, so either counts as not a group upload.
        String isGroup = TextUtils.isEmpty(uploadInfo.getGroupId()) ? "false" : "true";
        Calendar calendar = Calendar.getInstance();
        // The hour in U_B comes from the item's modify time in the device's default time zone.
        calendar.setTimeInMillis(uploadInfo.getModifyTime());
        params.put("U_A", uploadInfo.getSuffix() + "_" + uploadInfo.getCurrentIndex() + "_" + isGroup + "_" + success);
        params.put("U_B", calendar.get(Calendar.HOUR_OF_DAY) + "_" + FileUtils.getSizeLimitLabel(uploadInfo.getSize()) + "_" + isGroup + "_" + success);
        params.put("U_C", uploadInfo.getTotalRetryTime() + "_" + success);
        params.put("U_D", "1.0.2_" + DeviceUtils.getDeviceModel() + "_" + success);

        String errMsg = "";
        if (e != null){
            // Uses the wrapped throwable's message when there is one, otherwise a message derived
            // from the code and the item's own text. The result is cut to 200 characters.
            errMsg = e.e == null ? TransferException.getErrMsg(e.code, uploadInfo.getErrMsg()) : e.e.getLocalizedMessage();
            if (errMsg != null && errMsg.length() > 200){
                errMsg = errMsg.substring(0, 200);
            }
            params.put("err_log", errMsg);
        }
        EventTracker.onEvent(context, "TransferFileUpload", params);

        if (!isSuccess) {
            AnalyticsUtil.getRudderClient().track("upload_file_failure",
                    new RudderProperty()
                            .putValue("file_name", uploadInfo.getName() == null ? "" : uploadInfo.getName())
                            .putValue("quqi_id", uploadInfo.getQuqiId() == null ? "" : uploadInfo.getQuqiId())
                            .putValue("group_id", uploadInfo.getGroupId() == null ? "" : uploadInfo.getGroupId())
                            .putValue("cos_task_id", uploadInfo.getCosTaskId() != null ? uploadInfo.getCosTaskId() : "")
                            .putValue("file_size", Long.valueOf(uploadInfo.getSize()))
                            .putValue("err_msg", errMsg)
            );
        }
    }

    /**
     * Two requests in sequence: the first fetches a host, then the request list is sent as JSON to
     * the returned url. A null or empty list sends nothing, and failures of the first request are
     * ignored.
     */
    public void batchDeleteServiceTask(List<FileDeleteRequest> fileDeleteRequests){
        if (fileDeleteRequests != null && fileDeleteRequests.size() > 0){
            RequestController.INSTANCE.getUploadFileBatchDeleteHost(new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean isFromCache) {
                    // Only the url field of the response is used; a missing or empty url ends the
                    // operation silently.
                    final UploadInitRes uploadInfo = (UploadInitRes) response.data;
                    if (uploadInfo != null && !TextUtils.isEmpty(uploadInfo.url)){
                        RequestController.INSTANCE.uploadBatchDelete(uploadInfo.url, GsonHelper.getInstance().toJson(fileDeleteRequests));
                    }
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {

                }

                @Override
                public void onException(Throwable e, String errorMsg) {

                }
            });
        }
    }

    /**
     * Each item is marked removed, its task stopped and the item dropped locally. A server delete
     * request is collected only for incomplete items with a cos token, at most 1000 of them. Later
     * items are still removed locally.
     */
    @Override
    public void batchRemove(List<UploadInfo> uploadInfos) {
        if (uploadInfos == null || uploadInfos.size() < 1) return;

        List<FileDeleteRequest> fileDeleteRequests = new ArrayList<>();
        for (UploadInfo uploadInfo : uploadInfos) {
            if (fileDeleteRequests.size() < 1000 && TransferState.isNoComplete(uploadInfo.getTransferState()) && !TextUtils.isEmpty(uploadInfo.getCosToken())) {
                fileDeleteRequests.add(new FileDeleteRequest(uploadInfo.getCosToken(), uploadInfo.getCosTaskId()));
            }

            uploadInfo.setTransferState(TransferState.STATE_REMOVE);
            stopTask(uploadInfo);
            uploadingCaches.remove(uploadInfo);
        }

        // Listeners are notified once for the whole batch, and the chain refills freed slots
        // before the server deletion is requested.
        uploadResponse.batchOperate(2, uploadInfos);
        isContinue = true;
        prepareUploadNextTask();

        batchDeleteServiceTask(fileDeleteRequests);
    }

    /**
     * Each item gets zero speed, the new state, a stopped task and its own notification. One speed
     * refresh follows the loop.
     */
    public void batchSwitchToWaitingNetwork(List<UploadInfo> uploadInfoList) {
        for (UploadInfo uploadInfo : uploadInfoList) {
            uploadInfo.setSpeed(0L);
            uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
            stopTask(uploadInfo);
            uploadResponse.onStatusChanged(uploadInfo);
        }
        updateSpeed();
    }

    public void batchSwitchToWaitingWifi(List<UploadInfo> uploadInfoList) {
        for (UploadInfo uploadInfo : uploadInfoList) {
            uploadInfo.setSpeed(0L);
            uploadInfo.setTransferState(TransferState.STATE_WAITING_WIFI);
            stopTask(uploadInfo);
            uploadResponse.onStatusChanged(uploadInfo);
        }
        updateSpeed();
    }

    @Override
    public void batchUpload(List<UploadInfo> uploadInfos) {
        AppLogger.logInfo("QLog", "batchUpload: ------------");
        if (uploadInfos == null || uploadInfos.size() < 1) return;

        uploadingCaches.addAll(uploadInfos);
        UploadInfo temp = uploadInfos.get(0);
        temp.setModifyTime(System.currentTimeMillis());
        isContinue = true;
        prepareUpload(temp);
    }

    /**
     * Server-side deletion runs only for items with a group id. If no task exists, a throwaway
     * task is built just to call deleteService. Either way the item is marked removed, dropped and
     * announced, but the chain is not advanced.
     */
    public void deleteServiceTask(UploadInfo uploadInfo) {
        UploadTask task = cacheUploadTask.get(uploadInfo.getTaskId());

        if (!TextUtils.isEmpty(uploadInfo.getGroupId())) {
            if (task != null) {
                task.stop();
                task.deleteService();
                cacheUploadTask.remove(uploadInfo.getTaskId());
            } else {
                UploadTaskImpl temp = new UploadTaskImpl(context, uploadResponse, uploadInfo, config, this);
                temp.deleteService();
            }
        }

        uploadInfo.setTransferState(TransferState.STATE_REMOVE);
        uploadingCaches.remove(uploadInfo);
        uploadResponse.onStatusChanged(uploadInfo);
    }

    @Override
    public List<UploadInfo> findAllUploaded() {
        return null;
    }

    /**
     * Returns the live map, so changes made by callers affect the slot count used here.
     */
    @Override
    public ConcurrentHashMap<String, UploadTask> findAllTask() {
        return cacheUploadTask;
    }

    @Override
    public List<UploadInfo> findAllUploading() {
        return uploadingCaches;
    }

    @Override
    public UploadInfo getUploadById(String taskId) {
        return null;
    }

    /**
     * Throttle shared by pause, resume, startAll and stopAll. With the last accepted call at t=0,
     * a call at 300 ms returns false and one at 600 ms returns true and resets the time.
     */
    public boolean isExecute() {
        if (System.currentTimeMillis() - lastExecuteTime > MIN_EXECUTE_INTERVAL) {
            lastExecuteTime = System.currentTimeMillis();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Connection-type errors, code 3, or a timeout while offline park the item as waiting-network
     * with zero speed. The task stays in the map and no failure is recorded. Other errors mark the
     * item failed, drop its task and advance the chain.
     */
    @Override
    public void onFailure(UploadInfo uploadInfo, TransferException e) {
        if (uploadInfo == null || e == null) return;

        if (e.e instanceof UnknownHostException
                || e.e instanceof SSLException
                || e.code == 3
                || e.e instanceof SocketException) {
            uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
            uploadResponse.onStatusChanged(uploadInfo);
            uploadInfo.setSpeed(0L);
            updateSpeed();
            return;
        }
        else if (e.e instanceof SocketTimeoutException){
            if (!NetworkUtils.isNetworkAvailable(context)){
                uploadInfo.setTransferState(TransferState.STATE_WAITING_NETWORK);
                uploadResponse.onStatusChanged(uploadInfo);
                uploadInfo.setSpeed(0L);
                updateSpeed();
                return;
            }
            uploadInfo.setErrorCode(6);
        }
        else if (e.e instanceof NumberFormatException || e.e instanceof IllegalArgumentException || e.e instanceof JsonSyntaxException) {
            uploadInfo.setErrorCode(11);
        }
        else {
            AppLogger.logInfo("QLog", "onFailure: code = " + e.code);
            uploadInfo.setErrorCode(e.code);
        }

        saveException(uploadInfo, e);

        addUmengEvent(false, uploadInfo, e);
        uploadInfo.setTransferState(TransferState.STATE_FAILED);
        // The task is removed before prepareUploadNextTask, so the freed slot can go to the next
        // item.
        cacheUploadTask.remove(uploadInfo.getTaskId());
        prepareUploadNextTask();
        uploadResponse.onStatusChanged(uploadInfo);
    }

    /**
     * Any type other than none, wifi or mobile is ignored.
     */
    @Override
    public void onNetworkChange(int networkType) {

        AppLogger.logInfo("QLog", "upload onNetworkChange: ---------------type: " + networkType);
        if (networkType == TransferConstant.NET_WORK_STATE_NONE){
            onNoNetwork();
        }
        else if (networkType == TransferConstant.NET_WORK_STATE_WIFI){
            onSwitchWifiNetwork();
        }
        else if (networkType == TransferConstant.NET_WORK_STATE_MOBILE){
            onSwitchMobileNetwork();
        }
    }

    /**
     * Running and waiting-wifi items are stopped here. batchSwitchToWaitingNetwork then stops them
     * again, but finds no map entry and only removes nothing.
     */
    public void onNoNetwork(){
        List<UploadInfo> uploadInfos = new ArrayList<>();
        for (UploadInfo info: uploadingCaches){
            if (TransferState.isInProgress(info.getTransferState()) || info.getTransferState() == TransferState.STATE_WAITING_WIFI){
                uploadInfos.add(info);
                stopTask(info);
            }
        }
        batchSwitchToWaitingNetwork(uploadInfos);
    }

    /**
     * On success the item leaves both the task map and the list before the next item is pulled, so
     * it frees a slot and is never picked again.
     */
    @Override
    public void onSuccess(UploadInfo uploadInfo) {
        AppPrefs.getInstance().markTransferUploadSuccess();
        ServiceRouter.dispatchCommand(context, 3);
        addUmengEvent(true, uploadInfo, null);
        uploadInfo.setTransferState(TransferState.STATE_COMPLETE);
        cacheUploadTask.remove(uploadInfo.getTaskId());
        uploadingCaches.remove(uploadInfo);
        uploadResponse.onStatusChanged(uploadInfo);
        prepareUploadNextTask();
    }

    /**
     * Running items that do not allow mobile are moved to state 4. If the mobile-allowed ones
     * still running fill the limit, nothing more happens. Otherwise every held task that is not
     * running, parked ones included, is dropped and the chain rebuilds.
     */
    public void onSwitchMobileNetwork(){
        if (uploadingCaches.size() < 1) return;
        List<UploadInfo> infoList = new ArrayList<>();
        int progressCount = 0;
        for (UploadInfo info : uploadingCaches) {
            if (TransferState.isInProgress(info.getTransferState())){
                if (!info.isEnableMobileNetwork()) {
                    infoList.add(info);
                } else{
                    progressCount++;
                }
            }
        }

        if (infoList.size() > 0) batchSwitchToWaitingWifi(infoList);
        if (progressCount >= config.getMaxTransferSize()) return;
        for (UploadInfo info : uploadingCaches) {
            if (!TransferState.isInProgress(info.getTransferState())) {
                cacheUploadTask.remove(info.getTaskId());
            }
        }
        // With isContinue set, the chain keeps filling free slots until the limit or findTimes
        // stops it.
        isContinue = true;
        prepareUploadNextTask();
    }

    public void onSwitchWifiNetwork(){
        AppLogger.logInfo("QLog", "onSwitchWifiNetwork: ------------------------");
        if (uploadingCaches.size() < 1) return;
        int progressCount = 0;
        // progressCount only ever becomes 0 or 1 because the loop breaks at the first running
        // item. Example: limit 3 with two running gives 1 < 3, so the chain still runs; it returns
        // early only when the limit is 1 or less and something is running.
        for (UploadInfo info : uploadingCaches) {
            if (TransferState.isInProgress(info.getTransferState())){
                progressCount = 1;
                break;
            }
        }

        if (progressCount >= config.getMaxTransferSize()) return;
        isContinue = true;
        prepareUploadNextTask();
    }

    /**
     * When the throttle allows, the item is paused, stopped and announced, and the next item is
     * pulled. The size check below runs even when throttled, so a second lookup can follow.
     */
    @Override
    public void pause(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;

        if (isExecute()) {
            uploadInfo.setTransferState(TransferState.STATE_PAUSE);
            stopTask(uploadInfo);
            uploadResponse.onStatusChanged(uploadInfo);
            prepareUploadNextTask();
        }
        if (cacheUploadTask.size() < config.getMaxTransferSize()) {
            prepareUploadNextTask();
        }
    }

    /**
     * Starts the item straight away; initPrepareUpload calls this only after checking capacity and
     * network.
     */
    public void processFile(UploadInfo info) {
        if (info == null) return;

        startTask(info);
    }

    /**
     * Unlike batchRemove, this sends no server delete request; the freed slot goes to the next
     * item.
     */
    @Override
    public void remove(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;

        uploadInfo.setTransferState(TransferState.STATE_REMOVE);
        stopTask(uploadInfo);
        uploadingCaches.remove(uploadInfo);
        uploadResponse.onStatusChanged(uploadInfo);
        prepareUploadNextTask();
    }

    /**
     * Throttled. The old task is dropped so a new one is built. Failed items get a fresh modify
     * time and move to the front of the list. Chaining continues only if isContinue was already
     * set.
     */
    @Override
    public void resume(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;

        if (isExecute()) {
            if (uploadInfo.getTaskId() != null) {
                cacheUploadTask.remove(uploadInfo.getTaskId());
            }
            if (uploadInfo.getTransferState() == TransferState.STATE_FAILED){
                uploadInfo.setModifyTime(System.currentTimeMillis());
                uploadingCaches.remove(uploadInfo);
                uploadingCaches.add(0, uploadInfo);
            }
            prepareUpload(uploadInfo);
        }
    }

    /**
     * Throttled. Every stopped item is reset to waiting with item data type 0 and the given
     * network level, and its task is dropped. Listeners get batch code 1 for the whole list before
     * the chain restarts.
     */
    @Override
    public void startAll(int networkLevel) {
        if (isExecute()) {
            AppLogger.logInfo("QLog", "startAll: ------------");
            if (uploadingCaches == null || uploadingCaches.size() < 1) return;

            for (UploadInfo info : uploadingCaches) {
                if (TransferState.isStopState(info.getTransferState())) {
                    info.setItemDataType(0);
                    info.setTransferState(TransferState.STATE_WAITING);
                    info.setNetworkLevel(networkLevel);
                    cacheUploadTask.remove(info.getTaskId());
                }
            }

            uploadResponse.batchOperate(1, uploadingCaches);
            isContinue = true;
            prepareUploadNextTask();
        }
    }

    /**
     * Always builds a new task, which replaces any map entry with the same id. The prepare state
     * is announced before start so listeners see it first.
     */
    public void startTask(UploadInfo info) {
        UploadTaskImpl uploadTask = new UploadTaskImpl(context, uploadResponse, info, config, this);
        cacheUploadTask.put(info.getTaskId(), uploadTask);
        info.setTransferState(TransferState.STATE_PREPARE);
        uploadResponse.onStatusChanged(info);
        uploadTask.start();
    }

    /**
     * executeAllCheck skips the throttle. Paused and failed items are left as they are; all others
     * become paused with item data type 1. isContinue is not cleared here.
     */
    @Override
    public void stopAll(boolean executeAllCheck) {
        if (executeAllCheck || isExecute()) {
            for (UploadInfo info : uploadingCaches) {
                if (info.getTransferState() != TransferState.STATE_PAUSE && info.getTransferState() != TransferState.STATE_FAILED) {
                    info.setTransferState(TransferState.STATE_PAUSE);
                    info.setItemDataType(1);
                    stopTask(info);
                }
            }

            uploadResponse.batchOperate(0, uploadingCaches);
            ServiceUtils.stopUploadService(context);
        }
    }

    /**
     * The map entry is removed even when no task was found, so this also clears stale ids.
     */
    public void stopTask(UploadInfo info) {
        UploadTask task = cacheUploadTask.get(info.getTaskId());
        if (task != null) {
            task.stop();
        }
        cacheUploadTask.remove(info.getTaskId());
    }

    /**
     * Listeners on the default EventBus receive EventMessage 17; callers send it after zeroing
     * item speeds.
     */
    public void updateSpeed(){
        EventBus.getDefault().post(new EventMessage(17));
    }

    /**
     * The new item goes to the front with a fresh modify time. isContinue is not set, so this
     * chains further only if an earlier batch left the flag on.
     */
    @Override
    public void upload(UploadInfo uploadInfo) {
        if (uploadInfo == null) return;
        AppLogger.logInfo("QLog", "upload: ------------");
        uploadInfo.setModifyTime(System.currentTimeMillis());
        uploadingCaches.add(0, uploadInfo);
        prepareUpload(uploadInfo);
    }

    public void saveException(UploadInfo uploadInfo, TransferException e) {

    }
}
