/*
 * Wraps a single required conversation short id as a protobuf message and converts it to and from
 * bytes through Wire. A Builder's build() rejects an unset id, and decode passes through the same
 * check. Any unrecognised tags are kept as unknown fields and written back after tag 1.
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

import okio.ByteString;

public final class ConversationPingRequestBody extends Message<ConversationPingRequestBody, ConversationPingRequestBody.Builder> {
  /**
   * Single codec instance; both constructors pass it to the Message superclass for encoding.
   */
  public static final ProtoAdapter<ConversationPingRequestBody> ADAPTER = new ProtoAdapter_ConversationPingRequestBody();

  private static final long serialVersionUID = 0L;

    @Override
    public String toString() {
        // Produces the class name followed directly by the Gson JSON, with no separator.
        return "ConversationPingRequestBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * This default is never applied to an unset id, so build() still rejects it.
     */
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    @SerializedName("conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long conversation_short_id;

  /**
   * Neither public constructor checks for a null id; only Builder.build() does.
   */
  public ConversationPingRequestBody(Long conversation_short_id) {
    this(conversation_short_id, ByteString.EMPTY);
  }

  public ConversationPingRequestBody(Long conversation_short_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
  }

  @Override
  public Builder newBuilder() {
    // Copies the id and the unknown fields, so edits on the builder leave this instance unchanged.
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ConversationPingRequestBody, Builder> {
    public Long conversation_short_id;

    public Builder() {
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    @Override
    public ConversationPingRequestBody build() {
      // Only absence is checked, so an id of zero or a negative id is accepted.
      if (conversation_short_id == null) {
        throw Internal.missingRequiredFields(conversation_short_id, "conversation_short_id");
      }
      return new ConversationPingRequestBody(conversation_short_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationPingRequestBody extends ProtoAdapter<ConversationPingRequestBody> {
    public ProtoAdapter_ConversationPingRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationPingRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationPingRequestBody value) {
      // For example, id 300 takes two varint bytes, so tag plus value costs 3 bytes; ids from 0 to
      // 127 cost 2.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationPingRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      // Unknown fields follow tag 1 as their original raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationPingRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A repeated tag 1 overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by wire type and kept on the builder for re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Input without tag 1 makes decode throw here instead of returning a message with a null id.
      return builder.build();
    }

    @Override
    public ConversationPingRequestBody redact(ConversationPingRequestBody value) {
      // Only unknown fields are dropped; the id is kept, and build() requires it to be set.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
