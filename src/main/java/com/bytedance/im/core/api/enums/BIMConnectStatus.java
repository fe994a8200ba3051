/*
 * Pairs each connection state with an integer code and a short description; getConnectStatus scans
 * values() in declaration order to turn a raw code back into its constant, so 2 gives
 * BIM_CONNECT_STATUS_FAILED.
 */
package com.bytedance.im.core.api.enums;

/**
 * State of the long connection, as the WS service reports it.
 */
public enum BIMConnectStatus {
    BIM_CONNECT_STATUS_UNKNOWN(-1, "not connected"),
    BIM_CONNECT_STATUS_CONNECTING(0, "connecting"),
    BIM_CONNECT_STATUS_CONNECTED(1, "connected"),
    BIM_CONNECT_STATUS_FAILED(2, "connect failed");

    private final int value;
    private final String desc;

    BIMConnectStatus(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getDesc() {
        return desc;
    }

    public int getValue() {
        return value;
    }

    /**
     * A null or unknown status gives BIM_CONNECT_STATUS_UNKNOWN.
     */
    public static BIMConnectStatus getConnectStatus(Integer status) {
        // Checked first because comparing item.value with a null Integer would unbox it and throw
        // NullPointerException.
        if (status == null) return BIM_CONNECT_STATUS_UNKNOWN;
        for (BIMConnectStatus item : values()) {
            if (item.value == status) return item;
        }
        return BIM_CONNECT_STATUS_UNKNOWN;
    }
}
