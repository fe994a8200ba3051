/*
 * Enumerates three directions with wire numbers 0, 1 and 2, plus a Wire adapter that converts
 * between numbers and constants through fromValue. An unlisted number yields null, which the
 * adapter reports as an unknown constant; MessagesInConversationRequestBody's decode catches that
 * and keeps the raw number.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageDirection implements WireEnum {
  OLDER(0),

  NEWER(1),

  FROM_LATEST(2);

  public static final ProtoAdapter<MessageDirection> ADAPTER = new ProtoAdapter_MessageDirection();

  private final int value;

  MessageDirection(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static MessageDirection fromValue(int value) {
    switch (value) {
      case 0: return OLDER;
      case 1: return NEWER;
      case 2: return FROM_LATEST;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageDirection extends EnumAdapter<MessageDirection> {
    ProtoAdapter_MessageDirection() {
      super(MessageDirection.class);
    }

    @Override
    protected MessageDirection fromValue(int value) {
      return MessageDirection.fromValue(value);
    }
  }
}
