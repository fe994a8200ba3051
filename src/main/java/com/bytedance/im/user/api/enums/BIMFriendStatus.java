package com.bytedance.im.user.api.enums;

/**
 * State of a friend application.
 */
public enum BIMFriendStatus {
    BIM_FRIEND_STATUS_UNKNOWN(-1),
    BIM_FRIEND_STATUS_APPLY(0),
    BIM_FRIEND_STATUS_AGREE(1),
    BIM_FRIEND_STATUS_REFUSE(2);

    private final int value;

    BIMFriendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_FRIEND_STATUS_UNKNOWN.
     */
    public static BIMFriendStatus getType(int value) {
        for (BIMFriendStatus item : values()) {
            if (item.value == value) return item;
        }
        return BIM_FRIEND_STATUS_UNKNOWN;
    }
}
