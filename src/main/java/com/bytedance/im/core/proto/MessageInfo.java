/*
 * Wraps a MessageBody together with a MessageStatus and a separate index_in_conversation_v2 value
 * as one immutable Wire protobuf message. Builder collects the three fields, and build() passes
 * them with any unknown bytes to the full constructor. ADAPTER encodes the fields in tag order,
 * delegating the body to MessageBody.ADAPTER, and decodes them back into a Builder. newBuilder()
 * copies an instance back into a Builder, and toString() prints the fields as Gson JSON.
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

public final class MessageInfo extends Message<MessageInfo, MessageInfo.Builder> {
  public static final ProtoAdapter<MessageInfo> ADAPTER = new ProtoAdapter_MessageInfo();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied anywhere in this class, so an unset index_in_conversation_v2 stays null.
   */
  public static final Long DEFAULT_INDEX_IN_CONVERSATION_V2 = 0L;

  @SerializedName("body")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
  )
  public final MessageBody body;

  /**
   * Enum field, encoded as its number. Decoding an unknown number does not fail; the value lands
   * in the unknown fields instead.
   */
  @SerializedName("status")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.MessageStatus#ADAPTER"
  )
  public final MessageStatus status;

  @SerializedName("index_in_conversation_v2")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation_v2;

  public MessageInfo(MessageBody body, MessageStatus status, Long index_in_conversation_v2) {
    this(body, status, index_in_conversation_v2, ByteString.EMPTY);
  }

  public MessageInfo(MessageBody body, MessageStatus status, Long index_in_conversation_v2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.body = body;
    this.status = status;
    this.index_in_conversation_v2 = index_in_conversation_v2;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.body = this.body;
    builder.status = this.status;
    builder.index_in_conversation_v2 = this.index_in_conversation_v2;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MessageInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<MessageInfo, Builder> {
    public MessageBody body;

    public MessageStatus status;

    public Long index_in_conversation_v2;

    public Builder() {
    }

    public Builder body(MessageBody body) {
      this.body = body;
      return this;
    }

    public Builder status(MessageStatus status) {
      this.status = status;
      return this;
    }

    public Builder index_in_conversation_v2(Long index_in_conversation_v2) {
      this.index_in_conversation_v2 = index_in_conversation_v2;
      return this;
    }

    @Override
    public MessageInfo build() {
      return new MessageInfo(this.body, this.status, this.index_in_conversation_v2, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageInfo extends ProtoAdapter<MessageInfo> {
    ProtoAdapter_MessageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageInfo.class);
    }

    @Override
    public int encodedSize(MessageInfo value) {
      // A null body or status adds nothing. A present body adds its tag byte, a length prefix and
      // the size that MessageBody.ADAPTER computes for it.
      return MessageBody.ADAPTER.encodedSizeWithTag(1, value.body) + MessageStatus.ADAPTER.encodedSizeWithTag(2, value.status) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.index_in_conversation_v2) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageInfo value) throws IOException {
      MessageBody.ADAPTER.encodeWithTag(writer, 1, value.body);
      MessageStatus.ADAPTER.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.index_in_conversation_v2);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.body(MessageBody.ADAPTER.decode(reader)); break;
          // An unrecognized status number raises EnumConstantNotFoundException. The catch stores
          // that number under tag 2 as a VARINT unknown field, so status stays null but
          // re-encoding writes the number back.
          case 2: {
            try {
              builder.status(MessageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
          // Tags other than 1 to 3 are read raw and kept as unknown fields, as in MessageBody.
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
    public MessageInfo redact(MessageInfo value) {
      // Redacts the nested body, which also clears the body's own unknown fields, then clears this
      // message's unknown fields. status and the index are kept.
      Builder builder = value.newBuilder();
      if (builder.body != null) builder.body = MessageBody.ADAPTER.redact(builder.body);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
