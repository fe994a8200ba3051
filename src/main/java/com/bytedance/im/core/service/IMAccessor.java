/*
 * Holds the settings and services handed to each service's init: app id, environment, uid, version
 * info, feature flags and the log and env services. Every method reads or writes one field, except
 * getDid, which forwards to the log service, so that service must be set before getDid is called.
 */
package com.bytedance.im.core.service;

import com.bytedance.im.core.service.env.IMEnvService;
import com.bytedance.im.core.service.interfaces.IMCommonCallback;
import com.bytedance.im.core.service.log.IMLogService;

public class IMAccessor {
    private int env;
    /**
     * Volatile so a change made on one thread is seen by readers on another without further
     * locking.
     */
    private volatile boolean isBackground;
    private int appId;
    private String swimLean;
    private long uid;
    private String versionName;
    private long versionCode;
    private IMLogService logService;
    private IMEnvService envService;
    private boolean isEnableApm;
    private boolean isEnableALog;

    public int getAppId() {
        return appId;
    }

    /**
     * The device id arrives through the callback from the log service, not as a return value.
     */
    public void getDid(IMCommonCallback<String> callback) {
        logService.getDid(callback);
    }

    public int getEnv() {
        return env;
    }

    public IMEnvService getEnvService() {
        return envService;
    }

    public IMLogService getLogService() {
        return logService;
    }


    public String getSwimLean() {
        return swimLean;
    }

    public long getUid() {
        return uid;
    }

    public long getVersionCode() {
        return versionCode;
    }


    public String getVersionName() {
        return versionName;
    }

    public boolean isBackground() {
        return isBackground;
    }

    public boolean isEnableALog() {
        return isEnableALog;
    }

    public boolean isEnableApm() {
        return isEnableApm;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setBackground(boolean background) {
        isBackground = background;
    }

    public void setEnableALog(boolean enableALog) {
        isEnableALog = enableALog;
    }

    public void setEnableApm(boolean enableApm) {
        isEnableApm = enableApm;
    }

    public void setEnv(int env) {
        this.env = env;
    }

    public void setEnvService(IMEnvService envService) {
        this.envService = envService;
    }

    public void setLogService(IMLogService logService) {
        this.logService = logService;
    }

    public void setSwimLean(String swimLean) {
        this.swimLean = swimLean;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVersionCode(long versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
