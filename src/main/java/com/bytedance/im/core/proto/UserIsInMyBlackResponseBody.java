/*
 * Defines a Wire protobuf message holding a map from user id (INT64 key) to a boolean, under tag 1
 * and JSON key "isIn". The constructor stores an immutable copy, and newBuilder hands back a
 * mutable copy. decode merges each map entry read from the wire into the Builder's map, and build
 * then creates the message.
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

public final class UserIsInMyBlackResponseBody extends Message<UserIsInMyBlackResponseBody, UserIsInMyBlackResponseBody.Builder> {
  public static final ProtoAdapter<UserIsInMyBlackResponseBody> ADAPTER = new ProtoAdapter_UserIsInMyBlackResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Each map entry travels as a length-delimited record with the id under tag 1 and the boolean
   * under tag 2, repeated under tag 1 of this message.
   */
  @SerializedName("isIn")
  @WireField(
      tag = 1,
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Map<Long, Boolean> isIn;

  public UserIsInMyBlackResponseBody(Map<Long, Boolean> isIn) {
    this(isIn, ByteString.EMPTY);
  }

  public UserIsInMyBlackResponseBody(Map<Long, Boolean> isIn, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as an immutable copy, so later changes to the Builder's map do not affect this
    // message.
    this.isIn = Internal.immutableCopyOf("isIn", isIn);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so edits made on the Builder leave this message unchanged.
    builder.isIn = Internal.copyOf("isIn", this.isIn);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "UserIsInMyBlackResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<UserIsInMyBlackResponseBody, Builder> {
    public Map<Long, Boolean> isIn;

    public Builder() {
      // Starts as an empty mutable map because decode adds entries through builder.isIn.putAll
      // rather than the setter.
      this.isIn = Internal.newMutableMap();
    }

    public Builder isIn(Map<Long, Boolean> isIn) {
      // Rejects null keys or values; the map is then held by reference until build() copies it.
      Internal.checkElementsNotNull(isIn);
      this.isIn = isIn;
      return this;
    }

    @Override
    public UserIsInMyBlackResponseBody build() {
      return new UserIsInMyBlackResponseBody(this.isIn, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserIsInMyBlackResponseBody extends ProtoAdapter<UserIsInMyBlackResponseBody> {
    /**
     * One map adapter is built per adapter instance and shared by encodedSize, encode and decode.
     */
    private final ProtoAdapter<Map<Long, Boolean>> isIn = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.BOOL);

    ProtoAdapter_UserIsInMyBlackResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UserIsInMyBlackResponseBody.class);
    }

    @Override
    public int encodedSize(UserIsInMyBlackResponseBody value) {
      // Example: {7: true} gives a 4-byte entry (a key byte and varint 7, then a key byte and 1),
      // wrapped in a 1-byte tag and a 1-byte length, for 6 bytes in total; an empty map adds 0.
      return isIn.encodedSizeWithTag(1, value.isIn) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserIsInMyBlackResponseBody value) throws IOException {
      isIn.encodeWithTag(writer, 1, value.isIn);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserIsInMyBlackResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Entries accumulate across tag-1 records, and a key seen again replaces its earlier
          // value.
          case 1: builder.isIn.putAll(isIn.decode(reader)); break;
          default: {
            // Tags other than 1 are kept as unknown fields so encode can write them back.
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
    public UserIsInMyBlackResponseBody redact(UserIsInMyBlackResponseBody value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so only the unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
