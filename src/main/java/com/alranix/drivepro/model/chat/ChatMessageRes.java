/*
 * Wraps a page of chat messages with the last-read message id and the unread count. ChatMessage
 * mixes annotated fields with unannotated ones such as isSelf, iconRes and itemType, which Gson
 * fills only from keys with the same names.
 */
package com.alranix.drivepro.model.chat;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ChatMessageRes {

    public static class ChatMessage implements Serializable {

        public int applyState;

        public String content;

        public ChatMessageContent contentObj;

        @SerializedName("group_id")
        public String groupId;

        public int iconRes;

        public long id;

        public boolean isExpired;

        @SerializedName("is_recall")
        public boolean isRecall;

        public boolean isSelf;

        public int itemType;

        @SerializedName("message_level")
        public int messageLevel;

        @SerializedName("read_cnt")
        public int readCount;

        public List<String> readPassportIdAry;

        /**
         * Read as a single string, while readPassportIdAry holds ids as a list and has no
         * annotation.
         */
        @SerializedName("read_passport_ids")
        public String readPassportIds; // 已读成员的passport id

        @SerializedName("name")
        public String senderName;

        public String senderIcon;

        /**
         * The numeric sender id comes from "sender", and the display name comes from "name".
         */
        @SerializedName("sender")
        public long senderId;

        public String time;

        public int vipType;

    }

    @SerializedName("last_read_message_id")
    public String lastReadMsgId; // 最后已读消息id

    @SerializedName("messages")
    public List<ChatMessage> chatMessages;

    @SerializedName("unread_cnt")
    public int unreadCnt;
}
