/*
 * Defines a Wire protobuf message holding a list of user ids under repeated tag 1. The constructor
 * stores the list as an immutable copy, and newBuilder hands back a mutable copy. decode appends
 * one id to the Builder's list for each tag-1 occurrence, and encode writes each element with its
 * own key.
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
import java.util.List;

import okio.ByteString;

public final class UserIsInMyBlackRequestBody extends Message<UserIsInMyBlackRequestBody, UserIsInMyBlackRequestBody.Builder> {
  public static final ProtoAdapter<UserIsInMyBlackRequestBody> ADAPTER = new ProtoAdapter_UserIsInMyBlackRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * REPEATED with the plain INT64 adapter and asRepeated means each id is written as a separate
   * tag-1 field.
   */
  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> user_id;

  public UserIsInMyBlackRequestBody(List<Long> user_id) {
    this(user_id, ByteString.EMPTY);
  }

  public UserIsInMyBlackRequestBody(List<Long> user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stored as an immutable copy, so changes made to the Builder's list after build() do not
    // reach this message.
    this.user_id = Internal.immutableCopyOf("user_id", user_id);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy, so list edits on the Builder leave this message unchanged.
    builder.user_id = Internal.copyOf("user_id", this.user_id);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "UserIsInMyBlackRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<UserIsInMyBlackRequestBody, Builder> {
    public List<Long> user_id;

    public Builder() {
      // Starts as an empty mutable list because decode calls builder.user_id.add directly.
      this.user_id = Internal.newMutableList();
    }

    public Builder user_id(List<Long> user_id) {
      // Rejects null elements; the list is then held by reference until build() copies it.
      Internal.checkElementsNotNull(user_id);
      this.user_id = user_id;
      return this;
    }

    @Override
    public UserIsInMyBlackRequestBody build() {
      return new UserIsInMyBlackRequestBody(this.user_id, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserIsInMyBlackRequestBody extends ProtoAdapter<UserIsInMyBlackRequestBody> {
    ProtoAdapter_UserIsInMyBlackRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UserIsInMyBlackRequestBody.class);
    }

    @Override
    public int encodedSize(UserIsInMyBlackRequestBody value) {
      // Example: ids [1, 2] cost 2 bytes each (a key byte plus a 1-byte varint), 4 bytes in total,
      // while an empty list adds 0.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.user_id) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserIsInMyBlackRequestBody value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.user_id);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserIsInMyBlackRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Ids are appended in wire order, and duplicates are kept.
          case 1: builder.user_id.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Tags other than 1 are stored as unknown fields for re-encoding.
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
    public UserIsInMyBlackRequestBody redact(UserIsInMyBlackRequestBody value) {
      Builder builder = value.newBuilder();
      // Redaction leaves the ids in place and only drops unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
