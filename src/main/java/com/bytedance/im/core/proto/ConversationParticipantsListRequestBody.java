/*
 * Holds an immutable Wire protobuf message with five optional fields: a string conversation id, a
 * 64-bit short id, a 32-bit type code, a 64-bit cursor and a 32-bit limit. A Builder collects the
 * values, build() freezes them with any unknown-field bytes, and newBuilder reverses that. The
 * private adapter writes the fields in tag order 1 to 5, reads them in any order, and keeps
 * unrecognized tags as unknown bytes.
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

public final class ConversationParticipantsListRequestBody extends Message<ConversationParticipantsListRequestBody, ConversationParticipantsListRequestBody.Builder> {
  /**
   * Shared by all instances; the constructors pass it to Message, so encoding and redaction go
   * through the class at the bottom.
   */
  public static final ProtoAdapter<ConversationParticipantsListRequestBody> ADAPTER = new ProtoAdapter_ConversationParticipantsListRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_CURSOR = 0L;

  public static final Integer DEFAULT_LIMIT = 0;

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

  /**
   * A raw INT32 with no enum adapter, so any number is accepted when decoding and stored without
   * checks.
   */
  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("cursor")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  /**
   * A 32-bit count; a negative value still encodes as a ten-byte varint.
   */
  @SerializedName("limit")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  /**
   * Any argument may be null, leaving that field unencoded; this form attaches no unknown fields.
   */
  public ConversationParticipantsListRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Long cursor, Integer limit) {
    this(conversation_id, conversation_short_id, conversation_type, cursor, limit, ByteString.EMPTY);
  }

  public ConversationParticipantsListRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Long cursor, Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.cursor = cursor;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name is followed by Gson's JSON for this object, keyed by the @SerializedName
    // names.
    return "ConversationParticipantsListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Setters assign and return this for chaining; unset fields stay null in the built message.
   */
  public static final class Builder extends Message.Builder<ConversationParticipantsListRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public Long cursor;

    public Integer limit;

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

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ConversationParticipantsListRequestBody build() {
      // Attaches the unknown fields gathered during decode or copied in by newBuilder.
      return new ConversationParticipantsListRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.cursor, this.limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationParticipantsListRequestBody extends ProtoAdapter<ConversationParticipantsListRequestBody> {
    ProtoAdapter_ConversationParticipantsListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationParticipantsListRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationParticipantsListRequestBody value) {
      // Must equal what encode writes. Example: limit 50 costs 2 bytes (key 40 and a one-byte
      // varint), and a cursor set explicitly to 0 still costs 2 bytes, while a null cursor costs
      // none.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cursor) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.limit) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationParticipantsListRequestBody value) throws IOException {
      // A null field writes nothing, so 0 and null differ on the wire.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cursor);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.limit);
      // Unknown bytes are appended raw after the known fields, so unrecognized tags are passed on.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationParticipantsListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Stops when nextTag returns -1 at the end of this message; a repeated tag overwrites the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any other tag is read raw by its wire type and kept on the builder as an unknown
            // field.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Returns the beginMessage token to close this message before the builder is frozen.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationParticipantsListRequestBody redact(ConversationParticipantsListRequestBody value) {
      // Keeps all five fields and drops only the unknown bytes, since none of the fields is a
      // nested message or marked for redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
