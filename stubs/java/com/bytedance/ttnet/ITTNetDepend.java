// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.ttnet;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/** What the app tells TTNet about itself. */
public interface ITTNetDepend {
    String getApiIHostPrefix();

    String getCdnHostSuffix();

    String getHostSuffix();

    Map<String, String> getTTNetServiceDomainMap();

    Context getContext();

    void monitorLogSend(String s, JSONObject jsonObject);

    void mobOnEvent(Context context, String s, String s1, JSONObject jsonObject);

    int getAppId();

    String[] getConfigServers();

    int getProviderInt(Context context, String key, int defaultValue);

    String getProviderString(Context context, String key, String defaultValue);

    void saveMapToProvider(Context context, Map<String, ?> map);

    void onAppConfigUpdated(Context context, JSONObject jsonObject);

    boolean isPrivateApiAccessEnabled();

    int checkHttpRequestException(Throwable ssException, String[] host);

    String executeGet(int maxLen, String url) throws Exception;

    boolean isCronetPluginInstalled();

    ArrayList<String> getCookieFlushPathList();

    Map<String, String> getHostReverseMap();

    String getShareCookieMainDomain();

    void onShareCookieConfigUpdated(String s);

    void onNetConfigUpdate(JSONObject jsonObject, boolean b);

    void onColdStartFinish();
}
