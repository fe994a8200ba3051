/*
 * Starts the APM side: crash monitoring, local log files and their uploader, all keyed by the same
 * app id and token. The device id comes from the caller's event did, which is given to the crash
 * config. When that did is empty, it comes instead from an inner tracker that the APM log observer
 * fills on id load, and requests are queued until then. The uploader asks for the did and user id
 * each time it needs them, so it sees values learned after init. log maps the IM log levels onto
 * the local log instance.
 */
package com.bytedance.im.log.managers;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.apm.insight.MonitorCrash;
import com.apm.insight.log.ILog;
import com.apm.insight.log.VLog;
import com.apm.insight.log.VLogConfig;
import com.taltalor.sdk.cloudmessage.SDKCloudManager;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMDeviceInfo;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.im.log.BIMLogService;
import com.monitor.cloudmessage.config.SDKCloudInitConfig;
import com.monitor.cloudmessage.config.SDKIDynamicParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import apmlog.ApmAppLog;
import apmlog.ApmDataObserver;
import apmlog.ApmInitConfig;

import org.json.JSONObject;

public class APMManager {
    private static final String TAG = "ALogManager";
    private static final String ALogAppID = "YOUR_APM_APP_ID";
    private static final String ALogToken = "YOUR_APM_TOKEN";
    private ILog iLog;
    private APMDIDManager apmdidManager;
    /**
     * Device id passed to init; empty when no event device id was available.
     */
    private String eventDid;

    public void getApmDeviceInfo(IMCommonCallback<IMDeviceInfo> callback) {
        Log.i(TAG, "getApmDid() " + apmdidManager);
        // With no tracker (init was given a non-empty did, or init has not run), the callback is
        // never called.
        if (apmdidManager != null) {
            apmdidManager.getAPMDeviceInfo(callback);
        }
    }

    public void init(BIMLogService aLogService, Application app, String eventDid, long versionCode, String versionName) {
        Log.i(TAG, "ALogService ALogManager init() eventDid: " + eventDid);
        ApmAppLog.init(app, new ApmInitConfig(ALogAppID, ALogToken, "channel"));
        Log.i(TAG, "ALogService ALogManager init() eventDid: " + eventDid + " [module crash reporter]");
        //crash监控
        this.eventDid = eventDid;
        MonitorCrash.Config crashConfig = MonitorCrash.Config.sdk(ALogAppID)
                .token(ALogToken).versionCode(versionCode).versionName(versionName)
                .keyWords("com.bytedance.im", "com.tencent.wcdb.database")
                .soList("libwcdb.so")
                .build();
        // Only the empty-did case creates the tracker; otherwise the crash config gets the event
        // did and no tracker exists.
        if (TextUtils.isEmpty(this.eventDid)) {
            this.apmdidManager = new APMDIDManager();
        } else {
            crashConfig.setDeviceId(this.eventDid);
        }
        MonitorCrash.initSDK(app, crashConfig);
        //本地ALOG 输出
        String logFilePath = app.getFilesDir() + "/Vlog/" + ALogAppID;
        Log.i(TAG, "ALogService ALogManager init() did: " + eventDid + " [module VLog local] path:" + logFilePath);
        Log.i(TAG, "logFilePath :" + logFilePath);
        // Logs go under the app's files dir in Vlog/ followed by the app id. The directory is
        // capped at 5 * 1024 * 1024 = 5,242,880 bytes in total, and files expire after 14 days.
        VLogConfig vLogConfig = new VLogConfig.Builder(app)
                .setLogDirPath(logFilePath)
                .setMaxDirSize(5 * 1024 * 1024) //总组文件大小
                .setSubProcessMaxDirSizeRatio(0.1f)
                .setLogFileExpDays(14).build();
        VLog.createInstance(vLogConfig, ALogAppID);
        // iLog stays null until here, so log() calls made before init are dropped.
        iLog = VLog.getInstance(ALogAppID);
        //日志上传
        Log.i(TAG, "ALogService ALogManager init() eventDid: " + this.eventDid + " [module VLog uploader]");
        SDKCloudInitConfig.Builder builder = SDKCloudInitConfig.builder();
        builder.aid(ALogAppID);
        builder.token(ALogToken);
        builder.context(app);
        builder.debugMode(false);
        builder.channel("channel");
        builder.updateVersionCode(versionName);
        builder.setDynamicParams(new SDKIDynamicParams() {
            @Override
            public String getDid() {
                // Prefers the id the APM observer loaded. It falls back to the event did, which is
                // empty when a tracker exists but no id has loaded yet.
                if (apmdidManager != null && apmdidManager.getApmDeviceInfo() != null) {
                    return apmdidManager.getApmDeviceInfo().getDid();
                }
                return eventDid;
            }

            @Override
            public String getUserId() {
                // Read on each call, so it reflects the latest onLogin; it is "0" before any
                // login.
                return aLogService.getUid() + "";
            }
        });
        SDKCloudManager.getInstance().init(builder.build());
        //监听did
        ApmAppLog.getInstance(ALogAppID).addDataObserver(new ApmDataObserver() {
            public void onRemoteConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onRemoteIdGet(boolean b, String did, String iid, String s2, String s3, String s4, String s5) {

            }

            public void onAbVidsChange(String s, String s1) {

            }

            public void onRemoteAbConfigGet(boolean b, JSONObject jsonObject) {

            }

            @Override
            public void onIdLoaded(String did, String iid, String ssid) {
                // Loaded ids are kept only when a tracker exists; when init was given an event
                // did, they are ignored.
                if (apmdidManager != null) {
                    apmdidManager.updateDeviceInfo(new IMDeviceInfo(did, iid));
                }
            }
        });
        Log.i(TAG, "ALogExpandService init success()");
    }

