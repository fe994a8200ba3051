/*
 * One chat entry with text or business-card content, sender id, name and avatar, date text,
 * timestamp, and flags for own and failed messages. itemType tells the entry kinds apart.
 */
package com.alranix.drivepro.model;

import com.alranix.drivepro.model.chat.BusinessCard;

public class FriendChatMsg {
    public int itemType;
    public String textMsg;
    public String subMsg;
    public BusinessCard businessCard;
    public String userAvatar;
    public String userName;
    public long userId;
    public String date;
    public boolean isSelf;
    public boolean isFailed;
    public long time;

    private String messageId;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * Null text becomes "", so the result can be appended or measured without a check.
     */
    public String getTextMsg() {
        return textMsg == null ? "" : textMsg;
    }
}
