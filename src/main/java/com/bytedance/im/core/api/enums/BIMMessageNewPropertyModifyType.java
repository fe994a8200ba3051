package com.bytedance.im.core.api.enums;

import com.bytedance.im.core.proto.OPERATION_TYPE;

/**
 * How a new message property is changed: added, removed or modified.
 */
public enum BIMMessageNewPropertyModifyType {
    BIM_MESSAGE_NEW_PROPERTY_MODIFY_TYPE_ADD(0),
    BIM_MESSAGE_NEW_PROPERTY_MODIFY_TYPE_REMOVE(1),
    BIM_MESSAGE_NEW_PROPERTY_MODIFY_TYPE_MODIFY(2);

    private final int value;

    BIMMessageNewPropertyModifyType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The proto operation with the same value; null for a null type.
     */
    public static OPERATION_TYPE convert(BIMMessageNewPropertyModifyType type) {
        if (type == null) return null;
        return OPERATION_TYPE.fromValue(type.value);
    }
}
