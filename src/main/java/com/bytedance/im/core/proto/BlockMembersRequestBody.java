/*
 * Holds a conversation's string id, short id and type, a BlockStatus, a BlockAction and a map from
 * one 64-bit number to another, under tags 1 to 6, and converts it to and from protobuf bytes. The
 * map is frozen on construction and copied into a mutable map for builders. Decode merges one
 * entry per tag-6 occurrence into the builder's map. Both enum fields fall back to unknown fields
 * when a number is not recognised, so those numbers survive a decode and re-encode here.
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
import java.util.Map;

import okio.ByteString;

public final class BlockMembersRequestBody extends Message<BlockMembersRequestBody, BlockMembersRequestBody.Builder> {
  public static final ProtoAdapter<BlockMembersRequestBody> ADAPTER = new ProtoAdapter_BlockMembersRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONV_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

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

  @SerializedName("block_action")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.BlockAction#ADAPTER"
  )
  public final BlockAction block_action;

  @SerializedName("block_time")
  @WireField(
      tag = 6,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Map<Long, Long> block_time;

  public BlockMembersRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, BlockAction block_action, Map<Long, Long> block_time) {
    this(conversation_id, conv_short_id, conversation_type, block_status, block_action, block_time, ByteString.EMPTY);
  }

  public BlockMembersRequestBody(String conversation_id, Long conv_short_id, Integer conversation_type, BlockStatus block_status, BlockAction block_action, Map<Long, Long> block_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conv_short_id = conv_short_id;
    this.conversation_type = conversation_type;
    this.block_status = block_status;
    this.block_action = block_action;
    // Only the map is copied; the other fields are immutable Strings, boxed numbers or enum
    // constants and are taken as given.
    this.block_time = Internal.immutableCopyOf("block_time", block_time);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conv_short_id = this.conv_short_id;
    builder.conversation_type = this.conversation_type;
    builder.block_status = this.block_status;
    builder.block_action = this.block_action;
    // A mutable copy, so the builder's map can be edited without touching this message's frozen
    // map.
    builder.block_time = Internal.copyOf("block_time", this.block_time);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BlockMembersRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlockMembersRequestBody, Builder> {
    public String conversation_id;

    public Long conv_short_id;

    public Integer conversation_type;

    public BlockStatus block_status;

    public BlockAction block_action;

    public Map<Long, Long> block_time;

    public Builder() {
      // The map starts empty so decode can merge into it; the other builder fields start null.
      this.block_time = Internal.newMutableMap();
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

    public Builder block_action(BlockAction block_action) {
      this.block_action = block_action;
      return this;
    }

    public Builder block_time(Map<Long, Long> block_time) {
      // Rejects null keys or values. The map is kept by reference until build copies it.
      Internal.checkElementsNotNull(block_time);
      this.block_time = block_time;
      return this;
    }

    @Override
    public BlockMembersRequestBody build() {
      return new BlockMembersRequestBody(this.conversation_id, this.conv_short_id, this.conversation_type, this.block_status, this.block_action, this.block_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlockMembersRequestBody extends ProtoAdapter<BlockMembersRequestBody> {
    /**
     * One map adapter shared by encodedSize, encode and decode; each entry becomes its own
     * length-delimited key/value record under tag 6.
     */
    private final ProtoAdapter<Map<Long, Long>> block_time = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.INT64);

    ProtoAdapter_BlockMembersRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BlockMembersRequestBody.class);
    }

    @Override
    public int encodedSize(BlockMembersRequestBody value) {
      // Must match what encode writes. Null scalars and enums add zero bytes, and so does an empty
      // map.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conv_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + BlockStatus.ADAPTER.encodedSizeWithTag(4, value.block_status) + BlockAction.ADAPTER.encodedSizeWithTag(5, value.block_action) + block_time.encodedSizeWithTag(6, value.block_time) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlockMembersRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conv_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      BlockStatus.ADAPTER.encodeWithTag(writer, 4, value.block_status);
      // The action is written as its getValue number, so SILENT_MEMBER goes out as varint 2.
      BlockAction.ADAPTER.encodeWithTag(writer, 5, value.block_action);
      block_time.encodeWithTag(writer, 6, value.block_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlockMembersRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conv_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // On an unknown status number, block_status stays null and the number is kept under tag
          // 4 as a varint unknown field.
          case 4: {
            try {
              builder.block_status(BlockStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Same fallback for the action: if number 7 arrives here, block_action stays null and 7
          // is kept under tag 5. Encode then writes it back after the known fields, not in its tag
          // position.
          case 5: {
            try {
              builder.block_action(BlockAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each occurrence carries one entry, and putAll merges it, so a repeated key keeps the
          // last value: {10:100} then {10:200} gives {10:200}.
          case 6: builder.block_time.putAll(block_time.decode(reader)); break;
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
    public BlockMembersRequestBody redact(BlockMembersRequestBody value) {
      Builder builder = value.newBuilder();
      // Keeps all six fields and drops the unknown fields, including any unrecognised enum numbers
      // saved during decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
