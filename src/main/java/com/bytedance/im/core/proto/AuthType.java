/*
 * Maps the three authentication kinds to their wire numbers 1, 2 and 3. getValue gives the number
 * written on encode, and the adapter turns a number it reads back into a constant through
 * fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum AuthType implements WireEnum {
  TOKEN_AUTH(1),

  COOKIE_AUTH(2),

  UNKNOWN_AUTH(3);

  public static final ProtoAdapter<AuthType> ADAPTER = new ProtoAdapter_AuthType();

  private final int value;

  AuthType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static AuthType fromValue(int value) {
    switch (value) {
      case 1: return TOKEN_AUTH;
      case 2: return COOKIE_AUTH;
      case 3: return UNKNOWN_AUTH;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_AuthType extends EnumAdapter<AuthType> {
    ProtoAdapter_AuthType() {
      super(AuthType.class);
    }

    @Override
    protected AuthType fromValue(int value) {
      return AuthType.fromValue(value);
    }
  }
}
