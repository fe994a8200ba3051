/*
 * Names two kinds with the ints 1 and 2 for protobuf enum encoding. getValue gives the int that is
 * written to the wire, and fromValue, reached through the nested EnumAdapter on decode, maps that
 * int back to a constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum NewMessageNotifyType implements WireEnum {
  PER_USER(1),

  PER_CONVERSATION(2);

  public static final ProtoAdapter<NewMessageNotifyType> ADAPTER = new ProtoAdapter_NewMessageNotifyType();

  private final int value;

  NewMessageNotifyType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static NewMessageNotifyType fromValue(int value) {
    // 0, the usual protobuf enum default, has no constant here either.
    switch (value) {
      case 1: return PER_USER;
      case 2: return PER_CONVERSATION;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_NewMessageNotifyType extends EnumAdapter<NewMessageNotifyType> {
    ProtoAdapter_NewMessageNotifyType() {
      super(NewMessageNotifyType.class);
    }

    @Override
    protected NewMessageNotifyType fromValue(int value) {
      // EnumAdapter reads the varint and calls this to look up the constant.
      return NewMessageNotifyType.fromValue(value);
    }
  }
}
