/*
 * Carries a list of conversation short ids as an immutable Wire message, with a Builder and a
 * private adapter for the protobuf binary form. The adapter writes the list as repeated tag 1 and
 * reads it back one element at a time into the Builder's mutable list. build then copies that list
 * into an immutable one. Any other tag is kept as an unknown field and written back after the
 * list.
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
import java.util.List;

import okio.ByteString;

public final class BatchGetConversationOnlineCountRequestBody extends Message<BatchGetConversationOnlineCountRequestBody, BatchGetConversationOnlineCountRequestBody.Builder> {
  /**
   * Shared by every instance through the Message base class constructor.
   */
  public static final ProtoAdapter<BatchGetConversationOnlineCountRequestBody> ADAPTER = new ProtoAdapter_BatchGetConversationOnlineCountRequestBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("conversation_short_ids")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> conversation_short_ids;

  public BatchGetConversationOnlineCountRequestBody(List<Long> conversation_short_ids) {
    this(conversation_short_ids, ByteString.EMPTY);
  }

  public BatchGetConversationOnlineCountRequestBody(List<Long> conversation_short_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so the caller's list or a Builder's list can change later without
    // affecting the message.
    this.conversation_short_ids = Internal.immutableCopyOf("conversation_short_ids", conversation_short_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Gives the builder its own mutable copy; editing it leaves this message unchanged.
    builder.conversation_short_ids = Internal.copyOf("conversation_short_ids", this.conversation_short_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BatchGetConversationOnlineCountRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BatchGetConversationOnlineCountRequestBody, Builder> {
    public List<Long> conversation_short_ids;

    public Builder() {
      // Starting with an empty list instead of null lets decode append without a check.
      this.conversation_short_ids = Internal.newMutableList();
    }

    public Builder conversation_short_ids(List<Long> conversation_short_ids) {
      // Null elements are rejected. The list itself is kept by reference until build copies it.
      Internal.checkElementsNotNull(conversation_short_ids);
      this.conversation_short_ids = conversation_short_ids;
      return this;
    }

    @Override
    public BatchGetConversationOnlineCountRequestBody build() {
      return new BatchGetConversationOnlineCountRequestBody(this.conversation_short_ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchGetConversationOnlineCountRequestBody extends ProtoAdapter<BatchGetConversationOnlineCountRequestBody> {
    ProtoAdapter_BatchGetConversationOnlineCountRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchGetConversationOnlineCountRequestBody.class);
    }

    @Override
    public int encodedSize(BatchGetConversationOnlineCountRequestBody value) {
      // Each id costs its own tag byte plus its varint, and an empty list adds nothing. For
      // example, ids [1, 300] take 1+1 and 1+2 bytes, 5 in all.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.conversation_short_ids) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchGetConversationOnlineCountRequestBody value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.conversation_short_ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchGetConversationOnlineCountRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 value read appends one id, so input order and duplicates are kept: [5, 5]
          // decodes as two entries.
          case 1: builder.conversation_short_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with the token from beginMessage and closes this message's bytes.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BatchGetConversationOnlineCountRequestBody redact(BatchGetConversationOnlineCountRequestBody value) {
      // No field here is redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
