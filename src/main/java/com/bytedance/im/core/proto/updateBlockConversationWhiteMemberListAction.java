/*
 * Maps the two actions on a blocked conversation's white member list, Add and Remove, to their
 * protobuf wire numbers 1 and 2, and gives Wire a ProtoAdapter that turns a decoded number back
 * into a constant.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum updateBlockConversationWhiteMemberListAction implements WireEnum {
  Add(1),

  Remove(2);

  public static final ProtoAdapter<updateBlockConversationWhiteMemberListAction> ADAPTER = new ProtoAdapter_updateBlockConversationWhiteMemberListAction();

  private final int value;

  updateBlockConversationWhiteMemberListAction(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static updateBlockConversationWhiteMemberListAction fromValue(int value) {
    // This switch is the only reverse mapping: any number other than 1 or 2, including 0, yields
    // null rather than an exception.
    switch (value) {
      case 1: return Add;
      case 2: return Remove;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_updateBlockConversationWhiteMemberListAction extends EnumAdapter<updateBlockConversationWhiteMemberListAction> {
    ProtoAdapter_updateBlockConversationWhiteMemberListAction() {
      super(updateBlockConversationWhiteMemberListAction.class);
    }

    @Override
    protected updateBlockConversationWhiteMemberListAction fromValue(int value) {
      // Decoding goes through the static lookup, so a constant added to the enum also needs a case
      // in that switch.
      return updateBlockConversationWhiteMemberListAction.fromValue(value);
    }
  }
}
