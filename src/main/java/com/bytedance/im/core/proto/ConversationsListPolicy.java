/*
 * Maps the two list policies to protobuf numbers 0 and 1 and back, so that Wire's EnumAdapter can
 * encode the policy as a varint.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ConversationsListPolicy implements WireEnum {
  ALL(0),

  OWN(1);

  public static final ProtoAdapter<ConversationsListPolicy> ADAPTER = new ProtoAdapter_ConversationsListPolicy();

  /**
   * The number written on the wire. getValue hands it to the adapter.
   */
  private final int value;

  ConversationsListPolicy(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static ConversationsListPolicy fromValue(int value) {
    // Any number other than 0 or 1 gives null, which the adapter reports as an unknown constant
    // instead of a value.
    switch (value) {
      case 0: return ALL;
      case 1: return OWN;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ConversationsListPolicy extends EnumAdapter<ConversationsListPolicy> {
    ProtoAdapter_ConversationsListPolicy() {
      super(ConversationsListPolicy.class);
    }

    @Override
    protected ConversationsListPolicy fromValue(int value) {
      return ConversationsListPolicy.fromValue(value);
    }
  }
}
