/*
 * Collects the target conversation and message plus an ordered list of key/value changes, each
 * with an operation type and an idempotent id, filled through the Builder. invalid() checks the
 * whole batch before use.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.proto.OPERATION_TYPE;

import java.util.ArrayList;
import java.util.List;

/**
 * A batch of property changes to one message of a conversation.
 */
public class ModifyMsgPropertyMsg {
    private Conversation conversation;
    private Message message;
    private final List<PropertyContent> contents = new ArrayList<>();

    /**
     * One change as given to addPropertyContent; its fields are final and not checked here, so
     * value and idempotentId may be null.
     */
    public static class PropertyContent {
        public final OPERATION_TYPE operationType;
        public final String key;
        public final String value;
        public final String idempotentId;

        PropertyContent(OPERATION_TYPE operationType, String key, String value, String idempotentId) {
            this.operationType = operationType;
            this.key = key;
            this.value = value;
            this.idempotentId = idempotentId;
        }
    }

    public Conversation getConversation() {
        return conversation;
    }

    public Message getMessage() {
        return message;
    }

    /**
     * Returns the live list, so items added here skip the builder but still count in invalid().
     */
    public List<PropertyContent> getContents() {
        return contents;
    }

    /**
     * Without a conversation, a sent message and at least one keyed change there is nothing to
     * apply.
     */
    public boolean invalid() {
        // For example, a message whose msgId is 0, or any change whose key is empty, makes the
        // whole batch invalid; a null value does not.
        if (conversation == null || message == null || message.getMsgId() <= 0 || contents.isEmpty()) return true;
        for (PropertyContent content : contents) {
            if (content.key == null || content.key.isEmpty()) return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return "ModifyMsgPropertyMsg{message=" + message + ", contents=" + contents.size() + "}";
    }

    public static class Builder {
        private final ModifyMsgPropertyMsg msg = new ModifyMsgPropertyMsg();

        public Builder conversation(Conversation conversation) {
            msg.conversation = conversation;
            return this;
        }

        public Builder message(Message message) {
            msg.message = message;
            return this;
        }

        /**
         * Appends in call order and keeps duplicates; nothing is validated until invalid() is
         * called.
         */
        public Builder addPropertyContent(OPERATION_TYPE operationType, String key, String value, String idempotentId) {
            msg.contents.add(new PropertyContent(operationType, key, value, idempotentId));
            return this;
        }

        public ModifyMsgPropertyMsg build() {
            return msg;
        }
    }
}
