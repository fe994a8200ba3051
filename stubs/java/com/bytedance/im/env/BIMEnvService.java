package com.bytedance.im.env;

import android.app.Application;

import com.bytedance.im.core.api.enums.BIMEnv;
import com.bytedance.im.core.service.IMAccessor;
import com.bytedance.im.core.service.env.IMEnvService;
import com.bytedance.im.core.service.ws.WSParameter;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the IM SDK's env component (com.bytedance.im.env.BIMEnvService, loaded by name by
 * ExpandManager; the component is not served): where the IM server is. The HTTP host is the
 * system property "im.host" (default http://localhost:8091) and the long connection the property
 * "im.ws" (none by default); every request carries the app id and env as headers.
 */
public class BIMEnvService extends IMEnvService {
    public static final String PROP_HOST = "im.host";
    public static final String PROP_WS = "im.ws";
    private static final String DEFAULT_HOST = "http://localhost:8091";

    private int env = BIMEnv.DEFAULT_ZH.getEnv();
    private int appId;

    @Override
    public void init(Application application, IMAccessor imAccessor) {
        if (imAccessor != null) {
            env = imAccessor.getEnv();
            appId = imAccessor.getAppId();
        }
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
    public int getEnv() {
        return env;
    }

    @Override
    public String getHost() {
        return System.getProperty(PROP_HOST, DEFAULT_HOST);
    }

    /**
     * Null when no long-connection url is set.
     */
    @Override
    public WSParameter getWSParameter() {
        String url = System.getProperty(PROP_WS);
        if (url == null || url.isEmpty()) return null;
        WSParameter parameter = new WSParameter();
        parameter.setUrl(url);
        return parameter;
    }

    @Override
    public Map<String, String> getHeaderMap() {
        Map<String, String> headers = new HashMap<>();
        headers.put("x-im-app-id", String.valueOf(appId));
        headers.put("x-im-env", String.valueOf(env));
        return headers;
    }
}
