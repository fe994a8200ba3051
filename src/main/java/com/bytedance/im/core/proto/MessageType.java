/*
 * Enumerates nine message kinds with wire numbers between 10001 and 10010, plus a Wire adapter
 * that maps numbers to constants through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MessageType implements WireEnum {
  MESSAGE_TYPE_TEXT(10001),

  MESSAGE_TYPE_IMAGE(10003),

  MESSAGE_TYPE_AUDIO(10004),

  MESSAGE_TYPE_VIDEO(10005),

  MESSAGE_TYPE_FILE(10006),

  MESSAGE_TYPE_LOCATION(10007),

  MESSAGE_TYPE_CUSTOM(10008),

  MESSAGE_TYPE_SYSTEM(10009),

  MESSAGE_TYPE_CUSTOM_P2P(10010);

  public static final ProtoAdapter<MessageType> ADAPTER = new ProtoAdapter_MessageType();

  private final int value;

  MessageType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static MessageType fromValue(int value) {
    // The numbers are not contiguous. 10002 has no constant, so fromValue(10002) returns null, as
    // does any value outside 10001 to 10010. MessageBody keeps message_type as a plain Integer, so
    // its values never pass through this method there.
    switch (value) {
      case 10001: return MESSAGE_TYPE_TEXT;
      case 10003: return MESSAGE_TYPE_IMAGE;
      case 10004: return MESSAGE_TYPE_AUDIO;
      case 10005: return MESSAGE_TYPE_VIDEO;
      case 10006: return MESSAGE_TYPE_FILE;
      case 10007: return MESSAGE_TYPE_LOCATION;
      case 10008: return MESSAGE_TYPE_CUSTOM;
      case 10009: return MESSAGE_TYPE_SYSTEM;
      case 10010: return MESSAGE_TYPE_CUSTOM_P2P;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MessageType extends EnumAdapter<MessageType> {
    ProtoAdapter_MessageType() {
      super(MessageType.class);
    }

    @Override
    protected MessageType fromValue(int value) {
      return MessageType.fromValue(value);
    }
  }
}
