/*
 * Lists the conversation types with their protobuf numbers and maps numbers back to constants.
 * This lets Wire's EnumAdapter read and write the type as a varint.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationType implements WireEnum {
  ONE_TO_ONE_CHAT(1),

  GROUP_CHAT(2),

  MASS_CHAT(3),

  SINGLE_CHAT(4);

  public static final ProtoAdapter<ConversationType> ADAPTER = new ProtoAdapter_ConversationType();

  private final int value;

  ConversationType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static ConversationType fromValue(int value) {
    // The number 0 and anything above 4 fall to the default null. The adapter then throws
    // EnumConstantNotFoundException, which ConversationsListRequestBody catches in order to keep
    // the raw number.
    switch (value) {
      case 1: return ONE_TO_ONE_CHAT;
      case 2: return GROUP_CHAT;
      case 3: return MASS_CHAT;
      case 4: return SINGLE_CHAT;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationType extends EnumAdapter<ConversationType> {
    ProtoAdapter_ConversationType() {
      super(ConversationType.class);
    }

    @Override
    protected ConversationType fromValue(int value) {
      return ConversationType.fromValue(value);
    }
  }
}
