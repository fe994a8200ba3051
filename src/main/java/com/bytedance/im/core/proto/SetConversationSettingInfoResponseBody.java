/*
 * Wraps a single nested ConversationInfoV2 message under tag 1 and converts it to and from
 * protobuf bytes. Instances are immutable: newBuilder copies the field and the unknown bytes into
 * a Builder, and build makes a new instance. The private adapter sizes, writes, reads and redacts
 * the message. Bytes with tags other than 1 are kept as unknown fields.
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

public final class SetConversationSettingInfoResponseBody extends Message<SetConversationSettingInfoResponseBody, SetConversationSettingInfoResponseBody.Builder> {
  public static final ProtoAdapter<SetConversationSettingInfoResponseBody> ADAPTER = new ProtoAdapter_SetConversationSettingInfoResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("conversation")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER"
  )
  public final ConversationInfoV2 conversation;

  public SetConversationSettingInfoResponseBody(ConversationInfoV2 conversation) {
    // Gives an empty unknown-field buffer, so nothing follows tag 1 when encoded.
    this(conversation, ByteString.EMPTY);
  }

  public SetConversationSettingInfoResponseBody(ConversationInfoV2 conversation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation = conversation;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation = this.conversation;
    // Keeping unknown bytes lets a decoded message be changed and re-sent without losing tags this
    // class does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "SetConversationSettingInfoResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SetConversationSettingInfoResponseBody, Builder> {
    public ConversationInfoV2 conversation;

    public Builder() {
    }

    public Builder conversation(ConversationInfoV2 conversation) {
      this.conversation = conversation;
      return this;
    }

    @Override
    public SetConversationSettingInfoResponseBody build() {
      return new SetConversationSettingInfoResponseBody(this.conversation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetConversationSettingInfoResponseBody extends ProtoAdapter<SetConversationSettingInfoResponseBody> {
    ProtoAdapter_SetConversationSettingInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SetConversationSettingInfoResponseBody.class);
    }

    @Override
    public int encodedSize(SetConversationSettingInfoResponseBody value) {
      // A null conversation adds 0, so an empty message with no unknown fields has size 0.
      return ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetConversationSettingInfoResponseBody value) throws IOException {
      // Writes nothing for a null conversation; the unknown bytes then follow as they are.
      ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetConversationSettingInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reading stops at -1. If tag 1 appears twice, the second decoded conversation replaces the
      // first instead of being merged into it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation(ConversationInfoV2.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are read raw by their wire encoding and kept in the builder.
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
    public SetConversationSettingInfoResponseBody redact(SetConversationSettingInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // Redaction goes down into the nested message through its own adapter; an absent
      // conversation is left null.
      if (builder.conversation != null) builder.conversation = ConversationInfoV2.ADAPTER.redact(builder.conversation);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
