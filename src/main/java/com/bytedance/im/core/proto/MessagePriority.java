/*
 * Maps the three protobuf priority numbers 0, 1 and 2 to enum constants; the adapter calls
 * fromValue to turn each decoded number into a constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessagePriority implements WireEnum {
  LOW(0),

  NORMAL(1),

  HIGH(2);

  public static final ProtoAdapter<MessagePriority> ADAPTER = new ProtoAdapter_MessagePriority();

  private final int value;

  MessagePriority(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static MessagePriority fromValue(int value) {
    switch (value) {
      case 0: return LOW;
      case 1: return NORMAL;
      case 2: return HIGH;
      // Any other number, such as 3 or -1, yields null rather than throwing.
      default: return null;
    }
  }

  private static final class ProtoAdapter_MessagePriority extends EnumAdapter<MessagePriority> {
    ProtoAdapter_MessagePriority() {
      super(MessagePriority.class);
    }

    @Override
    protected MessagePriority fromValue(int value) {
      return MessagePriority.fromValue(value);
    }
  }
}
