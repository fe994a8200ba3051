package com.bytedance.im.core.api.enums;

/**
 * Level of a log line handed to a BIMLogListener.
 */
public enum BIMLogLevel {
    BIM_LOG_VERBOSE(2),
    BIM_LOG_DEBUG(3),
    BIM_LOG_INFO(4),
    BIM_LOG_WARN(5),
    BIM_LOG_ERROR(6);

    private final int value;

    BIMLogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_LOG_INFO.
     */
    public static BIMLogLevel getType(int value) {
        for (BIMLogLevel item : values()) {
            if (item.value == value) return item;
        }
        return BIM_LOG_INFO;
    }
}