    public void log(int level, String tag, String log) {
        if (iLog != null) {
            // Only the four IM levels are mapped; any other level value is dropped without output.
            if (level == IMLogService.level_info) {
                iLog.i(tag, log);
            } else if (level == IMLogService.level_debug) {
                iLog.d(tag, log);
            } else if (level == IMLogService.level_warn) {
                iLog.w(tag, log);
            } else if (level == IMLogService.level_error) {
                iLog.e(tag, log);
            }
        }
    }

    /**
     * Holds the APM-loaded device info and the requests waiting for it; the request and update
     * methods share the instance lock.
     */
    private class APMDIDManager {
        private List<IMCommonCallback<IMDeviceInfo>> callbackList;
        private IMDeviceInfo apmDeviceInfo;

        public APMDIDManager() {
            callbackList = new ArrayList<>();
        }

        public synchronized void getAPMDeviceInfo(IMCommonCallback<IMDeviceInfo> callback) {
            Log.i(TAG, "getAPMDid() apmDID: " + apmDeviceInfo);
            if (callback != null) {
                // Requests made before the first id load are queued; a null callback is ignored.
                if (apmDeviceInfo == null) {
                    callbackList.add(callback);
                } else {
                    callback.onSuccess(apmDeviceInfo);
                }
            }
        }

        public IMDeviceInfo getApmDeviceInfo() {
            // Read without the lock by the uploader's getDid.
            return apmDeviceInfo;
        }

        public synchronized void updateDeviceInfo(IMDeviceInfo apmDeviceInfo) {
            Log.i(TAG, "updateDeviceInfo() deviceInfo = " + apmDeviceInfo);
            // Unlike the event manager, any loaded info is stored and handed out, even with an
            // empty did, and later loads replace it.
            this.apmDeviceInfo = apmDeviceInfo;
            Iterator<IMCommonCallback<IMDeviceInfo>> it = callbackList.iterator();
            while (it.hasNext()) {
                IMCommonCallback<IMDeviceInfo> callback = it.next();
                callback.onSuccess(apmDeviceInfo);
                it.remove();
            }
        }

    }
}
