/*
 * Holds the latest-message summary for one chat group, filled by Gson from snake_case keys, with a
 * lazily created content object.
 */
package com.alranix.drivepro.model.chatList;

import com.google.gson.annotations.SerializedName;

public class RecentlyMessage {

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("last_message_id")
    public String lastMessageId;

    @SerializedName("last_read_message_id")
    public String lastReadMessageId;

    @SerializedName("last_message")
    public String lastMessage;

    @SerializedName("last_time")
    public long lastTime;

    /**
     * The JSON key must stay spelled untreate_cnt to match the response.
     */
    @SerializedName("untreate_cnt")
    public long unreadCnt;

    @SerializedName("is_at_me")
    public String isAtMe;

    @SerializedName("quqi_id")
    public long quqiId;

    @SerializedName("last_message_sender_name")
    public String lastMessageSenderName;

    /**
     * Has no annotation, so Gson reads it only from a key named msgContent.
     */
    private RecentlyMsgContent msgContent;

    public String date;

    /**
     * Creates and stores an empty RecentlyMsgContent when none was parsed, so this never returns
     * null.
     */
    public RecentlyMsgContent getMsgContent() {
        if (msgContent == null) {
            msgContent = new RecentlyMsgContent();
        }
        return msgContent;
    }

    public void setMsgContent(RecentlyMsgContent msgContent) {
        this.msgContent = msgContent;
    }

}
