/*
 * Gives the two block actions wire numbers 1 and 2. getValue and fromValue convert between
 * constant and number, and the adapter reads and writes them as varints.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BlockAction implements WireEnum {
  BLOCK_MEMBER(1),

  SILENT_MEMBER(2);

  public static final ProtoAdapter<BlockAction> ADAPTER = new ProtoAdapter_BlockAction();

  private final int value;

  BlockAction(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static BlockAction fromValue(int value) {
    switch (value) {
      case 1: return BLOCK_MEMBER;
      case 2: return SILENT_MEMBER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BlockAction extends EnumAdapter<BlockAction> {
    ProtoAdapter_BlockAction() {
      super(BlockAction.class);
    }

    @Override
    protected BlockAction fromValue(int value) {
      // A null from here makes the Wire EnumAdapter throw EnumConstantNotFoundException on decode,
      // which the message decoders catch.
      return BlockAction.fromValue(value);
    }
  }
}
