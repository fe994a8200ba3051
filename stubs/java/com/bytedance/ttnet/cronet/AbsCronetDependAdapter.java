// Stand-in for ByteDance TTNet (Cronet based), which no registry serves: requests go out through OkHttp.
package com.bytedance.ttnet.cronet;

/** What the app tells the Cronet kernel about itself; each answer defaults to none. */
public abstract class AbsCronetDependAdapter {
    public String getAppId() {
        return null;
    }

    public String getAppName() {
        return null;
    }

    public String getChannel() {
        return null;
    }

    public String getDeviceId() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getVersionCode() {
        return null;
    }

    public String getVersionName() {
        return null;
    }

    public String getCarrierRegion() {
        return null;
    }

    public String getRegion() {
        return null;
    }

    public String getStoreIdc() {
        return null;
    }

    public String getSysRegion() {
        return null;
    }

    public boolean loggerDebug() {
        return false;
    }

    public void sendAppMonitorEvent(String content, String logType) {
    }
}
