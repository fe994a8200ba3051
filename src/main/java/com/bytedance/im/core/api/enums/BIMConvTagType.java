/*
 * Maps the integer tag-type codes -1, 0 and 1 to enum constants and carries a constant across a
 * Parcel as that integer. Reading maps the integer back through getType, so any code outside those
 * three becomes BIM_CONV_TAG_TYPE_UNKNOWN.
 */
package com.bytedance.im.core.api.enums;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话标签类型
 */
public enum  BIMConvTagType implements Parcelable {
    /**
     * 未知
     */
    BIM_CONV_TAG_TYPE_UNKNOWN(-1),
    /**
     * 业务标签
     */
    BIM_CONV_TAG_TYPE_BUSINESS(0),
    /**
     * 用户自定义标签
     */
    BIM_CONV_TAG_TYPE_CUSTOM(1);

    private int value;

    BIMConvTagType(int value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants. For example, getType(1) returns BIM_CONV_TAG_TYPE_CUSTOM,
     * while getType(5) finds no match and falls through to BIM_CONV_TAG_TYPE_UNKNOWN, as
     * getType(-1) does by direct match.
     */
    public static BIMConvTagType getType(int value) {
        for (BIMConvTagType type : BIMConvTagType.values()) {
            if (type.getValue() == value) {
                return type;
            }
        }
        return BIM_CONV_TAG_TYPE_UNKNOWN;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getValue() {
        return value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the int code is written, not the constant's name; CREATOR relies on getType to turn
        // it back into a constant.
        dest.writeInt(this.value);
    }

    public static final Creator<BIMConvTagType> CREATOR = new Creator<BIMConvTagType>() {
        @Override
        public BIMConvTagType createFromParcel(Parcel source) {
            return BIMConvTagType.getType(source.readInt());
        }

        @Override
        public BIMConvTagType[] newArray(int size) {
            return new BIMConvTagType[size];
        }
    };
}
