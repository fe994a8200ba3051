/*
 * Carries a conversation's string id, 64-bit short id and integer type, a BlockStatus enum and a
 * boolean flag, under tags 1 to 5. All five are single optional values that stay null when absent.
 * The builder sets them, build freezes them together with the unknown-field bytes, and the adapter
 * writes and reads them in tag order. An enum number this build does not know is kept as an
 * unknown field rather than failing decode.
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

public final class BlockConversationRequestBody extends Message<BlockConversationRequestBody, BlockConversationRequestBody.Builder> {
  public static final ProtoAdapter<BlockConversationRequestBody> ADAPTER = new ProtoAdapter_BlockConversationRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * These zero values are not applied by decode, so a field missing from the bytes stays null
   * rather than taking its default.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONV_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Boolean DEFAULT_BLOCK_NORMAL_ONLY = false;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conv_short_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conv_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("block_status")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.BlockStatus#ADAPTER"
  )
  public final BlockStatus block_status;

  @SerializedName("block_normal_only")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean block_normal_only;

  public BlockConversationRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, Boolean block_normal_only) {
    this(conversation_id, conv_short_id, conversation_type, block_status, block_normal_only, ByteString.EMPTY);
  }

  public BlockConversationRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, Boolean block_normal_only, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Values are stored as given, with no defaulting; a null marks the field as unset and it will
    // not be encoded.
    this.conversation_id = conversation_id;
    this.conv_short_id = conv_short_id;
    this.conversation_type = conversation_type;
    this.block_status = block_status;
    this.block_normal_only = block_normal_only;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conv_short_id = this.conv_short_id;
    builder.conversation_type = this.conversation_type;
    builder.block_status = this.block_status;
    builder.block_normal_only = this.block_normal_only;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BlockConversationRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlockConversationRequestBody, Builder> {
    public String conversation_id;

    public Long conv_short_id;

    public Integer conversation_type;

    public BlockStatus block_status;

    public Boolean block_normal_only;

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conv_short_id(Long conv_short_id) {
      this.conv_short_id = conv_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder block_status(BlockStatus block_status) {
      this.block_status = block_status;
      return this;
    }

    public Builder block_normal_only(Boolean block_normal_only) {
      this.block_normal_only = block_normal_only;
      return this;
    }

    @Override
    public BlockConversationRequestBody build() {
      // Any enum numbers saved during decode travel with the unknown-field bytes into the new
      // message.
      return new BlockConversationRequestBody(this.conversation_id, this.conv_short_id, this.conversation_type, this.block_status, this.block_normal_only, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlockConversationRequestBody extends ProtoAdapter<BlockConversationRequestBody> {
    ProtoAdapter_BlockConversationRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BlockConversationRequestBody.class);
    }

    @Override
    public int encodedSize(BlockConversationRequestBody value) {
      // Must equal the bytes encode writes, and each null field counts zero. A non-null false is
      // still counted: tag 5 set to false costs 2 bytes, one key byte (5<<3 = 40) and one value
      // byte 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conv_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + BlockStatus.ADAPTER.encodedSizeWithTag(4, value.block_status) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.block_normal_only) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlockConversationRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conv_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      BlockStatus.ADAPTER.encodeWithTag(writer, 4, value.block_status);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.block_normal_only);
      // Unknown fields, including enum numbers saved during decode, are appended after the known
      // fields rather than in tag order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlockConversationRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conv_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // BlockStatus.ADAPTER throws when the number has no constant. The catch leaves
          // block_status null and keeps the raw number as a varint unknown field under tag 4, so
          // re-encoding writes it back instead of losing it.
          case 4: {
            try {
              builder.block_status(BlockStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Reads a varint as a boolean; if tag 5 repeats, the last value wins.
          case 5: builder.block_normal_only(ProtoAdapter.BOOL.decode(reader)); break;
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
    public BlockConversationRequestBody redact(BlockConversationRequestBody value) {
      Builder builder = value.newBuilder();
      // Keeps all five fields and drops the unknown fields, including any unrecognised enum
      // numbers kept from decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
