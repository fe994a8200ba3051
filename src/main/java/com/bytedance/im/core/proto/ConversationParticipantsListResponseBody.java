/*
 * Holds a reply that carries a single ParticipantsPage and converts it to and from protobuf bytes
 * through the Wire runtime. The ADAPTER singleton does the binary work. Encode writes tag 1 and
 * then any retained unknown bytes. Decode reads tags until the end marker and routes them through
 * a Builder. Redact returns a copy with the nested page redacted. Builder and newBuilder move data
 * between the immutable message and a mutable form, and they carry unknown fields along so that
 * re-encoding keeps them.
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

public final class ConversationParticipantsListResponseBody extends Message<ConversationParticipantsListResponseBody, ConversationParticipantsListResponseBody.Builder> {
  /**
   * Shared codec instance. It is created during class initialization and passed to every instance
   * through the superclass constructor.
   */
  public static final ProtoAdapter<ConversationParticipantsListResponseBody> ADAPTER = new ProtoAdapter_ConversationParticipantsListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Field 1 is a nested message. When it is null, the adapter writes nothing for it and counts
   * zero bytes.
   */
  @SerializedName("participants_page")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ParticipantsPage#ADAPTER"
  )
  public final ParticipantsPage participants_page;

  public ConversationParticipantsListResponseBody(ParticipantsPage participants_page) {
    this(participants_page, ByteString.EMPTY);
  }

  /**
   * Used by build and decode to carry unrecognized fields. The one-argument constructor passes
   * ByteString.EMPTY instead.
   */
  public ConversationParticipantsListResponseBody(ParticipantsPage participants_page, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.participants_page = participants_page;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.participants_page = this.participants_page;
    // Unknown fields are copied so that building from this builder reproduces the same bytes.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prefixes the class name to the JSON that GsonUtil.GSON produces for this object. The
    // SerializedName keys match the protobuf field names.
    return "ConversationParticipantsListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationParticipantsListResponseBody, Builder> {
    public ParticipantsPage participants_page;

    public Builder() {
    }

    public Builder participants_page(ParticipantsPage participants_page) {
      this.participants_page = participants_page;
      return this;
    }

    @Override
    public ConversationParticipantsListResponseBody build() {
      return new ConversationParticipantsListResponseBody(this.participants_page, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationParticipantsListResponseBody extends ProtoAdapter<ConversationParticipantsListResponseBody> {
    ProtoAdapter_ConversationParticipantsListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationParticipantsListResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationParticipantsListResponseBody value) {
      // Gives the size of the body without its own length prefix: the tagged page plus the unknown
      // bytes, which are appended verbatim.
      return ParticipantsPage.ADAPTER.encodedSizeWithTag(1, value.participants_page) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationParticipantsListResponseBody value) throws IOException {
      ParticipantsPage.ADAPTER.encodeWithTag(writer, 1, value.participants_page);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationParticipantsListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessage bracket the read of this length-delimited body. nextTag
      // returns -1 once those bytes are used up.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 occurs more than once, the last page read replaces the earlier ones.
          case 1: builder.participants_page(ParticipantsPage.ADAPTER.decode(reader)); break;
          default: {
            // Any other tag is read raw according to its wire type and kept, so fields this class
            // does not know survive a decode followed by a re-encode.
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
    public ConversationParticipantsListResponseBody redact(ConversationParticipantsListResponseBody value) {
      Builder builder = value.newBuilder();
      if (builder.participants_page != null) builder.participants_page = ParticipantsPage.ADAPTER.redact(builder.participants_page);
      // Redaction also drops unknown fields, because their contents cannot be inspected.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
