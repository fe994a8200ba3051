/*
 * Read-only snapshot of one member's online presence in a live conversation. The constructor fills
 * all six fields once and only getters read them back. It pairs a BIMMember with the conversation
 * id, the user id, whether the user is in the group, and join and last-ping times held as raw long
 * values.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.api.model.BIMMember;

public class BIMLiveMemberOnlineInfo {
    private BIMMember member; 
    private long conversationId;
    private long userID;
    private boolean isInGroup;
    private long joinTime; 
    private long lastPingTime;

    /**
     * Argument order differs from field order, and member comes last. userID, joinTime and
     * lastPingTime are adjacent longs, so swapping them still compiles.
     */
    public BIMLiveMemberOnlineInfo(
                                    long conversationId,
                                    boolean isInGroup,
                                    long userID,
                                    long joinTime,
                                    long lastPingTime,
                                    BIMMember member) {
        this.conversationId = conversationId;
        this.isInGroup = isInGroup;
        this.userID = userID;
        this.joinTime = joinTime;
        this.lastPingTime = lastPingTime;
        this.member = member;
    }

    
    public long getConversationId() {
        return conversationId;
    }

    
    public long getJoinTime() {
        return joinTime;
    }

    
    public long getLastPingTime() {
        return lastPingTime;
    }

    
    public BIMMember getMember() {
        return member;
    }

    
    public long getUserID() {
        return userID;
    }

    
    public boolean isInGroup() {
        return isInGroup;
    }

    @Override
    public String toString() {
        // The member object is left out of this string; only the five scalar fields appear.
        return "BIMLiveMemberOnlineInfo{" +
                "conversationId=" + conversationId +
                ", userID=" + userID +
                ", isInGroup=" + isInGroup +
                ", joinTime=" + joinTime +
                ", lastPingTime=" + lastPingTime +
                '}';
    }
}
