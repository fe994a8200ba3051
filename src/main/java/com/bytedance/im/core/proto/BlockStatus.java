/*
 * Maps a block state between its int wire value and an enum constant: UNBLOCK is 0 and BLOCK is 1.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum BlockStatus implements WireEnum {
  UNBLOCK(0),

  BLOCK(1);

  public static final ProtoAdapter<BlockStatus> ADAPTER = new ProtoAdapter_BlockStatus();

  private final int value;

  BlockStatus(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static BlockStatus fromValue(int value) {
    switch (value) {
      case 0: return UNBLOCK;
      case 1: return BLOCK;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_BlockStatus extends EnumAdapter<BlockStatus> {
    ProtoAdapter_BlockStatus() {
      super(BlockStatus.class);
    }

    @Override
    protected BlockStatus fromValue(int value) {
      return BlockStatus.fromValue(value);
    }
  }
}
