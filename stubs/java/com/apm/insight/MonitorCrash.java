// Stand-in for APMInsight (Volcengine) crash monitoring and VLog, which no registry serves: it records
// locally, on the device, and uploads nothing.
package com.apm.insight;

import android.content.Context;

public class MonitorCrash {
    private static Config config;
    private static Context appContext;

    /**
     * Keeps only the config and the application context. APMInsight's init starts crash capture,
     * but this stub installs no crash handler.
     */
    public static MonitorCrash initSDK(Context context, Config c) {
        config = c;
        appContext = context == null ? null : context.getApplicationContext();
        return new MonitorCrash();
    }

    static Config getConfig() {
        return config;
    }

    static Context getAppContext() {
        return appContext;
    }

    public static class Config {
        private final String aid;
        private String token;
        private long versionCode;
        private String versionName;
        private String[] keyWords;
        private String[] soList;
        private String deviceId;

        private Config(String aid) {
            this.aid = aid;
        }

        public static Config sdk(String aid) {
            return new Config(aid);
        }

        public Config token(String token) { this.token = token; return this; }

        public Config versionCode(long versionCode) { this.versionCode = versionCode; return this; }

        public Config versionName(String versionName) { this.versionName = versionName; return this; }

        public Config keyWords(String... keyWords) { this.keyWords = keyWords; return this; }

        public Config soList(String... soList) { this.soList = soList; return this; }

        public Config build() { return this; }

        public void setDeviceId(String deviceId) { this.deviceId = deviceId; }

        public String getDeviceId() { return deviceId; }

        String getAid() { return aid; }

        String getVersionName() { return versionName; }

        long getVersionCode() { return versionCode; }
    }
}
