/*
 * Enumerates four message states numbered 0 to 3, plus a Wire adapter that converts between
 * numbers and constants through fromValue. A number outside 0 to 3 gives null, which the adapter
 * turns into an unknown-constant exception; MessageInfo's decode catches it and keeps the raw
 * number as an unknown field.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageStatus implements WireEnum {
  AVAILABLE(0),

  DELETED(1),

  INVISIBLE(2),

  RECALLED(3);

  public static final ProtoAdapter<MessageStatus> ADAPTER = new ProtoAdapter_MessageStatus();

  private final int value;

  MessageStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static MessageStatus fromValue(int value) {
    switch (value) {
      case 0: return AVAILABLE;
      case 1: return DELETED;
      case 2: return INVISIBLE;
      case 3: return RECALLED;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageStatus extends EnumAdapter<MessageStatus> {
    ProtoAdapter_MessageStatus() {
      super(MessageStatus.class);
    }

    @Override
    protected MessageStatus fromValue(int value) {
      return MessageStatus.fromValue(value);
    }
  }
}
