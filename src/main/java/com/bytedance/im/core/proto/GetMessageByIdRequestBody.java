/*
 * Holds a request body naming a conversation by string id, int64 short id and int32 type, plus a
 * repeated list of int64 server message ids. It converts to and from protobuf bytes through
 * ADAPTER. The list is the one field with extra rules. The built message keeps an immutable copy,
 * while the Builder keeps a mutable list that decode appends to. newBuilder hands over a fresh
 * mutable copy, so edits never reach the frozen message. Unknown tags are kept on decode and
 * written back after the known fields on encode.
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

public final class GetMessageByIdRequestBody extends Message<GetMessageByIdRequestBody, GetMessageByIdRequestBody.Builder> {
  public static final ProtoAdapter<GetMessageByIdRequestBody> ADAPTER = new ProtoAdapter_GetMessageByIdRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by this class. Unset scalar fields remain null and are skipped
   * when encoding.
   */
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

  /**
   * Never null in a built message, because the Builder starts with an empty list. An empty list
   * encodes to no bytes at all.
   */
  @SerializedName("server_message_ids")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> server_message_ids;

  public GetMessageByIdRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, List<Long> server_message_ids) {
    this(conversation_id, conversation_short_id, conversation_type, server_message_ids, ByteString.EMPTY);
  }

  public GetMessageByIdRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, List<Long> server_message_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    // Copied into an unmodifiable list, so later changes to the caller's list do not alter this
    // message. A null list makes construction fail.
    this.server_message_ids = Internal.immutableCopyOf("server_message_ids", server_message_ids);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    // A mutable copy, so adding ids through the builder leaves this message's list untouched.
    builder.server_message_ids = Internal.copyOf("server_message_ids", this.server_message_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "GetMessageByIdRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageByIdRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public List<Long> server_message_ids;

    public Builder() {
      // Starts empty and mutable because decode appends ids straight into this list, one tag at a
      // time.
      this.server_message_ids = Internal.newMutableList();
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

    public Builder server_message_ids(List<Long> server_message_ids) {
      // Rejects a list that contains a null element. The list itself is stored by reference until
      // build copies it, so the caller's list and the builder share it until then.
      Internal.checkElementsNotNull(server_message_ids);
      this.server_message_ids = server_message_ids;
      return this;
    }

    @Override
    public GetMessageByIdRequestBody build() {
      return new GetMessageByIdRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.server_message_ids, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageByIdRequestBody extends ProtoAdapter<GetMessageByIdRequestBody> {
    ProtoAdapter_GetMessageByIdRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageByIdRequestBody.class);
    }

    @Override
    public int encodedSize(GetMessageByIdRequestBody value) {
      // Each id is written as its own tagged varint. For example, ids [7, 300] add 2 + 3 = 5
      // bytes: each id takes one key byte, 7 fits in one varint byte and 300 needs two.
      // conversation_id "abc" adds 5 bytes: a key byte, a length byte and three bytes of text.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(4, value.server_message_ids) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageByIdRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 4, value.server_message_ids);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageByIdRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 entry adds one id, so ids keep the order they have in the bytes, and
          // duplicates are kept.
          case 4: builder.server_message_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Undeclared tags are read in their raw encoding and stored with their number, so they
            // reappear when this message is encoded.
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
    public GetMessageByIdRequestBody redact(GetMessageByIdRequestBody value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are stripped. The id list and the three conversation fields pass
      // through unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
