/*
 * Defines a Wire protobuf message carrying the outcome for one custom tag: its name and id plus
 * status, code and msg. Instances are immutable. Builder collects field values and build() creates
 * the message, while newBuilder() copies an instance back into a builder. The nested adapter
 * encodes fields 1 to 5 in tag order and decodes them in any order. Tags it does not know are kept
 * as unknown fields, so a decode-then-encode round trip preserves them.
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

public final class AddUserCustomTagMetaInfoResult extends Message<AddUserCustomTagMetaInfoResult, AddUserCustomTagMetaInfoResult.Builder> {
  /**
   * Shared adapter that Message uses for encoding and that callers use to decode from bytes.
   */
  public static final ProtoAdapter<AddUserCustomTagMetaInfoResult> ADAPTER = new ProtoAdapter_AddUserCustomTagMetaInfoResult();

  private static final long serialVersionUID = 0L;

  /**
   * A field absent on the wire stays null in the message, because the constructor stores values as
   * given and does not substitute these defaults.
   */
  public static final String DEFAULT_TAG_NAME = "";

  public static final Long DEFAULT_TAG_ID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Integer DEFAULT_CODE = 0;

  public static final String DEFAULT_MSG = "";

  /**
   * SerializedName gives the Gson name that toString uses; WireField gives the protobuf tag and
   * wire type.
   */
  @SerializedName("tag_name")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String tag_name;

  @SerializedName("tag_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long tag_id;

  @SerializedName("status")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("code")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer code;

  @SerializedName("msg")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String msg;

  public AddUserCustomTagMetaInfoResult(String tag_name, Long tag_id, Integer status, Integer code, String msg) {
    this(tag_name, tag_id, status, code, msg, ByteString.EMPTY);
  }

  /**
   * Stores each value as given, nulls included, and keeps the unknown-field bytes for re-encoding.
   */
  public AddUserCustomTagMetaInfoResult(String tag_name, Long tag_id, Integer status, Integer code, String msg, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.tag_name = tag_name;
    this.tag_id = tag_id;
    this.status = status;
    this.code = code;
    this.msg = msg;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.tag_name = this.tag_name;
    builder.tag_id = this.tag_id;
    builder.status = this.status;
    builder.code = this.code;
    builder.msg = this.msg;
    // Unknown fields are carried into the builder, so build() on an unchanged builder gives an
    // equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name followed by Gson's JSON of the fields under their serialized names.
    return "AddUserCustomTagMetaInfoResult" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<AddUserCustomTagMetaInfoResult, Builder> {
    public String tag_name;

    public Long tag_id;

    public Integer status;

    public Integer code;

    public String msg;

    public Builder() {
    }

    public Builder tag_name(String tag_name) {
      this.tag_name = tag_name;
      return this;
    }

    public Builder tag_id(Long tag_id) {
      this.tag_id = tag_id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder code(Integer code) {
      this.code = code;
      return this;
    }

    public Builder msg(String msg) {
      this.msg = msg;
      return this;
    }

    @Override
    public AddUserCustomTagMetaInfoResult build() {
      // buildUnknownFields() turns what addUnknownField and addUnknownFields gathered into the
      // message's unknown-field bytes.
      return new AddUserCustomTagMetaInfoResult(this.tag_name, this.tag_id, this.status, this.code, this.msg, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddUserCustomTagMetaInfoResult extends ProtoAdapter<AddUserCustomTagMetaInfoResult> {
    ProtoAdapter_AddUserCustomTagMetaInfoResult() {
      // Length-delimited, because an embedded message is written as a length prefix followed by
      // its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, AddUserCustomTagMetaInfoResult.class);
    }

    @Override
    public int encodedSize(AddUserCustomTagMetaInfoResult value) {
      // Adds up each field's size in bytes together with its tag. Wire counts a null field as 0,
      // so only present fields add to the total. Unknown-field bytes are added as they stand.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.tag_name) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.tag_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.code) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.msg) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddUserCustomTagMetaInfoResult value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.tag_name);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.tag_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.code);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.msg);
      // Unknown fields are written last, after the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddUserCustomTagMetaInfoResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A repeated tag overwrites the earlier
      // value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.tag_name(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.tag_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.code(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.msg(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read by its wire encoding and kept, not dropped.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope that beginMessage opened, so reading resumes after this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public AddUserCustomTagMetaInfoResult redact(AddUserCustomTagMetaInfoResult value) {
      // No field is marked redacted, so redaction only drops unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
