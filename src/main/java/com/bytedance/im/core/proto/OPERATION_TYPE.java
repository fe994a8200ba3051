/*
 * Defines the three operation kinds as protobuf enum numbers 0, 1 and 2, together with the adapter
 * that turns wire numbers back into constants. For any other number fromValue returns null, and
 * the EnumAdapter base then raises an EnumConstantNotFoundException while decoding.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum OPERATION_TYPE implements WireEnum {
  ADD(0),

  REMOVE(1),

  MODIFY(2);

  public static final ProtoAdapter<OPERATION_TYPE> ADAPTER = new ProtoAdapter_OPERATION_TYPE();

  private final int value;

  OPERATION_TYPE(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static OPERATION_TYPE fromValue(int value) {
    switch (value) {
      case 0: return ADD;
      case 1: return REMOVE;
      case 2: return MODIFY;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // This number is what gets written as a varint on encode, so fromValue must keep the reverse
    // mapping in step with it.
    return value;
  }

  private static final class ProtoAdapter_OPERATION_TYPE extends EnumAdapter<OPERATION_TYPE> {
    ProtoAdapter_OPERATION_TYPE() {
      super(OPERATION_TYPE.class);
    }

    @Override
    protected OPERATION_TYPE fromValue(int value) {
      return OPERATION_TYPE.fromValue(value);
    }
  }
}
