package com.bytedance.im.core.api.enums;

/**
 * Kind of a conversation; the values are those of proto ConversationType.
 */
public enum BIMConversationType {
    BIM_CONVERSATION_TYPE_UNKNOWN(-1),
    BIM_CONVERSATION_TYPE_ONE_CHAT(1),
    BIM_CONVERSATION_TYPE_GROUP_CHAT(2),
    BIM_CONVERSATION_TYPE_LIVE_CHAT(3);

    private final int value;

    BIMConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_CONVERSATION_TYPE_UNKNOWN.
     */
    public static BIMConversationType getType(int value) {
        for (BIMConversationType item : values()) {
            if (item.value == value) return item;
        }
        return BIM_CONVERSATION_TYPE_UNKNOWN;
    }
}
