/*
 * Holds a cursor, a limit and a reverse flag as an immutable Wire protobuf message on tags 1 to 3.
 * The Builder collects the values and build() passes them, with any unknown fields, to the
 * four-argument constructor. ADAPTER sizes, writes and reads the three fields in tag order. Values
 * are never checked or defaulted here: a null field is left off the wire and reads back as null.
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

public final class ListCommandMessageRequestBody extends Message<ListCommandMessageRequestBody, ListCommandMessageRequestBody.Builder> {
  public static final ProtoAdapter<ListCommandMessageRequestBody> ADAPTER = new ProtoAdapter_ListCommandMessageRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never use these defaults. A caller must substitute them for null
   * itself.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  public static final Long DEFAULT_LIMIT = 0L;

  public static final Boolean DEFAULT_REVERSE = false;

  @SerializedName("cursor")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @SerializedName("limit")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long limit;

  @SerializedName("reverse")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean reverse;

  public ListCommandMessageRequestBody(Long cursor, Long limit, Boolean reverse) {
    this(cursor, limit, reverse, ByteString.EMPTY);
  }

  /**
   * unknownFields holds tags this class does not know, so encode can write them back after the
   * three known fields.
   */
  public ListCommandMessageRequestBody(Long cursor, Long limit, Boolean reverse, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.limit = limit;
    this.reverse = reverse;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.reverse = this.reverse;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the class name followed directly by Gson's JSON, keyed by the SerializedName values.
    return "ListCommandMessageRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ListCommandMessageRequestBody, Builder> {
    public Long cursor;

    public Long limit;

    public Boolean reverse;

    public Builder() {
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    /**
     * Accepts any Long, including null, zero or a negative value, and passes it on unchanged.
     */
    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    public Builder reverse(Boolean reverse) {
      this.reverse = reverse;
      return this;
    }

    @Override
    public ListCommandMessageRequestBody build() {
      return new ListCommandMessageRequestBody(this.cursor, this.limit, this.reverse, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ListCommandMessageRequestBody extends ProtoAdapter<ListCommandMessageRequestBody> {
    ProtoAdapter_ListCommandMessageRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ListCommandMessageRequestBody.class);
    }

    @Override
    public int encodedSize(ListCommandMessageRequestBody value) {
      // A null field adds zero. Example: cursor 300 costs 3 bytes, limit 20 costs 2 and reverse
      // false costs 2, giving 7 plus any unknown bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.limit) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.reverse) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ListCommandMessageRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.limit);
      // A false reverse is still written because only null is skipped, so null and false differ on
      // the wire.
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.reverse);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ListCommandMessageRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a tag appears twice, the later value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.reverse(ProtoAdapter.BOOL.decode(reader)); break;
          // An unknown tag is read in its raw wire form and stored so that re-encoding keeps it.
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
    public ListCommandMessageRequestBody redact(ListCommandMessageRequestBody value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
