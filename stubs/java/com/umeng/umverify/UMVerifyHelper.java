// Stand-in for the Umeng one-tap verify SDK, which no registry serves: one-tap sign-in is unavailable here,
// so every token request fails and the app falls back to its own login.
package com.umeng.umverify;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMVerifyHelper {
    /** The SDK's answer when the device can't do one-tap sign-in. */
    static final String UNAVAILABLE = "{\"code\":\"600024\",\"msg\":\"one-tap sign-in is unavailable\"}";

    private UMTokenResultListener listener;
    private final Map<String, UMAuthRegisterViewConfig> registerViews = new LinkedHashMap<>();

    private UMVerifyHelper(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener listener) {
        return new UMVerifyHelper(listener);
    }

    public void setLoggerEnable(boolean enable) { }

    public void setUIClickListener(UMAuthUIControlClickListener listener) { }

    public void setAuthSDKInfo(String info) { }

    public void setAuthListener(UMTokenResultListener listener) {
        this.listener = listener;
    }

    public void closeAuthPageReturnBack(boolean close) { }

    public void expandAuthPageCheckedScope(boolean expand) { }

    public void setAuthUIConfig(UMAuthUIConfig config) { }

    public void addAuthRegistViewConfig(String key, UMAuthRegisterViewConfig config) {
        registerViews.put(key, config);
    }

    /** No carrier sign-in exists here: the listener hears the failure. */
    public void getLoginToken(Context context, int timeoutMillis) {
        final UMTokenResultListener l = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l != null) l.onTokenFailed(UNAVAILABLE);
        });
    }

    public String getVerifyId(Context context) {
        return "";
    }

    public void hideLoginLoading() { }

    public void quitLoginPage() { }
}
