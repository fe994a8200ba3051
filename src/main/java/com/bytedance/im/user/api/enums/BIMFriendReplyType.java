package com.bytedance.im.user.api.enums;

/**
 * Answer to a friend application.
 */
public enum BIMFriendReplyType {
    BIM_FRIEND_REPLY_AGREE(1),
    BIM_FRIEND_REPLY_REFUSE(2);

    private final int value;

    BIMFriendReplyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_FRIEND_REPLY_AGREE.
     */
    public static BIMFriendReplyType getType(int value) {
        for (BIMFriendReplyType item : values()) {
            if (item.value == value) return item;
        }
        return BIM_FRIEND_REPLY_AGREE;
    }
}
