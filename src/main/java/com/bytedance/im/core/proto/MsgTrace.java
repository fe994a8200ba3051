/*
 * Holds a map from string to INT64 under tag 1 and a single INT64 named path under tag 2. The
 * nested adapter keeps one map adapter, built from STRING keys and INT64 values, and uses it to
 * size, encode and decode the map. On the wire each map entry is a separate tag-1 field. decode
 * merges those entries into a Builder one at a time and keeps unknown tags for re-encoding.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.google.gson.annotations.SerializedName;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;
import java.util.Map;

import okio.ByteString;

public final class MsgTrace extends Message<MsgTrace, MsgTrace.Builder> {
  public static final ProtoAdapter<MsgTrace> ADAPTER = new ProtoAdapter_MsgTrace();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_PATH = 0L;

  @SerializedName("metrics")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Map<String, Long> metrics;

  @SerializedName("path")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long path;

  public MsgTrace(Map<String, Long> metrics, Long path) {
    this(metrics, path, ByteString.EMPTY);
  }

  public MsgTrace(Map<String, Long> metrics, Long path, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // metrics passes through Internal.immutableCopyOf; path is stored as given and may be null.
    this.metrics = Internal.immutableCopyOf("metrics", metrics);
    this.path = path;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.metrics = Internal.copyOf("metrics", this.metrics);
    builder.path = this.path;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MsgTrace" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<MsgTrace, Builder> {
    public Map<String, Long> metrics;

    public Long path;

    public Builder() {
      // Starts with a mutable map because decode merges each entry into builder.metrics directly.
      this.metrics = Internal.newMutableMap();
    }

    public Builder metrics(Map<String, Long> metrics) {
      // Refuses a map with a null key or value, then stores the caller's map itself.
      Internal.checkElementsNotNull(metrics);
      this.metrics = metrics;
      return this;
    }

    public Builder path(Long path) {
      this.path = path;
      return this;
    }

    @Override
    public MsgTrace build() {
      return new MsgTrace(this.metrics, this.path, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MsgTrace extends ProtoAdapter<MsgTrace> {
    /**
     * Built once per adapter instance. Each entry is encoded as a nested message with the key as
     * field 1 and the value as field 2.
     */
    private final ProtoAdapter<Map<String, Long>> metrics = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64);

    ProtoAdapter_MsgTrace() {
      super(FieldEncoding.LENGTH_DELIMITED, MsgTrace.class);
    }

    @Override
    public int encodedSize(MsgTrace value) {
      // Example: metrics {"a": 7} costs 7 bytes: one tag-1 key byte and one length byte, then an
      // entry of 3 bytes for the key ("a" with key and length bytes) and 2 bytes for the value.
      return metrics.encodedSizeWithTag(1, value.metrics) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.path) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MsgTrace value) throws IOException {
      metrics.encodeWithTag(writer, 1, value.metrics);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.path);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MsgTrace decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 field decodes to a one-entry map, and putAll merges it in, so a key sent
          // twice keeps its last value.
          case 1: builder.metrics.putAll(metrics.decode(reader)); break;
          case 2: builder.path(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public MsgTrace redact(MsgTrace value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; metrics and path are returned unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
