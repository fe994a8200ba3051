package com.bytedance.im.core.api.enums;

/**
 * Role of a member in a group or live group; the values are those of proto GroupRole.
 */
public enum BIMMemberRole {
    BIM_MEMBER_ROLE_UNKNOWN(-1),
    BIM_MEMBER_ROLE_NORMAL(0),
    BIM_MEMBER_ROLE_OWNER(1),
    BIM_MEMBER_ROLE_ADMIN(2);

    private final int value;

    BIMMemberRole(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Maps a raw value back to its constant; an unknown value gives BIM_MEMBER_ROLE_UNKNOWN.
     */
    public static BIMMemberRole getType(int value) {
        for (BIMMemberRole item : values()) {
            if (item.value == value) return item;
        }
        return BIM_MEMBER_ROLE_UNKNOWN;
    }
}
