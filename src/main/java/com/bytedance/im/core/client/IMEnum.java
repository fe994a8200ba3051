package com.bytedance.im.core.client;

/**
 * Integer constants of the IM core.
 */
public class IMEnum {

    /**
     * Conversation types, as their proto ConversationType values.
     */
    public interface ConversationType {
        int ONE_TO_ONE_CHAT = com.bytedance.im.core.proto.ConversationType.ONE_TO_ONE_CHAT.getValue();
        int GROUP_CHAT = com.bytedance.im.core.proto.ConversationType.GROUP_CHAT.getValue();
        int MASS_CHAT = com.bytedance.im.core.proto.ConversationType.MASS_CHAT.getValue();
        int SINGLE_CHAT = com.bytedance.im.core.proto.ConversationType.SINGLE_CHAT.getValue();
    }
}
