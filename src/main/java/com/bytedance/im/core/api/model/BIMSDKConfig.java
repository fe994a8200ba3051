/*
 * Plain options read by initSDK. Both booleans start false, so app-log and APM reporting stay off
 * unless set, and the log listener stays null until one is given.
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.interfaces.BIMLogListener;

/**
 * Options given to BIMClient.initSDK: the app's log listener and whether the app-log and APM
 * reporting are on.
 */
public class BIMSDKConfig {
    private BIMLogListener logListener;
    private boolean enableAppLog;
    private boolean enableAPM;

    public BIMLogListener getLogListener() { return logListener; }
    public void setLogListener(BIMLogListener logListener) { this.logListener = logListener; }
    public boolean isEnableAppLog() { return enableAppLog; }
    public void setEnableAppLog(boolean enableAppLog) { this.enableAppLog = enableAppLog; }
    public boolean isEnableAPM() { return enableAPM; }
    public void setEnableAPM(boolean enableAPM) { this.enableAPM = enableAPM; }

    @Override
    public String toString() {
        // Leaves out the log listener and shows only the two switches.
        return "BIMSDKConfig{enableAppLog=" + enableAppLog + ", enableAPM=" + enableAPM + "}";
    }
}
