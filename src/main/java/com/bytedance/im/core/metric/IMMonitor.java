/*
 * Puts the given duration and extra objects under the keys "duration" and "extra" and passes the
 * result to the shared monitor helper; a null argument leaves its key out.
 */
package com.bytedance.im.core.metric;

import org.json.JSONObject;

/**
 * Reports a duration or a value to the SDK monitor.
 */
public class IMMonitor {

    public static void monitorDuration(String eventName, JSONObject duration, JSONObject extra) {
        JSONObject data = new JSONObject();
        try {
            if (duration != null) data.put("duration", duration);
            if (extra != null) data.put("extra", extra);
        } catch (Exception ignored) {
        }
        ImSDKMonitorHelper.INSTANCE.monitorTeaEvent(eventName, data);
    }
}
