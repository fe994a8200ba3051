/*
 * Holds a pair of 64-bit numbers, start and end, as an immutable Wire protobuf message, with a
 * Builder to assemble it and an adapter for tags 1 and 2. The values are stored exactly as given:
 * the zero defaults are never applied, so an absent field reads as null. Unknown tags are kept on
 * decode and written back on encode.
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

public final class IndexSkipRange extends Message<IndexSkipRange, IndexSkipRange.Builder> {
  public static final ProtoAdapter<IndexSkipRange> ADAPTER = new ProtoAdapter_IndexSkipRange();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never use these defaults. They exist only for callers that need a
   * value in place of null.
   */
  public static final Long DEFAULT_START = 0L;

  public static final Long DEFAULT_END = 0L;

  @SerializedName("start")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start;

  @SerializedName("end")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long end;

  public IndexSkipRange(Long start, Long end) {
    this(start, end, ByteString.EMPTY);
  }

  /**
   * unknownFields carries tags this class does not know, so encode can write them back after start
   * and end.
   */
  public IndexSkipRange(Long start, Long end, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.start = start;
    this.end = end;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.start = this.start;
    builder.end = this.end;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the class name followed directly by Gson's JSON, keyed by the SerializedName values.
    return "IndexSkipRange" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<IndexSkipRange, Builder> {
    public Long start;

    public Long end;

    public Builder() {
    }

    /**
     * Setters return the builder so calls can be chained. A null value simply leaves the field out
     * when encoded.
     */
    public Builder start(Long start) {
      this.start = start;
      return this;
    }

    public Builder end(Long end) {
      this.end = end;
      return this;
    }

    @Override
    public IndexSkipRange build() {
      return new IndexSkipRange(this.start, this.end, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_IndexSkipRange extends ProtoAdapter<IndexSkipRange> {
    ProtoAdapter_IndexSkipRange() {
      super(FieldEncoding.LENGTH_DELIMITED, IndexSkipRange.class);
    }

    @Override
    public int encodedSize(IndexSkipRange value) {
      // A null field adds zero. Example: start 1 and end 5 cost two bytes each, 4 in total; a
      // negative start costs 11 bytes because an INT64 varint of a negative number takes ten
      // bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.start) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.end) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, IndexSkipRange value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.start);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.end);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public IndexSkipRange decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated tag 1 or 2 overwrites
      // the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.start(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.end(ProtoAdapter.INT64.decode(reader)); break;
          // An unknown tag is read in its raw wire form and stored so that it is kept when the
          // message is re-encoded.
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
    public IndexSkipRange redact(IndexSkipRange value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
