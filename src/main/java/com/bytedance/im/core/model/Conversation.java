/*
 * Mostly plain getters and setters. A few readers derive their answer from stored fields:
 * isSingleChat and isGroupChat compare the type code, isDissolved tests status, and isMute,
 * isStickTop and getPushStatus read the setting info, with defaults when it is null. Setting
 * memberIds also resets memberCount.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.proto.ConversationType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A conversation as the IM core keeps it: identity, members, the last message, unread state,
 * draft and the current user's settings. unreadCount is the number of messages after readIndex
 * that others sent.
 */
public class Conversation implements Serializable {
    private String conversationId;
    private long conversationShortId;
    /**
     * A new conversation defaults to the one-to-one type, so isSingleChat is true until
     * setConversationType changes it.
     */
    private int conversationType = ConversationType.ONE_TO_ONE_CHAT.getValue();
    private int inboxType;
    private String ticket;
    private ConversationCoreInfo coreInfo;
    /**
     * settingInfo starts non-null, but setSettingInfo accepts null, which is why isMute,
     * isStickTop and getPushStatus check it first.
     */
    private ConversationSettingInfo settingInfo = new ConversationSettingInfo();
    private Member member;
    private List<Long> memberIds = new ArrayList<>();
    private int memberCount;
    private long onlineMemberCount;
    private Message lastMessage;
    private long lastMessageIndex;
    private long lastMessageOrderIndex;
    private long readIndex;
    private long unreadCount;
    private long unreadCountWL;
    private long updatedTime;
    private long sortOrder;
    private String draftContent;
    private long draftTime;
    /**
     * tags and userCustomTags start as empty lists, but their setters store whatever is passed,
     * null included, so these getters can return null after a set.
     */
    private List<Long> tags = new ArrayList<>();
    private List<Long> userCustomTags = new ArrayList<>();
    /**
     * setLocalExt turns null into a new empty map, so getLocalExt never returns null;
     * PushStatusUtils reads its mute white list keys from this map.
     */
    private Map<String, String> localExt = new HashMap<>();
    private int status;
    /**
     * isMember() reports true for a freshly built conversation until setIsMember(false) is called.
     */
    private boolean isMember = true;
    private boolean stranger;
    private boolean waitingInfo;

    public String getConversationId() { return conversationId; }
    public void setConversationId(String conversationId) { this.conversationId = conversationId; }
    public long getConversationShortId() { return conversationShortId; }
    public void setConversationShortId(long conversationShortId) { this.conversationShortId = conversationShortId; }
    public int getConversationType() { return conversationType; }
    public void setConversationType(int conversationType) { this.conversationType = conversationType; }
    public boolean isSingleChat() { return conversationType == ConversationType.ONE_TO_ONE_CHAT.getValue(); }
    public boolean isGroupChat() { return conversationType == ConversationType.GROUP_CHAT.getValue(); }
    public int getInboxType() { return inboxType; }
    public void setInboxType(int inboxType) { this.inboxType = inboxType; }
    public String getTicket() { return ticket; }
    public void setTicket(String ticket) { this.ticket = ticket; }
    public ConversationCoreInfo getCoreInfo() { return coreInfo; }
    public void setCoreInfo(ConversationCoreInfo coreInfo) { this.coreInfo = coreInfo; }
    public ConversationSettingInfo getSettingInfo() { return settingInfo; }
    public void setSettingInfo(ConversationSettingInfo settingInfo) { this.settingInfo = settingInfo; }
    public Member getMember() { return member; }
    public void setMember(Member member) { this.member = member; }
    public List<Long> getMemberIds() { return memberIds; }
    public void setMemberIds(List<Long> memberIds) {
        // The given list is copied, so later changes to the caller's list do not reach this
        // conversation; null becomes an empty list.
        this.memberIds = memberIds == null ? new ArrayList<Long>() : new ArrayList<>(memberIds);
        // memberCount follows the list size, so three ids give 3. The two agree only until
        // setMemberCount stores a different number.
        this.memberCount = this.memberIds.size();
    }
    public int getMemberCount() { return memberCount; }
    public void setMemberCount(int memberCount) { this.memberCount = memberCount; }
    public long getOnlineMemberCount() { return onlineMemberCount; }
    public void setOnlineMemberCount(long onlineMemberCount) { this.onlineMemberCount = onlineMemberCount; }
    public Message getLastMessage() { return lastMessage; }
    public void setLastMessage(Message lastMessage) { this.lastMessage = lastMessage; }
    public long getLastMessageIndex() { return lastMessageIndex; }
    public void setLastMessageIndex(long lastMessageIndex) { this.lastMessageIndex = lastMessageIndex; }
    public long getLastMessageOrderIndex() { return lastMessageOrderIndex; }
    public void setLastMessageOrderIndex(long lastMessageOrderIndex) { this.lastMessageOrderIndex = lastMessageOrderIndex; }
    public long getReadIndex() { return readIndex; }
    public void setReadIndex(long readIndex) { this.readIndex = readIndex; }
    public long getUnreadCount() { return unreadCount; }
    public void setUnreadCount(long unreadCount) { this.unreadCount = unreadCount; }
    public long getUnreadCountWL() { return unreadCountWL; }
    public void setUnreadCountWL(long unreadCountWL) { this.unreadCountWL = unreadCountWL; }
    public long getUpdatedTime() { return updatedTime; }
    public void setUpdatedTime(long updatedTime) { this.updatedTime = updatedTime; }
    public long getSortOrder() { return sortOrder; }
    public void setSortOrder(long sortOrder) { this.sortOrder = sortOrder; }
    public String getDraftContent() { return draftContent; }
    public void setDraftContent(String draftContent) { this.draftContent = draftContent; }
    public long getDraftTime() { return draftTime; }
    public void setDraftTime(long draftTime) { this.draftTime = draftTime; }
    public List<Long> getTags() { return tags; }
    public void setTags(List<Long> tags) { this.tags = tags; }
    public List<Long> getUserCustomTags() { return userCustomTags; }
    public void setUserCustomTags(List<Long> userCustomTags) { this.userCustomTags = userCustomTags; }
    public Map<String, String> getLocalExt() { return localExt; }
    public void setLocalExt(Map<String, String> localExt) { this.localExt = localExt == null ? new HashMap<String, String>() : localExt; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /**
     * Status 1 is the only value counted as dissolved; the default 0 and every other value are
     * not.
     */
    public boolean isDissolved() { return status == 1; }
    public boolean isMember() { return isMember; }
    public void setIsMember(boolean isMember) { this.isMember = isMember; }
    public boolean isStranger() { return stranger; }
    public void setStranger(boolean stranger) { this.stranger = stranger; }
    public boolean isWaitingInfo() { return waitingInfo; }
    public void setWaitingInfo(boolean waitingInfo) { this.waitingInfo = waitingInfo; }
    /**
     * With no setting info, the conversation reads as not muted, not pinned and push status 0.
     */
    public boolean isMute() { return settingInfo != null && settingInfo.isMute(); }
    public boolean isStickTop() { return settingInfo != null && settingInfo.isStickTop(); }
    public int getPushStatus() { return settingInfo == null ? 0 : settingInfo.getPushStatus(); }

    @Override
    public String toString() {
        // Only the id, short id, unread count and last message index are printed, so a log line
        // carries no message content, draft or member data.
        return "Conversation{conversationId='" + conversationId + "', shortId=" + conversationShortId + ", unread=" + unreadCount
                + ", lastMessageIndex=" + lastMessageIndex + "}";
    }
}
