/*
 * Wire protobuf message for a request that marks a conversation's messages read, carrying a
 * required conversation short id (field 1), an optional conversation type (field 2) and a required
 * receiver index (field 3). Values are assembled in the Builder, whose build enforces the two
 * required fields. The nested adapter encodes the fields and decodes bytes back through that same
 * Builder, so decoding fails on input lacking field 1 or 3. Unrecognized fields are kept in
 * unknownFields across decode and encode.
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

import okio.ByteString;

public final class MarkConversationMessageReadRequestBody extends Message<MarkConversationMessageReadRequestBody, MarkConversationMessageReadRequestBody.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<MarkConversationMessageReadRequestBody> ADAPTER = new ProtoAdapter_MarkConversationMessageReadRequestBody();

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = Long.valueOf(0L);

  public static final Integer DEFAULT_CONVERSATION_TYPE = Integer.valueOf(0);

  public static final Long DEFAULT_RECEIVER_INDEX = Long.valueOf(0L);

  /**
   * Required: Builder.build throws if this is null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  @SerializedName("conversation_short_id")
  public final Long conversation_short_id;

  /**
   * Optional, so it may be null; a null value is neither counted in the size nor written.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("conversation_type")
  public final Integer conversation_type;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  @SerializedName("receiver_index")
  public final Long receiver_index;

  public MarkConversationMessageReadRequestBody(Long conversation_short_id, Integer conversation_type, Long receiver_index) {
    this(conversation_short_id, conversation_type, receiver_index, ByteString.EMPTY);
  }

  /**
   * There are no checks here, because the required-field rule lives in Builder.build; direct
   * callers must pass non-null conversation_short_id and receiver_index themselves.
   */
  public MarkConversationMessageReadRequestBody(Long conversation_short_id, Integer conversation_type, Long receiver_index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.receiver_index = receiver_index;
  }

  @Override
  public Builder newBuilder() {
    // Moves the three boxed values and the unknown fields into a fresh builder; boxed Long and
    // Integer are immutable, so sharing them is enough.
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    builder.conversation_type = conversation_type;
    builder.receiver_index = receiver_index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MarkConversationMessageReadRequestBody" + GsonUtil.GSON.toJson(this);
  }

  private static final class ProtoAdapter_MarkConversationMessageReadRequestBody extends ProtoAdapter<MarkConversationMessageReadRequestBody> {
    public ProtoAdapter_MarkConversationMessageReadRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkConversationMessageReadRequestBody.class);
    }

    @Override
    public int encodedSize(MarkConversationMessageReadRequestBody value) {
      // A null optional value adds 0. With only fields 1 and 3 set and no unknown fields, the size
      // is just those two tag-plus-varint lengths.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.receiver_index)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkConversationMessageReadRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.receiver_index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkConversationMessageReadRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value through the setter, so tag 1 sent as 5 and
          // then 7 leaves 7.
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.receiver_index(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build applies the required-field check, so a payload without tag 1 or tag 3 makes decode
      // throw instead of returning a partial message.
      return builder.build();
    }

    @Override
    public MarkConversationMessageReadRequestBody redact(MarkConversationMessageReadRequestBody value) {
      // No field is marked for redaction, so only the unknown fields are cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<MarkConversationMessageReadRequestBody, Builder> {
    public Long conversation_short_id;

    public Integer conversation_type;

    public Long receiver_index;

    /**
     * All fields start null. conversation_type may stay null, but the other two must be set before
     * build.
     */
    public Builder() {
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder receiver_index(Long receiver_index) {
      this.receiver_index = receiver_index;
      return this;
    }

    @Override
    public MarkConversationMessageReadRequestBody build() {
      // missingRequiredFields names whichever of the two is null in the exception message, for
      // example only receiver_index when the short id is set.
      if (conversation_short_id == null
          || receiver_index == null) {
        throw Internal.missingRequiredFields(conversation_short_id, "conversation_short_id",
            receiver_index, "receiver_index");
      }
      return new MarkConversationMessageReadRequestBody(conversation_short_id, conversation_type, receiver_index, super.buildUnknownFields());
    }
  }
}
