/*
 * Carries one optional 32-bit status under tag 1 and converts it to and from protobuf bytes.
 * Unrecognised tags are kept as unknown fields, which encode appends after the status. Builder and
 * message copy the single value across, and redact returns a copy without the unknown fields.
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

public final class BlockConversationResponseBody extends Message<BlockConversationResponseBody, BlockConversationResponseBody.Builder> {
  public static final ProtoAdapter<BlockConversationResponseBody> ADAPTER = new ProtoAdapter_BlockConversationResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decode does not apply this value, so a response with no tag 1 yields a null status, not 0;
   * readers of status must handle null.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @SerializedName("status")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  public BlockConversationResponseBody(Integer status) {
    this(status, ByteString.EMPTY);
  }

  public BlockConversationResponseBody(Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = this.status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name is followed by Gson's JSON of the fields, keyed by the SerializedName
    // annotation.
    return "BlockConversationResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlockConversationResponseBody, Builder> {
    public Integer status;

    public Builder() {
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public BlockConversationResponseBody build() {
      return new BlockConversationResponseBody(this.status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlockConversationResponseBody extends ProtoAdapter<BlockConversationResponseBody> {
    ProtoAdapter_BlockConversationResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BlockConversationResponseBody.class);
    }

    @Override
    public int encodedSize(BlockConversationResponseBody value) {
      // As a protobuf int32, a negative status is sign-extended to a ten-byte varint. So -1 costs
      // 11 bytes with its tag, while 3 costs 2, and encode must write exactly this many.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlockConversationResponseBody value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlockConversationResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 repeats, the last value read wins.
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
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
    public BlockConversationResponseBody redact(BlockConversationResponseBody value) {
      Builder builder = value.newBuilder();
      // The status is kept and only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
