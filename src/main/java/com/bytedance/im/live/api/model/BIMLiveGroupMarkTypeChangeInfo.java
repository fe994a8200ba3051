package com.bytedance.im.live.api.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Mark types added to or removed from members of a live group, and by whom.
 */
public class BIMLiveGroupMarkTypeChangeInfo {
    private long conversationShortId;
    private long operatorUid;
    private List<String> markType = new ArrayList<>();

    public long getConversationShortId() { return conversationShortId; }
    public void setConversationShortId(long conversationShortId) { this.conversationShortId = conversationShortId; }
    public long getOperatorUid() { return operatorUid; }
    public void setOperatorUid(long operatorUid) { this.operatorUid = operatorUid; }
    public List<String> getMarkType() { return markType; }
    public void setMarkType(List<String> markType) { this.markType = markType; }
}
