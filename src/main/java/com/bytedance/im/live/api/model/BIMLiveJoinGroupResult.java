package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.model.BIMConversation;

/**
 * A joined live group and the index its messages start from for this member.
 */
public class BIMLiveJoinGroupResult {
    private final BIMConversation conversation;
    private final long joinMessageIndex;

    public BIMLiveJoinGroupResult(BIMConversation conversation, long joinMessageIndex) {
        this.conversation = conversation;
        this.joinMessageIndex = joinMessageIndex;
    }

    public BIMConversation getConversation() { return conversation; }
    public long getJoinMessageIndex() { return joinMessageIndex; }
}
