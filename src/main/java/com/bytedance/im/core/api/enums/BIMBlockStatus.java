package com.bytedance.im.core.api.enums;

/**
 * Whether a conversation or member is silenced.
 */
public enum BIMBlockStatus {
    BIM_BLOCK_STATUS_UNKNOWN(-1),
    BIM_BLOCK_STATUS_UNBLOCK(0),
    BIM_BLOCK_STATUS_BLOCK(1);

    private final int value;

    BIMBlockStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_BLOCK_STATUS_UNKNOWN.
     */
    public static BIMBlockStatus getType(int value) {
        for (BIMBlockStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_BLOCK_STATUS_UNKNOWN;
    }
}
