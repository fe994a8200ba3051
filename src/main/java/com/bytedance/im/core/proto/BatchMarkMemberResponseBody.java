/*
 * Carries a map keyed by user id with an int32 value, under the field failed_uids, as an immutable
 * Wire message with a Builder and a private adapter for the protobuf binary form. Each entry
 * travels as its own tag 1 record. decode merges those records into the Builder's mutable map, and
 * build freezes a copy. Unknown tags are kept and written back after the map.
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

public final class BatchMarkMemberResponseBody extends Message<BatchMarkMemberResponseBody, BatchMarkMemberResponseBody.Builder> {
  public static final ProtoAdapter<BatchMarkMemberResponseBody> ADAPTER = new ProtoAdapter_BatchMarkMemberResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("failed_uids")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Map<Long, Integer> failed_uids;

  public BatchMarkMemberResponseBody(Map<Long, Integer> failed_uids) {
    this(failed_uids, ByteString.EMPTY);
  }

  public BatchMarkMemberResponseBody(Map<Long, Integer> failed_uids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy, so the caller's or a Builder's map cannot change this message
    // later.
    this.failed_uids = Internal.immutableCopyOf("failed_uids", failed_uids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable map, so edits there do not reach this message.
    builder.failed_uids = Internal.copyOf("failed_uids", this.failed_uids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BatchMarkMemberResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BatchMarkMemberResponseBody, Builder> {
    public Map<Long, Integer> failed_uids;

    public Builder() {
      // An empty map instead of null lets decode call putAll directly.
      this.failed_uids = Internal.newMutableMap();
    }

    public Builder failed_uids(Map<Long, Integer> failed_uids) {
      // Rejects null keys or values. The map is held by reference until build copies it.
      Internal.checkElementsNotNull(failed_uids);
      this.failed_uids = failed_uids;
      return this;
    }

    @Override
    public BatchMarkMemberResponseBody build() {
      return new BatchMarkMemberResponseBody(this.failed_uids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchMarkMemberResponseBody extends ProtoAdapter<BatchMarkMemberResponseBody> {
    /**
     * One adapter is kept for size, encode and decode, pairing an int64 key with an int32 value
     * per entry.
     */
    private final ProtoAdapter<Map<Long, Integer>> failed_uids = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT32);

    ProtoAdapter_BatchMarkMemberResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchMarkMemberResponseBody.class);
    }

    @Override
    public int encodedSize(BatchMarkMemberResponseBody value) {
      // A negative int32 value takes a 10-byte varint. For example, 42→-1 costs 2 key bytes plus
      // 11 value bytes, 15 bytes with the outer tag and length.
      return failed_uids.encodedSizeWithTag(1, value.failed_uids) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchMarkMemberResponseBody value) throws IOException {
      failed_uids.encodeWithTag(writer, 1, value.failed_uids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchMarkMemberResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later entry with the same key replaces the earlier one.
          case 1: builder.failed_uids.putAll(failed_uids.decode(reader)); break;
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
    public BatchMarkMemberResponseBody redact(BatchMarkMemberResponseBody value) {
      // The copy keeps the map and drops only the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
