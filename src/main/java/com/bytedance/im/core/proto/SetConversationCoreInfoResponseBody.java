/*
 * Holds one immutable protobuf message with two optional fields, a nested ConversationCoreInfo
 * under tag 1 and an int32 status under tag 2, and converts it to and from wire bytes. To change a
 * value, call newBuilder, which copies both fields and any unknown-field bytes into a mutable
 * Builder; build then makes a fresh instance. The private adapter does all the wire work.
 * encodedSize and encode walk the same fields in the same tag order, decode fills a Builder tag by
 * tag, and redact drops unknown fields and redacts the nested message.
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

public final class SetConversationCoreInfoResponseBody extends Message<SetConversationCoreInfoResponseBody, SetConversationCoreInfoResponseBody.Builder> {
  /**
   * One adapter is shared by every instance and handed to the Message superclass in each
   * constructor call, so it must be initialised before any instance is built.
   */
  public static final ProtoAdapter<SetConversationCoreInfoResponseBody> ADAPTER = new ProtoAdapter_SetConversationCoreInfoResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding does not apply this constant: a message with no tag 2 yields status null, not 0.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @SerializedName("conversation_core_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
  )
  public final ConversationCoreInfo conversation_core_info;

  @SerializedName("status")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public SetConversationCoreInfoResponseBody(ConversationCoreInfo conversation_core_info, Integer status) {
    // Meant for building from code: with an empty unknown-field buffer, encode writes nothing
    // after the known fields.
    this(conversation_core_info, status, ByteString.EMPTY);
  }

  public SetConversationCoreInfoResponseBody(ConversationCoreInfo conversation_core_info, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_core_info = conversation_core_info;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_core_info = this.conversation_core_info;
    builder.status = this.status;
    // Carrying the unknown bytes over keeps tags this class does not read, so a message rebuilt
    // from this builder encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "SetConversationCoreInfoResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SetConversationCoreInfoResponseBody, Builder> {
    public ConversationCoreInfo conversation_core_info;

    public Integer status;

    public Builder() {
    }

    public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
      this.conversation_core_info = conversation_core_info;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public SetConversationCoreInfoResponseBody build() {
      return new SetConversationCoreInfoResponseBody(this.conversation_core_info, this.status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetConversationCoreInfoResponseBody extends ProtoAdapter<SetConversationCoreInfoResponseBody> {
    ProtoAdapter_SetConversationCoreInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SetConversationCoreInfoResponseBody.class);
    }

    @Override
    public int encodedSize(SetConversationCoreInfoResponseBody value) {
      // Must match what encode writes byte for byte. Null fields count as zero; for example,
      // status 5 alone costs one key byte (tag 2 as a varint, 16) plus one value byte, 2 bytes in
      // all.
      return ConversationCoreInfo.ADAPTER.encodedSizeWithTag(1, value.conversation_core_info) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetConversationCoreInfoResponseBody value) throws IOException {
      ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 1, value.conversation_core_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      // Unknown fields always go after the known ones, whatever their position was in the bytes
      // that were decoded.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetConversationCoreInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bounds. A repeated tag calls the setter
      // again, so the last occurrence replaces the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Any tag other than 1 or 2 is read with a raw adapter picked by its wire encoding and
            // kept as an unknown field, not dropped.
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
    public SetConversationCoreInfoResponseBody redact(SetConversationCoreInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its own adapter; the null check skips an absent tag
      // 1.
      if (builder.conversation_core_info != null) builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
