/*
 * A thin wrapper over a core Message for the app. Getters read straight through it and map raw
 * ints to enums, so changes made on the Message show up here, and setMsgStatus writes back into
 * it. Only the priority lives in this object. getElement re-parses the content string on each
 * call, choosing the element class by message type and, for custom messages, by the type key
 * registered with BIMMessageManager.
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.enums.BIMMessageStatus;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.internal.utils.GsonUtil;
import com.bytedance.im.core.model.BIMAttachment;
import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.model.inner.msg.BIMBaseElement;
import com.bytedance.im.core.model.inner.msg.BIMCustomElement;
import com.bytedance.im.core.model.inner.msg.BIMFileElement;
import com.bytedance.im.core.model.inner.msg.BIMPoiElement;
import com.bytedance.im.core.model.inner.msg.BIMSystemElement;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.core.model.inner.msg.BaseCustomElement;
import com.bytedance.im.core.model.inner.msg.convert.ContentGsonUtils;
import com.bytedance.im.core.service.manager.BIMMessageManager;
import com.bytedance.im.live.api.enmus.BIMMessagePriority;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;

/**
 * The app's view of a message. It wraps the core Message and parses its content into the element
 * of its type.
 */
public class BIMMessage {
    /**
     * This must not be null: unlike BIMMember, no getter checks it before reading.
     */
    private final Message message;
    /**
     * Starts at NORMAL and is not stored in the Message, so a new wrapper around the same Message
     * starts at NORMAL again.
     */
    private BIMMessagePriority priority = BIMMessagePriority.NORMAL;

    public BIMMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public String getUuid() {
        return message.getUuid();
    }

    /**
     * Same value as getUuid.
     */
    public String getUUId() {
        return message.getUuid();
    }

    public long getServerMsgId() {
        return message.getMsgId();
    }

    public String getConversationID() {
        return message.getConversationId();
    }

    public long getConversationShortID() {
        return message.getConversationShortId();
    }

    public long getSenderUID() {
        return message.getSender();
    }

    public long getCreatedTime() {
        return message.getCreatedAt();
    }

    public long getIndexInConversation() {
        return message.getIndex();
    }

    public BIMMessageType getMsgType() {
        // A type code with no BIMMessageType constant gives BIM_MESSAGE_TYPE_UNKNOWN, which
        // getElement treats as having no element.
        return BIMMessageType.getType(message.getMsgType());
    }

    public BIMMessageStatus getMsgStatus() {
        // Reads the Message each time, so it reflects setMsgStatus and any change the core makes.
        return BIMMessageStatus.getType(message.getMsgStatus());
    }

    /**
     * Takes the raw int; a value with no BIMMessageStatus constant reads back as
     * BIM_MESSAGE_STATUS_UNKNOWN.
     */
    public void setMsgStatus(int status) {
        message.setMsgStatus(status);
    }

    public String getContentData() {
        return message.getContent();
    }

    public Map<String, String> getExtra() {
        return message.getExt();
    }

    public List<BIMAttachment> getAttachments() {
        return message.getAttachments();
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    /**
     * Read receipts are sent for messages of others once the conversation is read; the core marks
     * a message whose receipt went out with "s:read_receipt_sent".
     */
    public boolean isSendReadReceipt() {
        // Only the exact string "1" counts; a missing key or any other value gives false.
        return "1".equals(message.getLocalExt().get("s:read_receipt_sent"));
    }

    public boolean isRecalled() {
        return message.isRecalled();
    }

    public BIMMessagePriority getPriority() {
        return priority;
    }

    public void setPriority(BIMMessagePriority priority) {
        this.priority = priority;
    }

    public void buildConversation(BIMConversation conversation) {
        // A null conversation is ignored; otherwise the core Message builds from the wrapped
        // Conversation.
        if (conversation != null) message.buildConversation(conversation.getConversation());
    }

    /**
     * The content parsed into the element of the message type. A custom content whose "type" is
     * registered gives that class; any other custom content gives a BIMCustomElement with the raw
     * data.
     */
    public BIMBaseElement getElement() {
        // Parsed on each call; nothing is cached on this object.
        String content = message.getContent();
        switch (getMsgType()) {
            case BIM_MESSAGE_TYPE_TEXT:
                return ContentGsonUtils.fromJson(content, BIMTextElement.class);
            case BIM_MESSAGE_TYPE_FILE:
                return ContentGsonUtils.fromJson(content, BIMFileElement.class);
            case BIM_MESSAGE_TYPE_POI:
                return ContentGsonUtils.fromJson(content, BIMPoiElement.class);
            case BIM_MESSAGE_TYPE_SYSTEM:
                return ContentGsonUtils.fromJson(content, BIMSystemElement.class);
            case BIM_MESSAGE_TYPE_CUSTOM:
                // Any exception while reading the JSON or its type key, such as content that is
                // not an object or a type that is not a string, is swallowed and falls back to the
                // raw element below.
                try {
                    JsonObject json = GsonUtil.GSON.fromJson(content, JsonObject.class);
                    if (json != null && json.has("type")) {
                        // A content such as {"type":"vote",...} asks BIMMessageManager for the
                        // class registered under "vote"; null means none is registered.
                        Class<? extends BaseCustomElement> cls = BIMMessageManager.getInstance().getElementClass(json.get("type").getAsString());
                        if (cls != null) return ContentGsonUtils.fromJson(content, cls);
                    }
                } catch (Exception ignored) {
                }
                // Reached when the content has no type key, the key is not registered, or parsing
                // failed.
                return new BIMCustomElement(content);
            // Image, audio, video and unknown types give null, so callers must check the result.
            default:
                return null;
        }
    }

    @Override
    public String toString() {
        return "BIMMessage{" + message + "}";
    }
}
