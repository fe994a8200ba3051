/*
 * Maps a metric kind between its int wire value and an enum constant: COUNTER is 1, TIMER is 2 and
 * STORE is 3, and no constant uses 0.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum ClientMetricType implements WireEnum {
  COUNTER(1),

  TIMER(2),

  STORE(3);

  public static final ProtoAdapter<ClientMetricType> ADAPTER = new ProtoAdapter_ClientMetricType();

  private final int value;

  ClientMetricType(int value) {
    this.value = value;
  }

  /**
   * Returns null for a value this enum does not know.
   */
  public static ClientMetricType fromValue(int value) {
    // These cases must mirror the constructor values; any int outside 1 to 3, including 0, yields
    // null, and the nested adapter's decoding depends on this method.
    switch (value) {
      case 1: return COUNTER;
      case 2: return TIMER;
      case 3: return STORE;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_ClientMetricType extends EnumAdapter<ClientMetricType> {
    ProtoAdapter_ClientMetricType() {
      super(ClientMetricType.class);
    }

    @Override
    protected ClientMetricType fromValue(int value) {
      return ClientMetricType.fromValue(value);
    }
  }
}
