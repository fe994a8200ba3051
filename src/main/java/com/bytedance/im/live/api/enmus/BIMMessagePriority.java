package com.bytedance.im.live.api.enmus;

/**
 * Priority of a live group message; the values are those of proto MessagePriority.
 */
public enum BIMMessagePriority {
    LOW(0),
    NORMAL(1),
    HIGH(2);

    private final int value;

    BIMMessagePriority(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives NORMAL.
     */
    public static BIMMessagePriority getType(int value) {
        for (BIMMessagePriority item : values()) {
            if (item.value == value) return item;
        }
        return NORMAL;
    }
}
