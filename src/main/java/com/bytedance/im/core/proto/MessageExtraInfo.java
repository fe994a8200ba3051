/*
 * Wraps a single optional sort_time value as an immutable Wire protobuf message, with a Builder
 * for construction and an adapter that encodes, decodes and redacts it. Because no field is
 * required, build never fails, and a message decoded from empty bytes has a null sort_time.
 * Unrecognised tags survive decoding in unknownFields and are written back on encode.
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

public final class MessageExtraInfo extends Message<MessageExtraInfo, MessageExtraInfo.Builder> {
  public static final ProtoAdapter<MessageExtraInfo> ADAPTER = new ProtoAdapter_MessageExtraInfo();

private static final long serialVersionUID = 0L;

  /**
   * Not applied by build or decode: when sort_time is absent from the input, it stays null instead
   * of taking this value.
   */
  public static final Long DEFAULT_SORT_TIME = 0L;

  @SerializedName("sort_time")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sort_time;

  public MessageExtraInfo(Long sort_time) {
    this(sort_time, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // Class name followed by the Gson JSON of the fields, keyed by the @SerializedName name.
    return "MessageExtraInfo" + GsonUtil.GSON.toJson(this);
  }

  public MessageExtraInfo(Long sort_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.sort_time = sort_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.sort_time = sort_time;
    // Keeps unrecognised fields so that rebuilding from this builder preserves them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MessageExtraInfo, Builder> {
    public Long sort_time;

    public Builder() {
    }

    public Builder sort_time(Long sort_time) {
      this.sort_time = sort_time;
      return this;
    }

    @Override
    public MessageExtraInfo build() {
      // Takes the unknown fields that addUnknownField gathered during decode.
      return new MessageExtraInfo(sort_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageExtraInfo extends ProtoAdapter<MessageExtraInfo> {
    public ProtoAdapter_MessageExtraInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageExtraInfo.class);
    }

    @Override
    public int encodedSize(MessageExtraInfo value) {
      // A null sort_time contributes 0 bytes, so an empty message with no unknown fields has a
      // size of 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.sort_time)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageExtraInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.sort_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageExtraInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If tag 1 appears more than once, the last value read wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.sort_time(ProtoAdapter.INT64.decode(reader)); break;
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
    public MessageExtraInfo redact(MessageExtraInfo value) {
      Builder builder = value.newBuilder();
      // Redaction only strips unknown fields; sort_time is kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
