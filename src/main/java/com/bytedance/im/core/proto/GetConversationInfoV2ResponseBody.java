/*
 * Holds a response body made of one optional nested ConversationInfoV2 under tag 1, and converts
 * it to and from protobuf bytes through ADAPTER. Decoding reads tags until the message ends. Tag 1
 * goes to the nested ConversationInfoV2 adapter, and every other tag is kept as raw unknown
 * fields. Encoding writes tag 1 and then replays those unknown bytes, so a decode followed by an
 * encode keeps tags this class does not declare. Instances are immutable: changes go through
 * newBuilder, the Builder setter and build.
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

public final class GetConversationInfoV2ResponseBody extends Message<GetConversationInfoV2ResponseBody, GetConversationInfoV2ResponseBody.Builder> {
  /**
   * Single codec instance. It is passed to the superclass in the constructor and used for size,
   * encode, decode and redact.
   */
  public static final ProtoAdapter<GetConversationInfoV2ResponseBody> ADAPTER = new ProtoAdapter_GetConversationInfoV2ResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("conversation_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER"
  )
  public final ConversationInfoV2 conversation_info;

  public GetConversationInfoV2ResponseBody(ConversationInfoV2 conversation_info) {
    this(conversation_info, ByteString.EMPTY);
  }

  /**
   * Keeps the given unknown-field bytes. build and decode reach this constructor with whatever the
   * Builder collected, while the shorter constructor passes ByteString.EMPTY.
   */
  public GetConversationInfoV2ResponseBody(ConversationInfoV2 conversation_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_info = conversation_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_info = this.conversation_info;
    // Carries the unknown fields over, so a message rebuilt from this builder still writes them
    // back on encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Appends the Gson JSON form, whose keys come from the SerializedName annotations.
    return "GetConversationInfoV2ResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetConversationInfoV2ResponseBody, Builder> {
    public ConversationInfoV2 conversation_info;

    public Builder() {
    }

    public Builder conversation_info(ConversationInfoV2 conversation_info) {
      this.conversation_info = conversation_info;
      return this;
    }

    @Override
    public GetConversationInfoV2ResponseBody build() {
      return new GetConversationInfoV2ResponseBody(this.conversation_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetConversationInfoV2ResponseBody extends ProtoAdapter<GetConversationInfoV2ResponseBody> {
    ProtoAdapter_GetConversationInfoV2ResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetConversationInfoV2ResponseBody.class);
    }

    @Override
    public int encodedSize(GetConversationInfoV2ResponseBody value) {
      // Must equal the number of bytes encode writes, because an enclosing writer uses this value
      // as the length prefix. A null conversation_info adds 0, and unknown fields count at their
      // raw byte length.
      return ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetConversationInfoV2ResponseBody value) throws IOException {
      ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetConversationInfoV2ResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up. A repeated tag 1 replaces the
      // earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_info(ConversationInfoV2.ADAPTER.decode(reader)); break;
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
    public GetConversationInfoV2ResponseBody redact(GetConversationInfoV2ResponseBody value) {
      Builder builder = value.newBuilder();
      // The nested adapter is called only when a value is present. Unknown fields are then
      // dropped, so the redacted result carries no uninterpreted bytes.
      if (builder.conversation_info != null) builder.conversation_info = ConversationInfoV2.ADAPTER.redact(builder.conversation_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
