/*
 * Routes the IM core's logging, event and device-id requests to up to two back ends chosen at
 * init: an event manager and an APM manager for crash reporting and local log files. When both are
 * enabled, the APM manager is created only after the event manager reports a device id, so the
 * crash reporter can be given that id. When only APM is enabled, it starts at once with an empty
 * id and learns its own. log goes to APM, onEvent goes to the event manager, and device-info
 * requests prefer the event manager. onLogin stores the uid that APM's uploader reads back through
 * getUid.
 */
package com.bytedance.im.log;

import android.app.Application;
import android.util.Log;

import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMDeviceInfo;
import com.bytedance.im.core.service.log.IMLogService;
import com.bytedance.im.log.managers.ALogEventManager;
import com.bytedance.im.log.managers.APMManager;

import org.json.JSONObject;

public class BIMLogService extends IMLogService {
    private static final String TAG = "ALogExpandService";

    /**
     * Both flags are read once from the accessor in init, and they decide which managers exist.
     */
    private boolean isEnableAppLog;
    private boolean isEnableAPM;
    private ALogEventManager appLogEventManager;
    private APMManager apmManager;
    /**
     * Last uid passed to onLogin; it is 0 until then and is kept after onLogout.
     */
    private long curUid;

    @Override
    public void init(Application app, IMAccessor accessor) {
        isEnableAPM = accessor.isEnableApm();
        isEnableAppLog = accessor.isEnableALog();
        if (isEnableAppLog) {
            appLogEventManager = new ALogEventManager();
            // onReady fires at most once, on the first id load, because the event manager clears
            // its listener after calling it.
            appLogEventManager.init(app, accessor, new ALogEventManager.OnDidReadyListener() {
                @Override
                public void onReady(String did, String iid) {
                    // Until this runs apmManager is null, so log() calls made while waiting for
                    // the device id are dropped.
                    if (isEnableAPM) {
                        apmManager = new APMManager();
                        apmManager.init(BIMLogService.this, app, did, accessor.getVersionCode(), accessor.getVersionName());
                        Log.i(TAG, "ALogService init [event] + [log]");
                    } else {
                        Log.i(TAG, "ALogService init [event]");
                    }
                }
            });
        } else {
            if (isEnableAPM) {
                apmManager = new APMManager();
                // An empty event did makes APMManager create its own id tracker, which
                // getDeviceInfo falls back to below.
                apmManager.init(this, app, "", accessor.getVersionCode(), accessor.getVersionName());
                Log.i(TAG, "ALogService init [log]");
            } else {
                Log.i(TAG, "ALogService init [nothing]");
            }
        }
        Log.i(TAG, "ALogService init end");
    }

    @Override
    public void unInit(Application app) {

    }

    @Override
    public void onLogin(Application app, long userId) {
        this.curUid = userId;
        if (appLogEventManager != null) {
            // Only the event manager is told about the user; APM reads the uid later via getUid.
            appLogEventManager.login(userId);
        }
    }

    public long getUid() {
        return curUid;
    }

    @Override
    public void onLogout() {

    }

    @Override
    public void onConfigReady(String config) {

    }

    @Override
    public void log(int level, String tag, String msg) {
        // apmManager is checked as well because it may still be waiting on the event manager's
        // device id.
        if (isEnableAPM && apmManager != null) {
            apmManager.log(level, tag, msg);
        }
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        if (isEnableAppLog && appLogEventManager != null) {
            appLogEventManager.onEvent(eventName, params);
        }
    }

    @Override
    public void getDid(IMCommonCallback<String> callback) {
        // Adapts getDeviceInfo's result to just the device id and passes failures through
        // unchanged.
        getDeviceInfo(new IMCommonCallback<IMDeviceInfo>() {
            @Override
            public void onSuccess(IMDeviceInfo deviceInfo) {
                if (callback != null) {
                    callback.onSuccess(deviceInfo.getDid());
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) {
                    callback.onFailed(code, msg);
                }
            }
        });
    }

    @Override
    public void getDeviceInfo(IMCommonCallback<IMDeviceInfo> callback) {
        Log.i(TAG, "ALogService getDid() ");
        // The event manager is used whenever it is enabled, even if APM is also on.
        if (isEnableAppLog) {
            // Returning here leaves the callback uncalled.
            if (appLogEventManager == null) {
                Log.i(TAG, "ALogService appLogEventManager need init! ");
                return;
            }
            // If the id is not known yet, the event manager queues this callback and answers it
            // once the id loads.
            appLogEventManager.getDeviceInfo(new IMCommonCallback<IMDeviceInfo>() {
                @Override
                public void onSuccess(IMDeviceInfo deviceInfo) {
                    Log.i(TAG, "ALogService getDeviceInfo() from [event] success deviceInfo: " + deviceInfo);
                    if (callback != null) {
                        callback.onSuccess(deviceInfo);
                    }

                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.i(TAG, "ALogService getDeviceInfo() from [event] failed code: " + code + " msg: " + msg);
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }
                }
            });
        } else if (isEnableAPM) {
            // In this branch APM was started with an empty id, so it has its own tracker, which
            // queues the callback until APM loads an id.
            if (apmManager == null) {
                Log.i(TAG, "ALogService aLogManager need init! ");
                return;
            }
            apmManager.getApmDeviceInfo(new IMCommonCallback<IMDeviceInfo>() {
                @Override
                public void onSuccess(IMDeviceInfo deviceInfo) {
                    Log.i(TAG, "ALogService deviceInfo() from [log] success deviceInfo: " + deviceInfo);
                    if (callback != null) {
                        callback.onSuccess(deviceInfo);
                    }
                }

                @Override
                public void onFailed(int code, String msg) {
                    Log.i(TAG, "ALogService deviceInfo() failed code: " + code + " msg:" + msg);
                    if (callback != null) {
                        callback.onFailed(code, msg);
                    }

                }
            });
        } else {
            // Neither back end is enabled, so the request fails at once with code -1000.
            if (callback != null) {
                callback.onFailed(-1000, "can not get did");
            }
            Log.i(TAG, "ALogService getDid() null");
        }

    }
}
