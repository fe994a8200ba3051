/*
 * Sends monitor events for creating a live group (imsdk_create_live) and joining one
 * (imsdk_join_live). Both report result as 1 or 0, duration as endTime minus startTime, the group
 * short id, the error code and the error message.
 */
package com.bytedance.im.live.reporter;

import com.bytedance.im.core.metric.TeaEventMonitorBuilder;

/**
 * Monitor events of creating and joining live groups.
 */
public class BIMLiveReporter {
    /**
     * Eager singleton, created when the class loads.
     */
    private static final BIMLiveReporter INSTANCE = new BIMLiveReporter();

    public static BIMLiveReporter getInstance() {
        return INSTANCE;
    }

    public void reportCreateLive(boolean success, long startTime, long endTime, long conversationShortId, int errorCode, String errorMsg) {
        TeaEventMonitorBuilder.newBuilder()
                .event("imsdk_create_live")
                .appendParam("result", success ? 1 : 0)
                .appendParam("duration", endTime - startTime)
                .appendParam("conversation_short_id", conversationShortId)
                .appendParam("error_code", errorCode)
                .appendParam("error_msg", errorMsg)
                .monitor();
    }

    /**
     * Parameter order differs from reportCreateLive: the times come first and the short id last.
     */
    public void reportJoinLive(long startTime, long endTime, boolean success, int errorCode, String errorMsg, long conversationShortId) {
        TeaEventMonitorBuilder.newBuilder()
                .event("imsdk_join_live")
                .appendParam("result", success ? 1 : 0)
                .appendParam("duration", endTime - startTime)
                .appendParam("conversation_short_id", conversationShortId)
                .appendParam("error_code", errorCode)
                .appendParam("error_msg", errorMsg)
                .monitor();
    }
}
