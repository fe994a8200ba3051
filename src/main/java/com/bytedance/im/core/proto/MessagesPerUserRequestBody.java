/*
 * Request holding an optional INT64 cursor under tag 1 and an optional INT32 limit under tag 2,
 * each null when unset. Callers build it through Builder. The nested adapter sizes and writes the
 * two tags in order, followed by any unknown fields. decode reads tags into a fresh Builder until
 * the message ends, keeping unrecognised tags so they can be written out again.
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

public final class MessagesPerUserRequestBody extends Message<MessagesPerUserRequestBody, MessagesPerUserRequestBody.Builder> {
  public static final ProtoAdapter<MessagesPerUserRequestBody> ADAPTER = new ProtoAdapter_MessagesPerUserRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CURSOR = 0L;

  public static final Integer DEFAULT_LIMIT = 0;

  @SerializedName("cursor")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @SerializedName("limit")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer limit;

  public MessagesPerUserRequestBody(Long cursor, Integer limit) {
    this(cursor, limit, ByteString.EMPTY);
  }

  /**
   * Both values are stored as given. A null value is left out of the encoded bytes rather than
   * written as zero.
   */
  public MessagesPerUserRequestBody(Long cursor, Integer limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    // Re-adding the unknown fields lets a message rebuilt from this builder keep tags that this
    // class could not decode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "MessagesPerUserRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<MessagesPerUserRequestBody, Builder> {
    public Long cursor;

    public Integer limit;

    public Builder() {
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder limit(Integer limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public MessagesPerUserRequestBody build() {
      return new MessagesPerUserRequestBody(this.cursor, this.limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessagesPerUserRequestBody extends ProtoAdapter<MessagesPerUserRequestBody> {
    ProtoAdapter_MessagesPerUserRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MessagesPerUserRequestBody.class);
    }

    @Override
    public int encodedSize(MessagesPerUserRequestBody value) {
      // Example: cursor 300 and limit 20 give 3 bytes for tag 1 (key byte plus a two-byte varint)
      // and 2 bytes for tag 2, 5 in all. A negative limit is sign-extended to a ten-byte varint.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.limit) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessagesPerUserRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessagesPerUserRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. If a tag appears twice, the later value overwrites
      // the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.limit(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The wire type decides how many bytes to consume for a tag this class does not know.
            // The bytes are then kept on the builder.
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
    public MessagesPerUserRequestBody redact(MessagesPerUserRequestBody value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are removed. cursor and limit are plain scalars with nothing
      // nested to redact, so they come back unchanged.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
