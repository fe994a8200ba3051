/*
 * Checks a user's login token, skipping the server call when the same token is already cached for
 * that uid and app id. A match calls back success at once; otherwise the server check runs and, on
 * success, caches the token so the next identical call returns immediately. The lifecycle hooks do
 * nothing.
 */
package com.bytedance.im.core.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMSimpleCallback;
import com.bytedance.im.core.internal.link.handler.IMHandlerCenter;
import com.bytedance.im.core.internal.utils.IMLog;

public class BIMLoginCheckService implements InnerService {
    private static final String TAG = "BIMLoginCheckService";
    private static final String SP_NAME = "BIMLoginCheck";

    @Override
    public void onLogin(Application application, long uid) {

    }

    @Override
    public void onLogout() {

    }


    @Override
    public void unInit(Application application) {

    }

    /**
     * 本地缓存的token与传入token一致时直接回调成功，
     * 否则向服务端校验，校验成功后缓存token
     */
    public void checkToken(long uid, String token, BIMSimpleCallback callback) {
        IMLog.i(TAG, "login");
        Context context = BIMClient.getInstance().getAppContext();
        SharedPreferences finalSp;
        // Example: uid 42 with app id 7 gives the key "key_uid_42_appid_7".
        final String fullKey = KEY_PREFIX + uid + "_appid_" + BIMClient.getInstance().getAppID();
        if (context != null) {
            finalSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            // An empty token never matches, and a missing key reads as "", so neither shortcut
            // hits and the server is asked.
            if (finalSp != null && !TextUtils.isEmpty(token) && token.equals(finalSp.getString(fullKey, ""))) {
                if (callback != null) {
                    callback.onSuccess();
                }
                return;
            }
        } else {
            finalSp = null;
        }
        // On success the token passed in is cached under the same key; on failure the cache is
        // left as it was.
        IMHandlerCenter.inst().checkToken(uid, new BIMSimpleCallback() {
            @Override
            public void onSuccess() {
                IMLog.i(TAG, "login success");
                if (finalSp != null) {
                    finalSp.edit().putString(fullKey, token).apply();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailed(BIMErrorCode code) {
                IMLog.e(TAG, "login failed " + code);
                if (callback != null) {
                    callback.onFailed(code);
                }
            }
        });
    }

    /**
     * Prefix for the per-user cache key built in checkToken.
     */
    private static final String KEY_PREFIX = "key_uid_";

    @Override
    public void init(Application application, IMAccessor accessor) {

    }

}
