// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.ttnet;

import android.app.Application;
import android.content.Context;

import com.bytedance.frameworks.baselib.network.http.NetworkParams;

/** Keeps what the app registers; the requests themselves go through RetrofitUtils (OkHttp). */
public class TTNetInit {
    private static ITTNetDepend depend;
    private static NetworkParams.ApiProcessHook<?> apiProcessHook;
    private static NetworkParams.MonitorProcessHook<?> monitorProcessHook;
    private static boolean initialized;

    public static void setTTNetDepend(ITTNetDepend d) {
        depend = d;
    }

    public static ITTNetDepend getTTNetDepend() {
        return depend;
    }

    public static void tryInitTTNet(Context context, Application application, NetworkParams.ApiProcessHook<?> apiHook,
                                    NetworkParams.MonitorProcessHook<?> monitorHook, Object commonParamsHook, boolean isMainProcess) {
        apiProcessHook = apiHook;
        monitorProcessHook = monitorHook;
        initialized = true;
        if (apiHook != null) apiHook.onTryInit();
    }

    public static void preInitCronetKernel() {
    }

    public static void enableBizHttpDns(boolean enable, String accountId, String secret) {
    }
}
