/*
 * Wire enum of two protobuf actions, add (1) and delete (2), whose adapter encodes each constant
 * as its number.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum MarkAction implements WireEnum {
  ADD(1),

  DELETE(2);

  public static final ProtoAdapter<MarkAction> ADAPTER = new ProtoAdapter_MarkAction();

  private final int value;

  MarkAction(int value) {
    this.value = value;
  }

  /**
   * Any number other than 1 or 2 yields null, which EnumAdapter reports as an unknown constant
   * while decoding.
   */
  public static MarkAction fromValue(int value) {
    switch (value) {
      case 1: return ADD;
      case 2: return DELETE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_MarkAction extends EnumAdapter<MarkAction> {
    ProtoAdapter_MarkAction() {
      super(MarkAction.class);
    }

    @Override
    protected MarkAction fromValue(int value) {
      return MarkAction.fromValue(value);
    }
  }
}
