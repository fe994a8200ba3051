/*
 * Maps the friend message kinds numbered 0 to 11 to enum constants and back so Wire can read and
 * write them as a protobuf enum, with getValue supplying each constant's number for encoding and
 * the nested EnumAdapter decoding through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum FriendMessageType implements WireEnum {
    /**
     * 未使用
     */
    NotUsed(0),

    /**
     * 添加好友申请
     */
    SendApply(1),

    /**
     * 删除好友
     */
    DeleteFriend(2),

    /**
     * 添加好友
     */
    AddFriend(3),

    /**
     * 拒绝好友申请
     */
    ApplyRefuse(4),

    /**
     * 已读申请
     */
    ApplyRead(5),

    /**
     * 更新好友申请
     */
    UpdateApply(6),

    /**
     * 更新好友
     */
    UpdateFriend(7),

    /**
     * 添加黑名单
     */
    AddBlack(8),

    /**
     * 移除黑名单
     */
    RemoveBlack(9),

    /**
     * 更新黑名单
     */
    UpdateBlack(10),

    /**
     * 更新用户信息
     */
    UpdateProfile(11);

    /**
     * Used wherever this enum is encoded or decoded through Wire.
     */
    public static final ProtoAdapter<FriendMessageType> ADAPTER = new ProtoAdapter_FriendMessageType();

    /**
     * The wire number given in each constant's declaration, such as 8 for AddBlack.
     */
    private final int value;

    FriendMessageType(int value) {
        this.value = value;
    }

    /**
     * Return the constant for {@code value} or null.
     */
    public static FriendMessageType fromValue(int value) {
        // Any number outside 0 to 11, such as 12 or -1, falls to default and returns null, so
        // callers must handle a null result.
        switch (value) {
        case 0: return NotUsed;
        case 1: return SendApply;
        case 2: return DeleteFriend;
        case 3: return AddFriend;
        case 4: return ApplyRefuse;
        case 5: return ApplyRead;
        case 6: return UpdateApply;
        case 7: return UpdateFriend;
        case 8: return AddBlack;
        case 9: return RemoveBlack;
        case 10: return UpdateBlack;
        case 11: return UpdateProfile;
        default: return null;
      }
    }

    @Override
    public int getValue() {
        return value;
    }

    private static final class ProtoAdapter_FriendMessageType extends EnumAdapter<FriendMessageType> {
        ProtoAdapter_FriendMessageType() {
            super(FriendMessageType.class);
        }

        @Override
        protected FriendMessageType fromValue(int value) {
            return FriendMessageType.fromValue(value);
        }
    }
}
