package com.bytedance.im.core.api.enums;

/**
 * Server environment the SDK connects to.
 */
public enum BIMEnv {
    DEFAULT_ZH(0),
    I18N(1);

    private final int value;

    BIMEnv(int value) {
        this.value = value;
    }

    public int getEnv() {
        return value;
    }
}
