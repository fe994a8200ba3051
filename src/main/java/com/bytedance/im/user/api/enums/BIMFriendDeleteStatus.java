package com.bytedance.im.user.api.enums;

/**
 * Whether a friend relation still stands.
 */
public enum BIMFriendDeleteStatus {
    BIM_FRIEND_STATUS_NORMAL(0),
    BIM_FRIEND_STATUS_DELETED(1);

    private final int value;

    BIMFriendDeleteStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_FRIEND_STATUS_NORMAL.
     */
    public static BIMFriendDeleteStatus getType(int value) {
        for (BIMFriendDeleteStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_FRIEND_STATUS_NORMAL;
    }
}
