package com.bytedance.im.core.api.enums;

/**
 * State of a conversation tag.
 */
public enum BIMTagStatus {
    BIM_TAG_STATUS_UNKNOWN(-1),
    BIM_TAG_STATUS_NORMAL(0),
    BIM_TAG_STATUS_DELETED(1);

    private final int value;

    BIMTagStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_TAG_STATUS_UNKNOWN.
     */
    public static BIMTagStatus getType(int value) {
        for (BIMTagStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_TAG_STATUS_UNKNOWN;
    }
}
