/*
 * Maps the four wire integers 0 to 3 to named status constants, in both directions: getValue gives
 * the number for encoding, and fromValue gives the constant for decoding.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StatusCode implements WireEnum {
  OK(0),

  NOT_LOGIN(1),

  SERVER_ERROR(2),

  PARAMETER_ERROR(3);

  public static final ProtoAdapter<StatusCode> ADAPTER = new ProtoAdapter_StatusCode();

  private final int value;

  StatusCode(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static StatusCode fromValue(int value) {
    switch (value) {
      case 0: return OK;
      case 1: return NOT_LOGIN;
      case 2: return SERVER_ERROR;
      case 3: return PARAMETER_ERROR;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Wire's EnumAdapter writes getValue as a varint; when decoding an unknown number, the null from
   * fromValue makes it throw instead of returning a constant.
   */
  private static final class ProtoAdapter_StatusCode extends EnumAdapter<StatusCode> {
    ProtoAdapter_StatusCode() {
      super(StatusCode.class);
    }

    @Override
    protected StatusCode fromValue(int value) {
      return StatusCode.fromValue(value);
    }
  }
}
