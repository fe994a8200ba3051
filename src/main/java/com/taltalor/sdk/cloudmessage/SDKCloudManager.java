/*
 * Keeps at most one SDKCloud per aid in a shared concurrent map; init creates it the first time an
 * aid appears, and getSDKCloud looks it up.
 */
package com.taltalor.sdk.cloudmessage;

import android.text.TextUtils;

import com.monitor.cloudmessage.config.SDKCloudInitConfig;

import java.util.concurrent.ConcurrentHashMap;

public class SDKCloudManager {

    private static final SDKCloudManager instance = new SDKCloudManager();

    private static ConcurrentHashMap sdkClouds = new ConcurrentHashMap();

    private SDKCloudManager() {

    }

    public static SDKCloudManager getInstance() {
        return instance;
    }

    public static SDKCloud getSDKCloud(String aid) {
        SDKCloud sdkCloud = null;
        // A null or empty aid returns null without a map lookup.
        if (!TextUtils.isEmpty(aid)) {
            sdkCloud = (SDKCloud) sdkClouds.get(aid);
        }
        return sdkCloud;
    }

    public void init(SDKCloudInitConfig config) {
        if (config == null || TextUtils.isEmpty(config.getAid())) {
            return;
        }
        // A repeat init with the same aid keeps the first SDKCloud and ignores the new config.
        if (sdkClouds.get(config.getAid()) == null) {
            sdkClouds.put(config.getAid(), new SDKCloud(config));
        }
    }
}
