/*
 * Holds a ping reply made of a list of MessageBody entries and an optional 64-bit online count,
 * and converts it to and from protobuf bytes with Wire. Decoding fills a Builder whose list starts
 * empty and grows by one entry for each tag 1 it meets. Build then freezes that list into the
 * message. newBuilder copies the list back out, so edits on the builder leave the message
 * untouched. Redact runs each entry through MessageBody's redaction and drops unknown fields.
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

public final class ConversationPingResponseBody extends Message<ConversationPingResponseBody, ConversationPingResponseBody.Builder> {
  public static final ProtoAdapter<ConversationPingResponseBody> ADAPTER = new ProtoAdapter_ConversationPingResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied anywhere here. An absent online_count decodes to null, so a caller that wants zero
   * has to substitute this value itself.
   */
  public static final Long DEFAULT_ONLINE_COUNT = 0L;

  /**
   * Repeated message field. Each element is written as its own tag 1 record, in list order.
   */
  @SerializedName("messages")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  @SerializedName("online_count")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long online_count;

  public ConversationPingResponseBody(List<MessageBody> messages, Long online_count) {
    this(messages, online_count, ByteString.EMPTY);
  }

  public ConversationPingResponseBody(List<MessageBody> messages, Long online_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf stores an unmodifiable copy, so later changes to the caller's list do
    // not reach the message.
    this.messages = Internal.immutableCopyOf("messages", messages);
    this.online_count = online_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.messages = Internal.copyOf("messages", this.messages);
    builder.online_count = this.online_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationPingResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationPingResponseBody, Builder> {
    public List<MessageBody> messages;

    public Long online_count;

    public Builder() {
      // Starts with a mutable empty list so that decode can append to it directly.
      this.messages = Internal.newMutableList();
    }

    public Builder messages(List<MessageBody> messages) {
      // Rejects null elements up front. The list itself is stored as given and is only copied when
      // build runs.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    public Builder online_count(Long online_count) {
      this.online_count = online_count;
      return this;
    }

    @Override
    public ConversationPingResponseBody build() {
      return new ConversationPingResponseBody(this.messages, this.online_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationPingResponseBody extends ProtoAdapter<ConversationPingResponseBody> {
    ProtoAdapter_ConversationPingResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationPingResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationPingResponseBody value) {
      // Example: an empty messages list and an online_count of 5 give 0 + 2 bytes (one key byte
      // for tag 2 and one varint byte for 5), plus the unknown bytes.
      return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.online_count) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationPingResponseBody value) throws IOException {
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.online_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationPingResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 appends one message, so arrival order becomes list order.
          case 1: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          // Tag 2 has no wire type check here. If it appears more than once, the last value read
          // wins.
          case 2: builder.online_count(ProtoAdapter.INT64.decode(reader)); break;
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
    public ConversationPingResponseBody redact(ConversationPingResponseBody value) {
      Builder builder = value.newBuilder();
      // Works on the builder's copy of the list, so the original message stays unredacted.
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
