package com.bytedance.im.core.metric;

import android.app.Application;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Sends the SDK's monitor events to the monitor given at init; only events of the white list are
 * forwarded to the log service.
 */
public enum ImSDKMonitorHelper {
    INSTANCE;

    private final Set<String> whiteList = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "im_sdk_send_msg", "im_sdk_receive_msg", "im_load_more_msg_duration", "msg_repair_performed")));
    private IImSDKMonitor monitor;

    public void init(Application application, IImSDKMonitor monitor) {
        this.monitor = monitor;
    }

    public Set<String> getWhiteList() {
        return whiteList;
    }

    public void monitorTeaEvent(String eventName, JSONObject data) {
        if (monitor != null) monitor.monitorTeaEvent(eventName, data == null ? new JSONObject() : data);
    }
}
