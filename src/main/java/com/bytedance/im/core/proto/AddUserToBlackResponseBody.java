/*
 * Defines a Wire protobuf response body whose only known field is a repeated list of FailedInfo
 * entries under tag 1. Decoding starts a Builder with an empty list, appends one entry per tag-1
 * field in wire order and builds an immutable message. newBuilder copies the list back into a
 * mutable builder list. Tags other than 1 are kept as unknown fields and written back after the
 * list on encode.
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

public final class AddUserToBlackResponseBody extends Message<AddUserToBlackResponseBody, AddUserToBlackResponseBody.Builder> {
  public static final ProtoAdapter<AddUserToBlackResponseBody> ADAPTER = new ProtoAdapter_AddUserToBlackResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("failed_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.FailedInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FailedInfo> failed_info;

  public AddUserToBlackResponseBody(List<FailedInfo> failed_info) {
    this(failed_info, ByteString.EMPTY);
  }

  public AddUserToBlackResponseBody(List<FailedInfo> failed_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is copied into a read-only list, so the message cannot change through the caller's
    // list; a null list is rejected.
    this.failed_info = Internal.immutableCopyOf("failed_info", failed_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder receives its own mutable copy, so adding to it does not touch this message.
    builder.failed_info = Internal.copyOf("failed_info", this.failed_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "AddUserToBlackResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<AddUserToBlackResponseBody, Builder> {
    public List<FailedInfo> failed_info;

    public Builder() {
      // Starts as an empty mutable list so decode can append to it directly.
      this.failed_info = Internal.newMutableList();
    }

    public Builder failed_info(List<FailedInfo> failed_info) {
      // Checks that no element is null, then keeps the caller's list itself.
      Internal.checkElementsNotNull(failed_info);
      this.failed_info = failed_info;
      return this;
    }

    @Override
    public AddUserToBlackResponseBody build() {
      return new AddUserToBlackResponseBody(this.failed_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_AddUserToBlackResponseBody extends ProtoAdapter<AddUserToBlackResponseBody> {
    ProtoAdapter_AddUserToBlackResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, AddUserToBlackResponseBody.class);
    }

    @Override
    public int encodedSize(AddUserToBlackResponseBody value) {
      // Each entry counts with its own tag and length prefix, so 0 entries add nothing beyond the
      // unknown-field bytes.
      return FailedInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.failed_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, AddUserToBlackResponseBody value) throws IOException {
      // Writes one tagged field per entry, in list order.
      FailedInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.failed_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public AddUserToBlackResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 field decodes to one FailedInfo, appended in the order it was read.
          case 1: builder.failed_info.add(FailedInfo.ADAPTER.decode(reader)); break;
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
    public AddUserToBlackResponseBody redact(AddUserToBlackResponseBody value) {
      Builder builder = value.newBuilder();
      // Each entry is redacted in place through FailedInfo's adapter, then the unknown fields are
      // dropped.
      Internal.redactElements(builder.failed_info, FailedInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
