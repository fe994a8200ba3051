package com.bytedance.im.core.api.enums;

/**
 * Send state of a message.
 */
public enum BIMMessageStatus {
    BIM_MESSAGE_STATUS_UNKNOWN(-1),
    BIM_MESSAGE_STATUS_PENDING(0),
    BIM_MESSAGE_STATUS_SENDING(1),
    BIM_MESSAGE_STATUS_SUCCESS(2),
    BIM_MESSAGE_STATUS_FAILED(3);

    private final int value;

    BIMMessageStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_MESSAGE_STATUS_UNKNOWN.
     */
    public static BIMMessageStatus getType(int value) {
        for (BIMMessageStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_MESSAGE_STATUS_UNKNOWN;
    }
}
