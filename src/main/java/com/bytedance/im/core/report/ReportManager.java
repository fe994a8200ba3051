/*
 * Sends one client metric, given by type, name, value and optional string tags, to the SDK monitor
 * as an "im_client_metric" event through a single shared instance.
 */
package com.bytedance.im.core.report;

import com.bytedance.im.core.metric.ImSDKMonitorHelper;
import com.bytedance.im.core.proto.ClientMetricType;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reports client metrics (counters, timers) to the SDK monitor as "im_client_metric" events.
 */
public class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager inst() {
        return INSTANCE;
    }

    public void report(ClientMetricType type, String name, long value, Map<String, String> tags) {
        JSONObject data = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null type or name leaves
            // that key out.
            data.put("type", type == null ? null : type.name());
            data.put("name", name);
            data.put("value", value);
            // Tags become a nested object; null tags leave the key out.
            if (tags != null) data.put("tags", new JSONObject(tags));
        } catch (Exception ignored) {
        }
        ImSDKMonitorHelper.INSTANCE.monitorTeaEvent("im_client_metric", data);
    }
}
