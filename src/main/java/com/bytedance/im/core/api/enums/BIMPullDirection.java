package com.bytedance.im.core.api.enums;

/**
 * Direction of a history pull: DESC goes to older messages, ASC to newer ones.
 */
public enum BIMPullDirection {
    DESC(0),
    ASC(1);

    private final int value;

    BIMPullDirection(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
