/*
 * Holds a read-receipt query for one conversation as an immutable Wire protobuf message: a
 * conversation short id, a conversation type and a list of message ids. Values are gathered in the
 * Builder and frozen by build(), which passes them, with any collected unknown fields, to the
 * four-argument constructor. ADAPTER writes the message as tagged fields 1 to 3 and reads it back
 * by filling a fresh Builder. encodedSize, encode and decode must agree on the same tags, so a new
 * field has to be added to all three, to the Builder and to newBuilder.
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

public final class GetMessageReadReceiptRequestBody extends Message<GetMessageReadReceiptRequestBody, GetMessageReadReceiptRequestBody.Builder> {
  public static final ProtoAdapter<GetMessageReadReceiptRequestBody> ADAPTER = new ProtoAdapter_GetMessageReadReceiptRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and the decoder never apply these defaults, so a field absent on the wire
   * stays null and a caller must fall back to these constants itself.
   */
  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("message_ids")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> message_ids;

  public GetMessageReadReceiptRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> message_ids) {
    this(conversation_short_id, conversation_type, message_ids, ByteString.EMPTY);
  }

  /**
   * unknownFields keeps tags this class does not know, so encode can write them back. Wire's
   * immutableCopyOf throws NullPointerException for a null message_ids, so pass an empty list
   * rather than null.
   */
  public GetMessageReadReceiptRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> message_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.message_ids = Internal.immutableCopyOf("message_ids", message_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    // Hands the builder its own mutable list, so ids added through the builder do not change this
    // message.
    builder.message_ids = Internal.copyOf("message_ids", this.message_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the class name followed directly by Gson's JSON form, with keys taken from the
    // SerializedName annotations.
    return "GetMessageReadReceiptRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageReadReceiptRequestBody, Builder> {
    public Long conversation_short_id;

    public Integer conversation_type;

    public List<Long> message_ids;

    public Builder() {
      // Starts with an empty mutable list because decode appends each tag-3 value straight into
      // it.
      this.message_ids = Internal.newMutableList();
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder message_ids(List<Long> message_ids) {
      // Throws NullPointerException for a null list or a null element. The list is kept by
      // reference until build().
      Internal.checkElementsNotNull(message_ids);
      this.message_ids = message_ids;
      return this;
    }

    @Override
    public GetMessageReadReceiptRequestBody build() {
      return new GetMessageReadReceiptRequestBody(this.conversation_short_id, this.conversation_type, this.message_ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageReadReceiptRequestBody extends ProtoAdapter<GetMessageReadReceiptRequestBody> {
    ProtoAdapter_GetMessageReadReceiptRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageReadReceiptRequestBody.class);
    }

    @Override
    public int encodedSize(GetMessageReadReceiptRequestBody value) {
      // Null fields and an empty list add zero. Example: a short id of 300 costs one key byte plus
      // two varint bytes, 3 in all; message_ids [5, 6] cost two bytes each, 4 in all; with a null
      // type the total is 7 plus the unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.message_ids) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageReadReceiptRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      // The list is repeated, not packed, so each id is written as its own tag-3 entry and an
      // empty list writes nothing.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.message_ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageReadReceiptRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. If a scalar tag appears twice, the
      // setter keeps the last value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.message_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          // A tag this class does not know is read in its raw wire form and stored, so re-encoding
          // keeps it.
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
    public GetMessageReadReceiptRequestBody redact(GetMessageReadReceiptRequestBody value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so redaction only drops the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
