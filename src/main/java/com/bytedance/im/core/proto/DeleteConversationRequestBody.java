/*
 * Wire message holding a conversation_id string, a conversation_short_id int64 and a
 * conversation_type int32, plus the adapter that writes it as protobuf bytes and reads it back.
 * Instances are immutable, so a changed copy comes from newBuilder(), the Builder setters and
 * build(). The adapter writes tags 1 to 3 in order and then any unknown fields kept from decoding.
 * Decode refills a fresh Builder tag by tag, so a decode followed by an encode keeps fields this
 * schema does not know. toString returns the class name followed by JSON from GsonUtil.GSON.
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

import java.io.IOException;

import okio.ByteString;

public final class DeleteConversationRequestBody extends Message<DeleteConversationRequestBody, DeleteConversationRequestBody.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, so the message's encode, decode, size
   * and redact calls all go through it.
   */
  public static final ProtoAdapter<DeleteConversationRequestBody> ADAPTER = new ProtoAdapter_DeleteConversationRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  public DeleteConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type) {
    // Messages built here start with no unknown fields.
    this(conversation_id, conversation_short_id, conversation_type, ByteString.EMPTY);
  }

  public DeleteConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // String, Long and Integer are immutable, so copying references is enough; the unknown bytes
    // carry over through addUnknownFields.
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "DeleteConversationRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<DeleteConversationRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    /**
     * Fields start null, so calling build() without setting any gives a message that encodes to
     * zero bytes.
     */
    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    @Override
    public DeleteConversationRequestBody build() {
      return new DeleteConversationRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DeleteConversationRequestBody extends ProtoAdapter<DeleteConversationRequestBody> {
    ProtoAdapter_DeleteConversationRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, DeleteConversationRequestBody.class);
    }

    @Override
    public int encodedSize(DeleteConversationRequestBody value) {
      // Must equal the byte count encode writes; null fields add 0. Example: conversation_id "ab",
      // conversation_short_id 1 and conversation_type 1 give (1 key + 1 length + 2) + (1 + 1) + (1
      // + 1) = 8 bytes, plus any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DeleteConversationRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      // Unknown fields kept from decoding are appended after tag 3 unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DeleteConversationRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1 at the end of the bounds beginMessage opened, and
      // endMessage closes them with the same token. A repeated tag overwrites through its setter,
      // so the last value wins. Absent fields stay null and do not take the DEFAULT_ values.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Tags this schema does not know are decoded raw by their wire type and kept on the
          // builder for re-encoding.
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
    public DeleteConversationRequestBody redact(DeleteConversationRequestBody value) {
      // No field is redacted on its own, so the result differs from the input only in losing its
      // unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
