/*
 * Supplies the configuration and storage callbacks that TTNet asks of its host app, as a lazily
 * created process-wide singleton. init stores the context and app id that getContext and getAppId
 * later return. The host and domain getters return constants, and the provider methods read and
 * write a private SharedPreferences file named "imsdk". The remaining callbacks are empty or
 * return fixed values.
 */
package com.bytedance.im.ttnet;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.ttnet.ITTNetDepend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TTNetDepend implements ITTNetDepend {
    /**
     * volatile, so the double-checked lock in inst publishes a fully constructed instance to other
     * threads.
     */
    private volatile static TTNetDepend sInstance;
    private Context context;

    private int appId;

    private TTNetDepend() {

    }

    /**
     * Only a caller that sees null takes the lock, and the second check inside it stops two such
     * callers from each creating an instance.
     */
    public static TTNetDepend inst() {
        if (sInstance == null) {
            synchronized (TTNetDepend.class) {
                if (sInstance == null) {
                    sInstance = new TTNetDepend();
                }
            }
        }
        return sInstance;
    }

    /**
     * Has to be called before the context or app id is used; until then getContext returns null
     * and getAppId returns 0.
     */
    public void init(Context context, int aId) {
        this.context = context;
        this.appId = aId;
    }

    @Override
    public String getApiIHostPrefix() {
        return "ib";
    }

    @Override
    public String getCdnHostSuffix() {
        return ".pstatp.com";
    }

    @Override
    public String getHostSuffix() {
        return ".snssdk.com";
    }

    @Override
    public Map<String, String> getTTNetServiceDomainMap() {
        // A new map is built on every call, so a caller that changes it does not affect later
        // calls.
        Map<String, String> sTTNetServiceDomainMap = new HashMap<>();
        sTTNetServiceDomainMap.put("httpdns", "dig.bdurl.net");
        sTTNetServiceDomainMap.put("netlog", "crash.snssdk.com");
        sTTNetServiceDomainMap.put("boe", ".boe-gateway.byted.org");
        return sTTNetServiceDomainMap;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void monitorLogSend(String s, JSONObject jsonObject) {

    }

    @Override
    public void mobOnEvent(Context context, String s, String s1, JSONObject jsonObject) {

    }

    @Override
    public int getAppId() {
        return appId;
    }

    @Override
    public String[] getConfigServers() {
        return new String[]{"UnavailableHost"};
    }

    @Override
    public int getProviderInt(Context context, String key, int defaultValue) {
        // Reads the same "imsdk" file that saveMapToProvider writes, so a key saved there comes
        // back here; a missing key gives defaultValue.
        return context.getSharedPreferences("imsdk", Context.MODE_PRIVATE).getInt(key, defaultValue);
    }

    @Override
    public String getProviderString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences("imsdk", Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    /**
     * Writes only Integer, Long, Float, Boolean and String values; a value of any other type, null
     * included, is skipped. A null map writes nothing. commit writes synchronously, and any
     * Throwable is swallowed.
     */
    @Override
    public void saveMapToProvider(Context context, Map<String, ?> map) {
        try {
            SharedPreferences.Editor se = context.getSharedPreferences("imsdk", Context.MODE_PRIVATE).edit();
            if (map != null) {
                for (Map.Entry<String, ?> it : map.entrySet()) {
                    Object o = it.getValue();
                    if (o instanceof Integer) {
                        se.putInt(it.getKey(), (Integer) o);
                    } else if (o instanceof Long) {
                        se.putLong(it.getKey(), (Long) o);
                    } else if (o instanceof Float) {
                        se.putFloat(it.getKey(), (Float) o);
                    } else if (o instanceof Boolean) {
                        se.putBoolean(it.getKey(), (Boolean) o);
                    } else if (o instanceof String) {
                        se.putString(it.getKey(), (String) o);
                    }
                }
                se.commit();
            }
        } catch (Throwable t) {

        }
    }

    @Override
    public void onAppConfigUpdated(Context context, JSONObject jsonObject) {

    }

    @Override
    public boolean isPrivateApiAccessEnabled() {
        return false;
    }

    @Override
    public int checkHttpRequestException(Throwable ssException, String[] host) {
        return 1;
    }

    @Override
    public String executeGet(int maxLen, String url) throws Exception {
        return null;
    }

    @Override
    public boolean isCronetPluginInstalled() {
        return true;
    }

    @Override
    public ArrayList<String> getCookieFlushPathList() {
        return null;
    }

    @Override
    public Map<String, String> getHostReverseMap() {
        return null;
    }

    @Override
    public String getShareCookieMainDomain() {
        return null;
    }

    @Override
    public void onShareCookieConfigUpdated(String s) {

    }

    @Override
    public void onNetConfigUpdate(JSONObject jsonObject, boolean b) {

    }

    @Override
    public void onColdStartFinish() {

    }
}
