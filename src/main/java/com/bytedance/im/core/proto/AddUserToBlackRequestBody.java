/*
 * Defines a Wire protobuf request body holding a repeated list of BlackInfo entries under tag 1.
 * The message keeps an immutable copy of the list. Builder starts from an empty mutable list that
 * decode appends to, and newBuilder copies the message's list back out. The nested adapter writes
 * each entry as its own tagged, length-delimited field and keeps tags it does not know as unknown
 * fields.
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

public final class AddUserToBlackRequestBody extends Message<AddUserToBlackRequestBody, AddUserToBlackRequestBody.Builder> {
  public static final ProtoAdapter<AddUserToBlackRequestBody> ADAPTER = new ProtoAdapter_AddUserToBlackRequestBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("black_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.BlackInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BlackInfo> black_info;

  public AddUserToBlackRequestBody(List<BlackInfo> black_info) {
    this(black_info, ByteString.EMPTY);
  }

  public AddUserToBlackRequestBody(List<BlackInfo> black_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // immutableCopyOf copies the list into a read-only one, so later edits to the caller's list do
    // not reach the message; a null list is rejected.
    this.black_info = Internal.immutableCopyOf("black_info", black_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // copyOf gives a mutable copy, so edits made through the builder leave this message unchanged.
    builder.black_info = Internal.copyOf("black_info", this.black_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "AddUserToBlackRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<AddUserToBlackRequestBody, Builder> {
    public List<BlackInfo> black_info;

    public Builder() {
      // Starts non-null so decode can append entries without calling the setter.
      this.black_info = Internal.newMutableList();
    }

    public Builder black_info(List<BlackInfo> black_info) {
      // Rejects a list that holds a null element, but stores the list itself, not a copy.
      Internal.checkElementsNotNull(black_info);
      this.black_info = black_info;
      return this;
    }

    @Override
    public AddUserToBlackRequestBody build() {
      return new AddUserToBlackRequestBody(this.black_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddUserToBlackRequestBody extends ProtoAdapter<AddUserToBlackRequestBody> {
    ProtoAdapter_AddUserToBlackRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, AddUserToBlackRequestBody.class);
    }

    @Override
    public int encodedSize(AddUserToBlackRequestBody value) {
      // Adds the size of every entry with its tag and length prefix, then the unknown-field bytes;
      // an empty list adds 0.
      return BlackInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.black_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddUserToBlackRequestBody value) throws IOException {
      BlackInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.black_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddUserToBlackRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence of tag 1 is one entry, appended in wire order.
          case 1: builder.black_info.add(BlackInfo.ADAPTER.decode(reader)); break;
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
    public AddUserToBlackRequestBody redact(AddUserToBlackRequestBody value) {
      Builder builder = value.newBuilder();
      // Redacts each entry in place with BlackInfo's own adapter before the unknown fields are
      // cleared.
      Internal.redactElements(builder.black_info, BlackInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
