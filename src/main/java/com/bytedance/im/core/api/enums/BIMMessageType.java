package com.bytedance.im.core.api.enums;

/**
 * Content type of a message; the values are those of proto MessageType.
 */
public enum BIMMessageType {
    BIM_MESSAGE_TYPE_UNKNOWN(-1),
    BIM_MESSAGE_TYPE_TEXT(10001),
    BIM_MESSAGE_TYPE_IMAGE(10003),
    BIM_MESSAGE_TYPE_AUDIO(10004),
    BIM_MESSAGE_TYPE_VIDEO(10005),
    BIM_MESSAGE_TYPE_FILE(10006),
    BIM_MESSAGE_TYPE_POI(10007),
    BIM_MESSAGE_TYPE_CUSTOM(10008),
    BIM_MESSAGE_TYPE_SYSTEM(10009);

    private final int value;

    BIMMessageType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_MESSAGE_TYPE_UNKNOWN.
     */
    public static BIMMessageType getType(int value) {
        for (BIMMessageType item : values()) {
            if (item.value == value) return item;
        }
        return BIM_MESSAGE_TYPE_UNKNOWN;
    }
}
