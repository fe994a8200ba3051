/*
 * Holds an immutable Wire protobuf message with five optional fields: a 64-bit conversation short
 * id, two enum fields for conversation type and block action, and a 64-bit cursor and limit.
 * Callers fill a Builder, or start from newBuilder on an existing message, and build() freezes the
 * values along with any unknown-field bytes. The nested adapter writes the fields in tag order 1
 * to 5 and reads them back in any order. It keeps unrecognized tags, and enum numbers with no
 * matching constant, as unknown fields, so they are written out again unchanged.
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

public final class ConversationGetBlockMemberListRequestBody extends Message<ConversationGetBlockMemberListRequestBody, ConversationGetBlockMemberListRequestBody.Builder> {
  /**
   * The one adapter shared by all instances; every constructor hands it to Message, so size,
   * encoding and redaction of this type all run through the private class at the bottom.
   */
  public static final ProtoAdapter<ConversationGetBlockMemberListRequestBody> ADAPTER = new ProtoAdapter_ConversationGetBlockMemberListRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Long DEFAULT_CURSOR = 0L;

  public static final Long DEFAULT_LIMIT = 0L;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conv_type")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.ConversationType#ADAPTER"
  )
  public final ConversationType conv_type;

  @SerializedName("block_action")
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.BlockAction#ADAPTER"
  )
  public final BlockAction block_action;

  @SerializedName("cursor")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @SerializedName("limit")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long limit;

  /**
   * Any argument may be null, which leaves that field out of the encoding; this form attaches no
   * unknown fields.
   */
  public ConversationGetBlockMemberListRequestBody(Long conversation_short_id, ConversationType conv_type, BlockAction block_action, Long cursor, Long limit) {
    this(conversation_short_id, conv_type, block_action, cursor, limit, ByteString.EMPTY);
  }

  public ConversationGetBlockMemberListRequestBody(Long conversation_short_id, ConversationType conv_type, BlockAction block_action, Long cursor, Long limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.conv_type = conv_type;
    this.block_action = block_action;
    this.cursor = cursor;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = this.conversation_short_id;
    builder.conv_type = this.conv_type;
    builder.block_action = this.block_action;
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name is followed directly by the JSON that the shared Gson instance produces, with
    // keys taken from @SerializedName.
    return "ConversationGetBlockMemberListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Setters store the value and return this for chaining; a field that is never set stays null in
   * the built message.
   */
  public static final class Builder extends Message.Builder<ConversationGetBlockMemberListRequestBody, Builder> {
    public Long conversation_short_id;

    public ConversationType conv_type;

    public BlockAction block_action;

    public Long cursor;

    public Long limit;

    public Builder() {
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conv_type(ConversationType conv_type) {
      this.conv_type = conv_type;
      return this;
    }

    public Builder block_action(BlockAction block_action) {
      this.block_action = block_action;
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

    @Override
    public ConversationGetBlockMemberListRequestBody build() {
      // Unknown fields added while decoding, or copied in by newBuilder, are packed into bytes
      // here and attached to the new message.
      return new ConversationGetBlockMemberListRequestBody(this.conversation_short_id, this.conv_type, this.block_action, this.cursor, this.limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationGetBlockMemberListRequestBody extends ProtoAdapter<ConversationGetBlockMemberListRequestBody> {
    ProtoAdapter_ConversationGetBlockMemberListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationGetBlockMemberListRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationGetBlockMemberListRequestBody value) {
      // Must match what encode writes, byte for byte, and a null field adds 0. Example:
      // conversation_short_id 300 costs 3 bytes (one key byte for tag 1 plus a two-byte varint),
      // while a negative cursor costs 11, because INT64 writes negatives as ten-byte varints.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ConversationType.ADAPTER.encodedSizeWithTag(2, value.conv_type) + BlockAction.ADAPTER.encodedSizeWithTag(3, value.block_action) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.limit) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationGetBlockMemberListRequestBody value) throws IOException {
      // Wire skips a null value here, so an unset field writes nothing at all.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ConversationType.ADAPTER.encodeWithTag(writer, 2, value.conv_type);
      BlockAction.ADAPTER.encodeWithTag(writer, 3, value.block_action);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.limit);
      // The unknown-field bytes go out raw after the known fields, so tags this class does not
      // define are passed on.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationGetBlockMemberListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once this message's bytes are used up; if a tag repeats, the later
      // value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: {
            try {
              builder.conv_type(ConversationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // A number with no ConversationType constant leaves conv_type null but keeps the
              // number as a varint unknown field under tag 2, so re-encoding still sends it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: {
            try {
              builder.block_action(BlockAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same fallback for block_action, kept under tag 3.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 4: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read raw according to its wire type and stored as unknown instead
            // of being dropped.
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
    public ConversationGetBlockMemberListRequestBody redact(ConversationGetBlockMemberListRequestBody value) {
      // Keeps all five known fields and drops only the unknown-field bytes; no field here is
      // marked for redaction and none is a nested message.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
