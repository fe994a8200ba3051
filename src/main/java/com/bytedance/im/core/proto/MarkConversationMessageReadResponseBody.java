/*
 * Wire protobuf message with no declared fields, so its whole content is unknownFields. Decode
 * stores every tag it meets there, encode writes those bytes back unchanged, and the builder only
 * carries them. A payload with extra fields therefore round-trips without loss.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class MarkConversationMessageReadResponseBody extends Message<MarkConversationMessageReadResponseBody, MarkConversationMessageReadResponseBody.Builder> {
  private static final long serialVersionUID = 0L;

  public static final ProtoAdapter<MarkConversationMessageReadResponseBody> ADAPTER = new ProtoAdapter_MarkConversationMessageReadResponseBody();

  /**
   * Creates a message with no bytes at all, whose encoded size is 0.
   */
  public MarkConversationMessageReadResponseBody() {
    this(ByteString.EMPTY);
  }

  public MarkConversationMessageReadResponseBody(ByteString unknownFields) {
    super(ADAPTER, unknownFields);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MarkConversationMessageReadResponseBody" + GsonUtil.GSON.toJson(this);
  }

  private static final class ProtoAdapter_MarkConversationMessageReadResponseBody extends ProtoAdapter<MarkConversationMessageReadResponseBody> {
    public ProtoAdapter_MarkConversationMessageReadResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkConversationMessageReadResponseBody.class);
    }

    @Override
    public int encodedSize(MarkConversationMessageReadResponseBody value) {
      // The size is the length of the retained unknown bytes, for example 0 for a freshly built
      // body.
      return value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkConversationMessageReadResponseBody value) throws IOException {
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkConversationMessageReadResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The switch has only a default branch, so every tag is treated as unknown and kept.
        switch (tag) {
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
    public MarkConversationMessageReadResponseBody redact(MarkConversationMessageReadResponseBody value) {
      // Clearing the unknown fields leaves an empty message, since nothing else is stored.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Holds only the unknown fields added by decode or newBuilder, so build has nothing to check and
   * never fails.
   */
  public static final class Builder extends Message.Builder<MarkConversationMessageReadResponseBody, Builder> {
    public Builder() {
    }

    @Override
    public MarkConversationMessageReadResponseBody build() {
      return new MarkConversationMessageReadResponseBody(super.buildUnknownFields());
    }
  }
}
