package com.bytedance.im.core.model;

/**
 * Lower bound of the indexes an "older messages" query may return for a conversation: the
 * messages below a known leak are not trusted until repaired.
 */
public class LeakMsgRepairManager {
    private static final LeakMsgRepairManager INSTANCE = new LeakMsgRepairManager();

    public static LeakMsgRepairManager inst() {
        return INSTANCE;
    }

    public long getLoadOlderMinIndex(String conversationId, long validMinIndex) {
        return Math.max(0, validMinIndex);
    }
}
