/*
 * Holds a response body made of a repeated list of MessageBody values under tag 1, and converts it
 * to and from protobuf bytes through ADAPTER. The MessageBody adapter encodes each element as its
 * own tagged, length-delimited entry. Decode rebuilds the list by appending one element per entry,
 * in order. The built message holds an immutable copy of the list, while Builder and newBuilder
 * work on mutable ones.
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

public final class GetMessageByIdResponseBody extends Message<GetMessageByIdResponseBody, GetMessageByIdResponseBody.Builder> {
  public static final ProtoAdapter<GetMessageByIdResponseBody> ADAPTER = new ProtoAdapter_GetMessageByIdResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("messages")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  public GetMessageByIdResponseBody(List<MessageBody> messages) {
    this(messages, ByteString.EMPTY);
  }

  public GetMessageByIdResponseBody(List<MessageBody> messages, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Frozen copy, so the built message cannot change through the list passed in. A null list is
    // refused.
    this.messages = Internal.immutableCopyOf("messages", messages);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.messages = Internal.copyOf("messages", this.messages);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "GetMessageByIdResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageByIdResponseBody, Builder> {
    public List<MessageBody> messages;

    public Builder() {
      // Starts empty and mutable so decode can append elements directly.
      this.messages = Internal.newMutableList();
    }

    public Builder messages(List<MessageBody> messages) {
      // Null elements are rejected here rather than failing later during encoding.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    @Override
    public GetMessageByIdResponseBody build() {
      return new GetMessageByIdResponseBody(this.messages, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageByIdResponseBody extends ProtoAdapter<GetMessageByIdResponseBody> {
    ProtoAdapter_GetMessageByIdResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageByIdResponseBody.class);
    }

    @Override
    public int encodedSize(GetMessageByIdResponseBody value) {
      // Sums, over all elements, one key byte, a length prefix and the body size, then adds the
      // unknown bytes. An empty list contributes 0.
      return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageByIdResponseBody value) throws IOException {
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageByIdResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Appends one MessageBody per tag-1 entry, even when other tags come between entries.
          case 1: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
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
    public GetMessageByIdResponseBody redact(GetMessageByIdResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts each element in the builder's list, which newBuilder created as a copy. The
      // original message's list keeps its unredacted elements.
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
