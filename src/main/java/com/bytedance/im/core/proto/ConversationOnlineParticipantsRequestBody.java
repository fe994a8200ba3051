/*
 * Carries a conversation short id, a cursor, a limit, a conversation type and an optional mark
 * type, and converts them to and from protobuf bytes through Wire. Callers fill a Builder, and its
 * build() insists that the four required fields are set. The static ADAPTER sizes the fields and
 * writes them in tag order 1 to 5. Its decode reads tags into a fresh Builder and ends with the
 * same build() check. Unrecognised tags are kept as unknown fields and written again after the
 * known ones, so a decode and encode round trip keeps them; newBuilder() copies an instance for
 * edits.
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

/**
 * 查询会话中所有在线成员
 */
public final class ConversationOnlineParticipantsRequestBody extends Message<ConversationOnlineParticipantsRequestBody, ConversationOnlineParticipantsRequestBody.Builder> {
  /**
   * Single codec instance for this message; every constructor hands it to the Message superclass,
   * which uses it when the message is encoded.
   */
  public static final ProtoAdapter<ConversationOnlineParticipantsRequestBody> ADAPTER = new ProtoAdapter_ConversationOnlineParticipantsRequestBody();

  private static final long serialVersionUID = 0L;

    @Override
    public String toString() {
        // Output is the class name followed directly by the Gson JSON of this object, with no
        // separator between them.
        return "ConversationOnlineParticipantsRequestBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * These proto2 defaults are never substituted for unset values, so a missing required field
     * still makes build() fail rather than falling back to them.
     */
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    public static final Long DEFAULT_CURSOR = 0L;

    public static final Long DEFAULT_LIMIT = 0L;

    public static final Integer DEFAULT_CONV_TYPE = 0;

    public static final String DEFAULT_MARK_TYPE = "";

    /**
     * The INT64 fields cost one tag byte plus 1 to 10 varint bytes each; a negative value always
     * takes the full 10.
     */
    @SerializedName("conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long conversation_short_id;

    @SerializedName("cursor")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long cursor;

    @SerializedName("limit")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long limit;

    @SerializedName("conv_type")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer conv_type;

    /**
     * The only optional field: when it is null, encodedSize and encode skip it entirely, and
     * build() accepts its absence.
     */
    @SerializedName("mark_type")
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String mark_type;

  /**
   * Convenience constructor for messages without unknown fields; like the full constructor, it
   * performs no required-field check, unlike Builder.build().
   */
  public ConversationOnlineParticipantsRequestBody(Long conversation_short_id, Long cursor, Long limit, Integer conv_type, String mark_type) {
    this(conversation_short_id, cursor, limit, conv_type, mark_type, ByteString.EMPTY);
  }

  public ConversationOnlineParticipantsRequestBody(Long conversation_short_id, Long cursor, Long limit, Integer conv_type, String mark_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.cursor = cursor;
    this.limit = limit;
    this.conv_type = conv_type;
    this.mark_type = mark_type;
  }

  /**
   * Copies every field and the retained unknown fields into a fresh Builder, so edits on the
   * builder never touch this instance; redact relies on this copy.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    builder.cursor = cursor;
    builder.limit = limit;
    builder.conv_type = conv_type;
    builder.mark_type = mark_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ConversationOnlineParticipantsRequestBody, Builder> {
    public Long conversation_short_id;

    public Long cursor;

    public Long limit;

    public Integer conv_type;

    public String mark_type;

    public Builder() {
    }

    /**
     * Each setter stores the value as given, including null, and returns the builder for chaining;
     * validation waits until build().
     */
    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    public Builder conv_type(Integer conv_type) {
      this.conv_type = conv_type;
      return this;
    }

    public Builder mark_type(String mark_type) {
      this.mark_type = mark_type;
      return this;
    }

    @Override
    public ConversationOnlineParticipantsRequestBody build() {
      // mark_type is not checked, so a builder with only the four required fields set builds
      // successfully.
      if (conversation_short_id == null
              || cursor == null
              || limit == null
              || conv_type == null) {
        // The exception names each argument that is null; for example, with only limit unset it
        // names limit alone.
        throw Internal.missingRequiredFields(conversation_short_id, "conversation_short_id",
            cursor, "cursor",
            limit, "limit",
            conv_type, "conv_type");
      }
      // buildUnknownFields packages what addUnknownField and addUnknownFields collected, so a
      // decoded message keeps tags it did not recognise.
      return new ConversationOnlineParticipantsRequestBody(conversation_short_id, cursor, limit, conv_type, mark_type, super.buildUnknownFields());
    }
  }

  /**
   * LENGTH_DELIMITED because a message appears inside another message as a length-prefixed block
   * of bytes.
   */
  private static final class ProtoAdapter_ConversationOnlineParticipantsRequestBody extends ProtoAdapter<ConversationOnlineParticipantsRequestBody> {
    public ProtoAdapter_ConversationOnlineParticipantsRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationOnlineParticipantsRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationOnlineParticipantsRequestBody value) {
      // Must equal the bytes encode writes, since the size serves as the length prefix when this
      // message is nested. For example, id 5, cursor 0, limit 20, conv_type 1 and no mark_type
      // give 2+2+2+2+0 = 8 bytes, plus any unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.cursor)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.limit)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.conv_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.mark_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationOnlineParticipantsRequestBody value) throws IOException {
      // Fields go out in ascending tag order; a null value, possible for mark_type or for
      // instances made through the public constructors, writes nothing.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.limit);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.conv_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.mark_type);
      // Unknown fields are appended after the known ones as their original raw bytes.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationOnlineParticipantsRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage limits the reader to this message's bytes and returns a token that endMessage
      // must receive, which keeps nested reads aligned.
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes run out; tags may arrive in any order, and a
      // repeated tag overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.conv_type(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.mark_type(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unrecognised tag is decoded by its wire type alone and stored on the builder, so
            // encode can write it back unchanged.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Decoding runs the same required-field check, so input lacking tag 1, 2, 3 or 4 makes
      // decode throw instead of returning a partial message.
      return builder.build();
    }

    @Override
    public ConversationOnlineParticipantsRequestBody redact(ConversationOnlineParticipantsRequestBody value) {
      // Redaction here only strips unknown fields; no field is marked redacted, so all five known
      // values survive. Because it goes through build(), the required fields must be set.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
