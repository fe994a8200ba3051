/*
 * Defines a Wire protobuf message with a user id under tag 1 and an alias string under tag 2. It
 * is built and read like the other messages in this package: an immutable instance, a Builder for
 * changes, and a nested adapter whose encodedSize, encode and decode must agree on tags and order.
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

public final class UpdateFriendRequestBody extends Message<UpdateFriendRequestBody, UpdateFriendRequestBody.Builder> {
  public static final ProtoAdapter<UpdateFriendRequestBody> ADAPTER = new ProtoAdapter_UpdateFriendRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Neither DEFAULT_ constant is used by build or decode, so absent fields remain null.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_ALIAS = "";

  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("alias")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alias;

  public UpdateFriendRequestBody(Long user_id, String alias) {
    this(user_id, alias, ByteString.EMPTY);
  }

  /**
   * unknownFields holds bytes for tags this class does not recognise, which encode writes back
   * after the known fields.
   */
  public UpdateFriendRequestBody(Long user_id, String alias, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.alias = alias;
  }

  @Override
  public Builder newBuilder() {
    // Both fields are immutable values, so they are copied into the Builder by reference.
    Builder builder = new Builder();
    builder.user_id = this.user_id;
    builder.alias = this.alias;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "UpdateFriendRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<UpdateFriendRequestBody, Builder> {
    public Long user_id;

    public String alias;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    @Override
    public UpdateFriendRequestBody build() {
      return new UpdateFriendRequestBody(this.user_id, this.alias, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateFriendRequestBody extends ProtoAdapter<UpdateFriendRequestBody> {
    ProtoAdapter_UpdateFriendRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateFriendRequestBody.class);
    }

    @Override
    public int encodedSize(UpdateFriendRequestBody value) {
      // Example: user_id = 5 with alias "ab" costs 1 key byte plus a 1-byte varint for tag 1, and
      // 1 key byte plus 1 length byte plus 2 UTF-8 bytes for tag 2, 6 bytes before unknown fields;
      // a non-ASCII character in alias takes more than one byte.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.alias) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateFriendRequestBody value) throws IOException {
      // A null user_id or alias is skipped rather than written as zero or an empty string.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateFriendRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // If a tag repeats, the last value wins; reading stops when nextTag returns -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognised tags are kept as unknown fields instead of being dropped.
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
    public UpdateFriendRequestBody redact(UpdateFriendRequestBody value) {
      // No field is marked redacted, so redaction only clears the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
