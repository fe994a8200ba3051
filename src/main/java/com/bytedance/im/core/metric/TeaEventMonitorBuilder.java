/*
 * Collects an event name and key-value params, then hands both to the shared monitor helper when
 * monitor() is called.
 */
package com.bytedance.im.core.metric;

import org.json.JSONObject;

/**
 * Builds one monitor event: its name and parameters, sent by monitor().
 */
public class TeaEventMonitorBuilder {
    private String event;
    private final JSONObject params = new JSONObject();

    public static TeaEventMonitorBuilder newBuilder() {
        return new TeaEventMonitorBuilder();
    }

    public TeaEventMonitorBuilder event(String event) {
        this.event = event;
        return this;
    }

    public TeaEventMonitorBuilder appendParam(String key, Object value) {
        try {
            // If JSONObject rejects a value, such as a NaN number, that param is dropped and the
            // chain still goes on.
            params.put(key, value);
        } catch (Exception ignored) {
        }
        return this;
    }

    public void monitor() {
        // Without an earlier call to event(), monitor() sends nothing.
        if (event != null) ImSDKMonitorHelper.INSTANCE.monitorTeaEvent(event, params);
    }
}
