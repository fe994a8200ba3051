/*
 * Wire message holding an optional nested ConversationInfoV2, an int32 status, an int64 check_code
 * and two strings, plus the adapter that converts it to and from protobuf bytes. It has no
 * collections, so the constructor stores each argument as given and newBuilder() copies
 * references. The adapter writes the five fields in tag order with unknown fields last, and
 * decodes by filling a fresh Builder and calling build(). The nested conversation is written and
 * read as a length-delimited submessage through ConversationInfoV2.ADAPTER. toString returns the
 * class name followed by JSON from GsonUtil.GSON.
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

public final class CreateConversationV2ResponseBody extends Message<CreateConversationV2ResponseBody, CreateConversationV2ResponseBody.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, which routes all encoding, decoding,
   * sizing and redaction for the message through it.
   */
  public static final ProtoAdapter<CreateConversationV2ResponseBody> ADAPTER = new ProtoAdapter_CreateConversationV2ResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_EXTRA_INFO = "";

  public static final Long DEFAULT_CHECK_CODE = 0L;

  public static final String DEFAULT_CHECK_MESSAGE = "";

  @SerializedName("conversation")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER"
  )
  public final ConversationInfoV2 conversation;

  @SerializedName("status")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("extra_info")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  @SerializedName("check_code")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long check_code;

  @SerializedName("check_message")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String check_message;

  public CreateConversationV2ResponseBody(ConversationInfoV2 conversation, Integer status, String extra_info, Long check_code, String check_message) {
    // Shorthand for a response with no unknown fields.
    this(conversation, status, extra_info, check_code, check_message, ByteString.EMPTY);
  }

  public CreateConversationV2ResponseBody(ConversationInfoV2 conversation, Integer status, String extra_info, Long check_code, String check_message, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation = conversation;
    this.status = status;
    this.extra_info = extra_info;
    this.check_code = check_code;
    this.check_message = check_message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder shares the same ConversationInfoV2 instance rather than a copy of it.
    builder.conversation = this.conversation;
    builder.status = this.status;
    builder.extra_info = this.extra_info;
    builder.check_code = this.check_code;
    builder.check_message = this.check_message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "CreateConversationV2ResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<CreateConversationV2ResponseBody, Builder> {
    public ConversationInfoV2 conversation;

    public Integer status;

    public String extra_info;

    public Long check_code;

    public String check_message;

    /**
     * All fields start null, and build() accepts any of them left null.
     */
    public Builder() {
    }

    public Builder conversation(ConversationInfoV2 conversation) {
      this.conversation = conversation;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    public Builder check_code(Long check_code) {
      this.check_code = check_code;
      return this;
    }

    public Builder check_message(String check_message) {
      this.check_message = check_message;
      return this;
    }

    @Override
    public CreateConversationV2ResponseBody build() {
      return new CreateConversationV2ResponseBody(this.conversation, this.status, this.extra_info, this.check_code, this.check_message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateConversationV2ResponseBody extends ProtoAdapter<CreateConversationV2ResponseBody> {
    ProtoAdapter_CreateConversationV2ResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateConversationV2ResponseBody.class);
    }

    @Override
    public int encodedSize(CreateConversationV2ResponseBody value) {
      // Must match the length encode produces. A null conversation or scalar adds 0, while a
      // present conversation adds its key byte, a length varint and its own encoded size. Example:
      // status 0 still counts 2 bytes (key 16 plus one varint byte), because only null is skipped.
      return ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.extra_info) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.check_code) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.check_message) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateConversationV2ResponseBody value) throws IOException {
      ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.extra_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.check_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.check_message);
      // Unknown fields go last, copied exactly as they were decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateConversationV2ResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1 at the bounds set by beginMessage, and endMessage
      // must then be called with the same token. Fields absent from the input stay null and do not
      // take the DEFAULT_ values.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // ConversationInfoV2.ADAPTER reads the nested message inside its own length bounds. If
          // tag 1 appears twice, the later conversation replaces the earlier one rather than
          // merging with it.
          case 1: builder.conversation(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.check_code(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.check_message(ProtoAdapter.STRING.decode(reader)); break;
          // Tags this schema does not know are read raw by their wire type and stored so encode
          // can emit them again.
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
    public CreateConversationV2ResponseBody redact(CreateConversationV2ResponseBody value) {
      Builder builder = value.newBuilder();
      // The null check means only a present conversation is handed to
      // ConversationInfoV2.ADAPTER.redact, and its result replaces the builder's reference.
      // Unknown fields are dropped afterwards.
      if (builder.conversation != null) builder.conversation = ConversationInfoV2.ADAPTER.redact(builder.conversation);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
