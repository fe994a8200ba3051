package com.bytedance.im.live.api.enmus;

/**
 * Adds or removes a mark type on live group members; the values are those of proto MarkAction.
 */
public enum BIMLiveGroupMarkTypeAction {
    ADD(1),
    DELETE(2);

    private final int value;

    BIMLiveGroupMarkTypeAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives ADD.
     */
    public static BIMLiveGroupMarkTypeAction getType(int value) {
        for (BIMLiveGroupMarkTypeAction item : values()) {
            if (item.value == value) return item;
        }
        return ADD;
    }
}
