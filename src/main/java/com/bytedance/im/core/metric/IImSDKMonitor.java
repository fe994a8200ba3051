package com.bytedance.im.core.metric;

import org.json.JSONObject;

/**
 * Receives the SDK's monitor events.
 */
public interface IImSDKMonitor {
    void monitorTeaEvent(String eventName, JSONObject monitorData);
}
