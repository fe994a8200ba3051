/*
 * Maps the four send-outcome numbers 0 to 3 to enum constants and back, with a Wire EnumAdapter
 * for protobuf fields.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SendMessageStatus implements WireEnum {
  SEND_SUCCEED(0),

  SEND_FAILED(1),

  CHECK_MSG_NOT_PASS(2),

  CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE(3);

  public static final ProtoAdapter<SendMessageStatus> ADAPTER = new ProtoAdapter_SendMessageStatus();

  private final int value;

  SendMessageStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static SendMessageStatus fromValue(int value) {
    switch (value) {
      case 0: return SEND_SUCCEED;
      case 1: return SEND_FAILED;
      case 2: return CHECK_MSG_NOT_PASS;
      case 3: return CHECK_MSG_NOT_PASS_BUT_SELF_VISIBLE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // The wire number, equal to the constructor argument, e.g. 2 for CHECK_MSG_NOT_PASS.
    return value;
  }

  private static final class ProtoAdapter_SendMessageStatus extends EnumAdapter<SendMessageStatus> {
    ProtoAdapter_SendMessageStatus() {
      super(SendMessageStatus.class);
    }

    @Override
    protected SendMessageStatus fromValue(int value) {
      // A null here makes Wire's EnumAdapter throw EnumConstantNotFoundException during decode,
      // which an enclosing message adapter can catch to keep the raw number, e.g. 9.
      return SendMessageStatus.fromValue(value);
    }
  }
}
