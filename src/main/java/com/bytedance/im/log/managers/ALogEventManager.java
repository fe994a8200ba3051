/*
 * Wraps one AppLog instance that sends analytics events and supplies the device and install ids.
 * init configures and starts the instance. On the first id load, its data observer answers any
 * queued device-info callbacks through updateDid and then calls the ready listener once.
 * getDeviceInfo answers at once when a device id is known and otherwise queues the callback, using
 * this object's lock. login and onEvent tag the instance with the user and add SDK fields to each
 * event.
 */
package com.bytedance.im.log.managers;

import android.app.Application;
import android.os.Debug;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.applog.AppLog;
import com.bytedance.applog.IAppLogInstance;
import com.bytedance.applog.IDataObserver;
import com.bytedance.applog.InitConfig;
import com.bytedance.applog.UriConfig;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMDeviceInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ALogEventManager {
    private static final String TAG = "AppLogEventManager";
    private static final String EVENT_APP_ID = "YOUR_APPLOG_APP_ID";
    private IAppLogInstance appLogInstance;
    private OnDidReadyListener onDidReadyListener;
    /**
     * Callbacks waiting for a non-empty device id; guarded by this object's lock and emptied by
     * updateDid.
     */
    private List<IMCommonCallback<IMDeviceInfo>> callbackList = new ArrayList<>();
    private IMAccessor imAccessor;

    public synchronized void getDeviceInfo(IMCommonCallback<IMDeviceInfo> callback) {
        String did = "";
        String iid = "";
        // Before init the instance is null and both ids stay empty, so the callback is queued.
        if (appLogInstance != null) {
            did = appLogInstance.getDid();
            iid = appLogInstance.getIid();
        }
        IMDeviceInfo info = new IMDeviceInfo(did, iid);
        Log.i(TAG, "getDeviceInfo() deviceInfo: " + info);
        if (callback != null) {
            if (TextUtils.isEmpty(did)) {
                callbackList.add(callback);
            } else {
                callback.onSuccess(info);
            }
        }

    }

    public void init(Application app, IMAccessor accessor, OnDidReadyListener onDidReadyListener) {
        Log.i(TAG, "ALogService AppLogEventManager init");
        this.imAccessor = accessor;
        this.onDidReadyListener = onDidReadyListener;
        // Auto start is off, so the instance begins only at start() below, after the data observer
        // has been attached.
        appLogInstance = AppLog.newInstance();
        InitConfig config = new InitConfig(EVENT_APP_ID, "channel");
        config.setUriConfig(UriConfig.createByDomain("https://gator.volces.com", null));
        config.setAutoStart(false);
        config.setAutoTrackEnabled(false);
        config.setLogEnable(false);
        appLogInstance.setEncryptAndCompress(true);
        appLogInstance.init(app, config);
        appLogInstance.addDataObserver(new IDataObserver() {
            @Override
            public void onRemoteConfigGet(boolean success, JSONObject config) {

            }

            @Override
            public void onRemoteIdGet(boolean success, String did, String iid, String ssid, String udid, String openudid, String clientUdid) {

            }

            @Override
            public void onAbVidsChange(String vids, String extraVids) {

            }

            @Override
            public void onRemoteAbConfigGet(boolean newUser, JSONObject config) {

            }

            @Override
            public void onIdLoaded(@NonNull String did, @NonNull String iid, @NonNull String ssid) {
                // Answers queued callbacks first, then calls the ready listener and clears it so
                // it runs at most once.
                updateDid(new IMDeviceInfo(did, iid));
                if (ALogEventManager.this.onDidReadyListener != null) {
                    ALogEventManager.this.onDidReadyListener.onReady(did, iid);
                    ALogEventManager.this.onDidReadyListener = null;
                }
            }
        });
        appLogInstance.start();
    }

    public void logOut() {
        // Requires init() to have run first, since appLogInstance is dereferenced without a check.
        appLogInstance.setUserUniqueID(null);
    }

    public void login(long uid) {
        // Like logOut, this needs init to have run first; the uid is sent as its decimal string,
        // e.g. 42 becomes "42".
        appLogInstance.setUserUniqueID(uid + "");
    }

    public void onEvent(String paramString, JSONObject event) {
        // Events sent before init are dropped.
        if (appLogInstance != null) {
            try {
                // These fields are written into the caller's own JSONObject. A JSONException from
                // any put is only logged, so the event is still sent with the fields added so far.
                event.put("im_params_for_special", "imsdk");
                event.put("im_sdk_type", "Android");
                if (imAccessor != null) {
                    event.put("im_sdk_version", imAccessor.getVersionName());
                }
                if (imAccessor != null) {
                    event.put("im_appid", imAccessor.getAppId());
                }
                // 1 when a debugger is attached at the time of the event, else 0.
                event.put("im_debug", Debug.isDebuggerConnected() ? 1 : 0);
            } catch (JSONException e) {
                e.printStackTrace();
                Log.i(TAG, "onEvent() e: " + Log.getStackTraceString(e));
            }
            appLogInstance.onEventV3(paramString, event);
        }
    }

    public synchronized void updateDid(IMDeviceInfo deviceInfo) {
        Log.i(TAG, "updateDid() did: " + deviceInfo.getDid() + " iid:" + deviceInfo.getIid());
        // An empty id leaves every callback queued for a later update.
        if (TextUtils.isEmpty(deviceInfo.getDid())) {
            return;
        }
        Iterator<IMCommonCallback<IMDeviceInfo>> it = callbackList.iterator();
        while (it.hasNext()) {
            IMCommonCallback<IMDeviceInfo> callback = it.next();
            // Callbacks run while this object's lock is held, and each is removed after it
            // returns. A callback that throws stops the loop and stays queued along with the ones
            // after it.
            callback.onSuccess(deviceInfo);
            it.remove();
        }
    }

    public interface OnDidReadyListener {
        void onReady(String did, String iid);
    }
}
