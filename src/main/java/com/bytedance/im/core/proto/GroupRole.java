/*
 * Lists the three group roles with the integers they carry on the wire, plus an adapter that maps
 * those integers back to constants.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum GroupRole implements WireEnum {
  ORDINARY(0),

  OWNER(1),

  MANAGER(2);

  public static final ProtoAdapter<GroupRole> ADAPTER = new ProtoAdapter_GroupRole();

  private final int value;

  GroupRole(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static GroupRole fromValue(int value) {
    // Example: 2 gives MANAGER and 3 gives null.
    switch (value) {
      case 0: return ORDINARY;
      case 1: return OWNER;
      case 2: return MANAGER;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_GroupRole extends EnumAdapter<GroupRole> {
    ProtoAdapter_GroupRole() {
      super(GroupRole.class);
    }

    @Override
    protected GroupRole fromValue(int value) {
      // When this returns null, Wire's EnumAdapter throws EnumConstantNotFoundException instead of
      // returning a value.
      return GroupRole.fromValue(value);
    }
  }
}
