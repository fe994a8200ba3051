/*
 * Holds a request body with five optional fields under tags 1 to 5: int64 cursor and limit, two
 * Booleans and a MessageDirection. ADAPTER encodes the set fields in tag order, followed by any
 * preserved unknown bytes. It decodes by sending each tag to its field, and keeps unrecognized
 * tags and unrecognized direction numbers as unknown fields. Builder is the mutable side:
 * newBuilder copies every field out, the setters chain, and build freezes the values into a new
 * message.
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

public final class GetFriendListRequestBody extends Message<GetFriendListRequestBody, GetFriendListRequestBody.Builder> {
  public static final ProtoAdapter<GetFriendListRequestBody> ADAPTER = new ProtoAdapter_GetFriendListRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT constants are not read anywhere in this class. A field the builder never sets
   * stays null in the message and is left out of the encoded bytes.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  public static final Long DEFAULT_LIMIT = 0L;

  public static final Boolean DEFAULT_GET_TOTAL_COUNT = false;

  public static final Boolean DEFAULT_WITH_USER_PROFILE = false;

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

  @SerializedName("get_total_count")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean get_total_count;

  /**
   * On decode, a number with no matching MessageDirection constant never lands here. It goes into
   * the unknown fields under tag 4 instead.
   */
  @SerializedName("direction")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER"
  )
  public final MessageDirection direction;

  @SerializedName("with_user_profile")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean with_user_profile;

  public GetFriendListRequestBody(Long cursor, Long limit, Boolean get_total_count, MessageDirection direction, Boolean with_user_profile) {
    this(cursor, limit, get_total_count, direction, with_user_profile, ByteString.EMPTY);
  }

  /**
   * Stores the fields without null checks, so any of the five can be null, which means absent on
   * the wire.
   */
  public GetFriendListRequestBody(Long cursor, Long limit, Boolean get_total_count, MessageDirection direction, Boolean with_user_profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.limit = limit;
    this.get_total_count = get_total_count;
    this.direction = direction;
    this.with_user_profile = with_user_profile;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.get_total_count = this.get_total_count;
    builder.direction = this.direction;
    builder.with_user_profile = this.with_user_profile;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "GetFriendListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetFriendListRequestBody, Builder> {
    public Long cursor;

    public Long limit;

    public Boolean get_total_count;

    public MessageDirection direction;

    public Boolean with_user_profile;

    public Builder() {
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    public Builder get_total_count(Boolean get_total_count) {
      this.get_total_count = get_total_count;
      return this;
    }

    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }

    public Builder with_user_profile(Boolean with_user_profile) {
      this.with_user_profile = with_user_profile;
      return this;
    }

    @Override
    public GetFriendListRequestBody build() {
      return new GetFriendListRequestBody(this.cursor, this.limit, this.get_total_count, this.direction, this.with_user_profile, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetFriendListRequestBody extends ProtoAdapter<GetFriendListRequestBody> {
    ProtoAdapter_GetFriendListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFriendListRequestBody.class);
    }

    @Override
    public int encodedSize(GetFriendListRequestBody value) {
      // Adds up each field's tagged size, and null fields contribute 0. For example, cursor = 5
      // costs 2 bytes: one key byte for tag 1 and one varint byte for 5. get_total_count = true
      // also costs 2. A negative cursor costs 11, because an int64 negative takes ten varint
      // bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.limit) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.get_total_count) + MessageDirection.ADAPTER.encodedSizeWithTag(4, value.direction) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.with_user_profile) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetFriendListRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.limit);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.get_total_count);
      MessageDirection.ADAPTER.encodeWithTag(writer, 4, value.direction);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.with_user_profile);
      // Unknown bytes go last, after the known fields, and encodedSize counts them the same way.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetFriendListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage, which restores the reader's
      // state for the enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.get_total_count(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: {
            try {
              builder.direction(MessageDirection.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.with_user_profile(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Any other tag is read raw in its own wire encoding and saved under its number, so
            // undeclared tags survive a decode and re-encode.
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
    public GetFriendListRequestBody redact(GetFriendListRequestBody value) {
      // No field is marked for redaction, so redact only strips the unknown fields and keeps all
      // five values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
