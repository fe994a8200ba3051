/*
 * Carries a map from conversation short id to an int64 count as an immutable Wire message, with a
 * Builder and a private adapter for the protobuf binary form. On the wire each entry is its own
 * tag 1 record, with the key and the value both int64. decode merges those records one by one into
 * the Builder's mutable map, and build turns that map into an immutable copy. Unknown tags survive
 * a decode and encode round trip, written after the map.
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

public final class BatchGetConversationOnlineCountResponseBody extends Message<BatchGetConversationOnlineCountResponseBody, BatchGetConversationOnlineCountResponseBody.Builder> {
  /**
   * Shared by every instance through the Message base class constructor.
   */
  public static final ProtoAdapter<BatchGetConversationOnlineCountResponseBody> ADAPTER = new ProtoAdapter_BatchGetConversationOnlineCountResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("conversation_online_counts")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Map<Long, Long> conversation_online_counts;

  public BatchGetConversationOnlineCountResponseBody(Map<Long, Long> conversation_online_counts) {
    this(conversation_online_counts, ByteString.EMPTY);
  }

  public BatchGetConversationOnlineCountResponseBody(Map<Long, Long> conversation_online_counts, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Keeps an immutable copy, so the caller's or a Builder's map cannot change this message
    // afterwards.
    this.conversation_online_counts = Internal.immutableCopyOf("conversation_online_counts", conversation_online_counts);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable map, so edits there do not reach this message.
    builder.conversation_online_counts = Internal.copyOf("conversation_online_counts", this.conversation_online_counts);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BatchGetConversationOnlineCountResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BatchGetConversationOnlineCountResponseBody, Builder> {
    public Map<Long, Long> conversation_online_counts;

    public Builder() {
      // An empty map instead of null lets decode call putAll directly.
      this.conversation_online_counts = Internal.newMutableMap();
    }

    public Builder conversation_online_counts(Map<Long, Long> conversation_online_counts) {
      // Null keys or values are rejected. The map is held by reference until build copies it.
      Internal.checkElementsNotNull(conversation_online_counts);
      this.conversation_online_counts = conversation_online_counts;
      return this;
    }

    @Override
    public BatchGetConversationOnlineCountResponseBody build() {
      return new BatchGetConversationOnlineCountResponseBody(this.conversation_online_counts, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchGetConversationOnlineCountResponseBody extends ProtoAdapter<BatchGetConversationOnlineCountResponseBody> {
    /**
     * One map adapter serves size, encode and decode, pairing an int64 key with an int64 value per
     * entry.
     */
    private final ProtoAdapter<Map<Long, Long>> conversation_online_counts = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);

    ProtoAdapter_BatchGetConversationOnlineCountResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchGetConversationOnlineCountResponseBody.class);
    }

    @Override
    public int encodedSize(BatchGetConversationOnlineCountResponseBody value) {
      // Each entry costs an outer tag and a length, plus a nested record of key and value, and an
      // empty map adds nothing. For example, entry 7→2 is 2 bytes of key and 2 of value, so 6
      // bytes with the outer tag and length.
      return conversation_online_counts.encodedSizeWithTag(1, value.conversation_online_counts) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchGetConversationOnlineCountResponseBody value) throws IOException {
      conversation_online_counts.encodeWithTag(writer, 1, value.conversation_online_counts);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchGetConversationOnlineCountResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A later entry with the same key replaces the earlier one: 7→2 then 7→5 leaves 7→5.
          case 1: builder.conversation_online_counts.putAll(conversation_online_counts.decode(reader)); break;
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
    public BatchGetConversationOnlineCountResponseBody redact(BatchGetConversationOnlineCountResponseBody value) {
      // No field is redacted, so the copy differs only by having no unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
