/*
 * Mutable, serializable record of one message, shared by the send path and the store: MessageModel
 * changes the same instance as it is stored, sent and answered. A new instance gets a random uuid
 * and a creation time from IMClient.getServerNtpTime. Setters for boxed ids map null to 0, and the
 * ext, localExt and attachments setters copy the given collection or start an empty one. The
 * Builder fills a single instance, and buildConversation copies a conversation's identifying
 * fields onto it.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.proto.ReferenceInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * A stored message of the IM core. uuid is given when the message is created on this device;
 * msgId is the server's id, set once the server has accepted it. index orders the messages of a
 * conversation.
 */
public class Message implements Serializable {
    /** msgStatus: created, not yet sent. */
    public static final int MSG_STATUS_PENDING = 0;
    /** msgStatus: being sent. */
    public static final int MSG_STATUS_SENDING = 1;
    /** msgStatus: accepted by the server, or received. */
    public static final int MSG_STATUS_SUCCESS = 2;
    /** msgStatus: sending failed. */
    public static final int MSG_STATUS_FAILED = 3;

    /**
     * Stays as generated unless setUuid replaces it; MessageModel sends it as client_message_id
     * and looks stored messages up by it.
     */
    private String uuid;
    /**
     * Stays 0 until a send answer sets it; recall and property changes require it to be above 0.
     */
    private long msgId;
    private String conversationId;
    private long conversationShortId;
    private int conversationType;
    private int msgType;
    private String content;
    private Map<String, String> ext = new HashMap<>();
    /**
     * Only ext goes into the send request built in MessageModel; localExt is never put there.
     */
    private Map<String, String> localExt = new HashMap<>();
    private long sender;
    private String secSender;
    private long createdAt;
    /**
     * Order within the conversation; store assigns it before sending, and the server's
     * index_in_conversation replaces it on success.
     */
    private long index;
    private long indexInConversationV2;
    private long orderIndex;
    /**
     * One of the MSG_STATUS_ values; store moves it from pending to sending, then to success or
     * failed.
     */
    private int msgStatus;
    private int svrStatus;
    private boolean deleted;
    private boolean recalled;
    private int readStatus;
    private long version;
    private int inboxType;
    private List<BIMAttachment> attachments = new ArrayList<>();
    private ReferenceInfo refMsg;

    /**
     * Every construction, including the one inside each Builder, draws a new random uuid, so two
     * new messages get different uuids.
     */
    public Message() {
        this.uuid = UUID.randomUUID().toString();
        this.createdAt = IMClient.getServerNtpTime();
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId == null ? 0 : msgId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getConversationShortId() {
        return conversationShortId;
    }

    public void setConversationShortId(Long conversationShortId) {
        this.conversationShortId = conversationShortId == null ? 0 : conversationShortId;
    }

    public int getConversationType() {
        return conversationType;
    }

    public void setConversationType(Integer conversationType) {
        this.conversationType = conversationType == null ? 0 : conversationType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExt() {
        return ext;
    }

    public void setExt(Map<String, String> ext) {
        // Copies the map, so later changes to the caller's map do not reach the message; getExt,
        // by contrast, returns the live map.
        this.ext = ext == null ? new HashMap<String, String>() : new HashMap<>(ext);
    }

    public Map<String, String> getLocalExt() {
        return localExt;
    }

    public void setLocalExt(Map<String, String> localExt) {
        this.localExt = localExt == null ? new HashMap<String, String>() : new HashMap<>(localExt);
    }

    /**
     * Writes into the current localExt map, which is the copy made by setLocalExt if that was
     * called.
     */
    public void addLocalExt(String key, String value) {
        localExt.put(key, value);
    }

    public void clearLocalExt(String key) {
        localExt.remove(key);
    }

    public long getSender() {
        return sender;
    }

    public void setSender(long sender) {
        this.sender = sender;
    }

    public String getSecSender() {
        return secSender;
    }

    public void setSecSender(String secSender) {
        this.secSender = secSender;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(long createdAt) {
        this.createdAt = createdAt;
    }

    public long getIndex() {
        return index;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public long getIndexInConversationV2() {
        return indexInConversationV2;
    }

    public void setIndexInConversationV2(long indexInConversationV2) {
        this.indexInConversationV2 = indexInConversationV2;
    }

    public long getOrderIndex() {
        return orderIndex;
    }

    public void setOrderIndex(long orderIndex) {
        this.orderIndex = orderIndex;
    }

    public int getMsgStatus() {
        return msgStatus;
    }

    public void setMsgStatus(int msgStatus) {
        this.msgStatus = msgStatus;
    }

    public int getSvrStatus() {
        return svrStatus;
    }

    public void setSvrStatus(int svrStatus) {
        this.svrStatus = svrStatus;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public boolean isRecalled() {
        return recalled;
    }

    public void setRecalled(boolean recalled) {
        this.recalled = recalled;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public int getInboxType() {
        return inboxType;
    }

    public void setInboxType(int inboxType) {
        this.inboxType = inboxType;
    }

    public List<BIMAttachment> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<BIMAttachment> attachments) {
        // Copies the list, and null gives an empty list, so getAttachments never returns null.
        this.attachments = attachments == null ? new ArrayList<BIMAttachment>() : new ArrayList<>(attachments);
    }

    public ReferenceInfo getRefMsg() {
        return refMsg;
    }

    public void setRefMsg(ReferenceInfo refMsg) {
        this.refMsg = refMsg;
    }

    /**
     * Sent by the current user.
     */
    public boolean isSelf() {
        // False when no bridge is set; otherwise compares sender with the bridge's uid, so a
        // message whose sender is still 0 counts as self only if that uid is 0.
        return IMClient.inst().getBridge() != null && sender == IMClient.inst().getBridge().getUid();
    }

    /**
     * Takes the conversation's id, short id, type and inbox.
     */
    public void buildConversation(Conversation conversation) {
        // A null conversation leaves all four fields as they were.
        if (conversation == null) return;
        this.conversationId = conversation.getConversationId();
        this.conversationShortId = conversation.getConversationShortId();
        this.conversationType = conversation.getConversationType();
        this.inboxType = conversation.getInboxType();
    }

    @Override
    public String toString() {
        // Lists only the identity, type, index, status and sender fields.
        return "Message{uuid='" + uuid + "', msgId=" + msgId + ", conversationId='" + conversationId + "', msgType=" + msgType
                + ", index=" + index + ", msgStatus=" + msgStatus + ", sender=" + sender + "}";
    }

    /**
     * Holds one Message made at construction; build returns that instance itself, and further
     * builder calls keep changing it.
     */
    public static class Builder {
        private final Message message = new Message();

        public Builder msgType(int msgType) {
            message.msgType = msgType;
            return this;
        }

        public Builder content(String content) {
            message.content = content;
            return this;
        }

        public Builder conversation(Conversation conversation) {
            message.buildConversation(conversation);
            return this;
        }

        /**
         * Goes through setExt, so the map is copied.
         */
        public Builder ext(Map<String, String> ext) {
            message.setExt(ext);
            return this;
        }

        public Message build() {
            return message;
        }
    }
}
