package com.bytedance.im.core.api.enums;

/**
 * Whether pushes are delivered for a conversation.
 */
public enum BIMPushStatus {
    BIM_PUSH_STATUS_UNKNOWN(-1),
    BIM_PUSH_STATUS_ALLOW(0),
    BIM_PUSH_STATUS_NOT_ALLOW(1);

    private final int value;

    BIMPushStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_PUSH_STATUS_UNKNOWN.
     */
    public static BIMPushStatus getType(int value) {
        for (BIMPushStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_PUSH_STATUS_UNKNOWN;
    }
}
