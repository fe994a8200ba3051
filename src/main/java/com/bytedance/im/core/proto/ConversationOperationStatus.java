/*
 * Maps the wire numbers 0, 1 and 2 of an operation status to three enum constants and back, with a
 * Wire enum adapter for use inside messages.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationOperationStatus implements WireEnum {
  OP_SUCCEED(0),

  NEED_VERIFY(1),

  OTHER(2);

  public static final ProtoAdapter<ConversationOperationStatus> ADAPTER = new ProtoAdapter_ConversationOperationStatus();

  private final int value;

  ConversationOperationStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static ConversationOperationStatus fromValue(int value) {
    switch (value) {
      case 0: return OP_SUCCEED;
      case 1: return NEED_VERIFY;
      case 2: return OTHER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationOperationStatus extends EnumAdapter<ConversationOperationStatus> {
    ProtoAdapter_ConversationOperationStatus() {
      super(ConversationOperationStatus.class);
    }

    @Override
    protected ConversationOperationStatus fromValue(int value) {
      return ConversationOperationStatus.fromValue(value);
    }
  }
}
