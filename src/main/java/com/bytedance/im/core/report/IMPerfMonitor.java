/*
 * Sends one repair check of a conversation's messages to the SDK monitor as an
 * "im_puller_check_msg" event, with each argument stored under its own snake_case key.
 */
package com.bytedance.im.core.report;

import com.bytedance.im.core.metric.ImSDKMonitorHelper;

import org.json.JSONObject;

/**
 * Performance events of the message repair.
 */
public class IMPerfMonitor {

    public static void monitorPullerCheckMsg(String conversationId, int conversationType, String newMsgIds, int preCheckLeakCount,
                                             int newMsgCount, boolean repairedByV2, long duration, boolean isDupCheck) {
        JSONObject data = new JSONObject();
        // A failing put is swallowed, so the event is still sent, carrying whatever keys were
        // written before the failure.
        try {
            data.put("conversation_id", conversationId);
            data.put("conversation_type", conversationType);
            data.put("new_msg_ids", newMsgIds);
            data.put("pre_check_leak_count", preCheckLeakCount);
            data.put("new_msg_count", newMsgCount);
            data.put("repaired_by_v2", repairedByV2);
            data.put("duration", duration);
            data.put("is_dup_check", isDupCheck);
        } catch (Exception ignored) {
        }
        ImSDKMonitorHelper.INSTANCE.monitorTeaEvent("im_puller_check_msg", data);
    }
}
