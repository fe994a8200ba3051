/*
 * Fallback log service. log writes to logcat, and onEvent writes the event name and params as one
 * info line. getDid and getDeviceInfo hand out one device id per instance. init stores the
 * Application so that getDid can load the id from private preferences, or save a fresh one there.
 * If getDid runs before init, the id is random and held only in memory, and a later call does not
 * replace it with the saved one.
 */
package com.bytedance.im.core.defaultin;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMDeviceInfo;
import com.bytedance.im.core.service.log.IMLogService;

import org.json.JSONObject;

import java.util.UUID;

/**
 * Log service used when no log component is present: lines go to logcat, events are logged, and
 * the device id is one generated on first use and kept in the app's preferences.
 */
public class BIMDefaultLogService extends IMLogService {
    private static final String TAG = "BIMDefaultLogService";
    private static final String SP_NAME = "bim_default_log";
    private static final String KEY_DID = "did";
    private Application application;
    private String did;

    @Override
    public void init(Application application, IMAccessor imAccessor) {
        this.application = application;
    }

    @Override
    public void onConfigReady(String config) {
    }

    @Override
    public void onLogin(Application application, long uid) {
    }

    @Override
    public void onLogout() {
    }

    @Override
    public void unInit(Application application) {
    }

    @Override
    public void log(int level, String tag, String msg) {
        // Clamps level into logcat's range VERBOSE..ASSERT: 0 logs as VERBOSE and 9 as ASSERT.
        // String.valueOf turns a null msg into the text "null" instead of failing.
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, String.valueOf(msg));
    }

    @Override
    public void onEvent(String eventName, JSONObject params) {
        Log.i(TAG, "event " + eventName + " " + params);
    }

    /**
     * synchronized, so concurrent first calls can't create and save two different ids. The
     * callback runs on the caller's thread, inside the lock, and only onSuccess is ever called
     * here.
     */
    @Override
    public synchronized void getDid(IMCommonCallback<String> callback) {
        if (did == null) {
            if (application != null) {
                SharedPreferences sp = application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                did = sp.getString(KEY_DID, null);
                if (did == null) {
                    // The new id is the decimal text of the absolute value of the UUID's high 64
                    // bits. apply() saves it asynchronously, while the in-memory field serves
                    // later calls at once.
                    did = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
                    sp.edit().putString(KEY_DID, did).apply();
                }
            } else {
                did = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits()));
            }
        }
        if (callback != null) callback.onSuccess(did);
    }

    @Override
    public void getDeviceInfo(final IMCommonCallback<IMDeviceInfo> callback) {
        getDid(new IMCommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Both fields of IMDeviceInfo receive the same did.
                if (callback != null) callback.onSuccess(new IMDeviceInfo(s, s));
            }

            @Override
            public void onFailed(int code, String msg) {
                if (callback != null) callback.onFailed(code, msg);
            }
        });
    }
}
