/*
 * Carries the list of FailedInfo entries returned for a black-user state update, as a Wire-encoded
 * protobuf message with one repeated field at tag 1. Decoding fills a Builder record by record and
 * preserves unrecognised tags as unknown fields. build then freezes the result into an immutable
 * message. Encoding emits the list first and the preserved unknown bytes after it. newBuilder
 * hands out a mutable copy, and build copies it back, so the message and its Builder never share a
 * list.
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

public final class UpdateBlackUserStateResponseBody extends Message<UpdateBlackUserStateResponseBody, UpdateBlackUserStateResponseBody.Builder> {
  /**
   * Codec handed to the Message base in the constructor; encodedSize and encode below must stay in
   * step with each other.
   */
  public static final ProtoAdapter<UpdateBlackUserStateResponseBody> ADAPTER = new ProtoAdapter_UpdateBlackUserStateResponseBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.FailedInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName("failed_info")
  public final List<FailedInfo> failed_info;

  public UpdateBlackUserStateResponseBody(List<FailedInfo> failed_info) {
    this(failed_info, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // Produces the class name immediately followed by Gson JSON, with the list under the
    // failed_info key taken from SerializedName.
    return "UpdateBlackUserStateResponseBody"+ GsonUtil.GSON.toJson(this);
  }

  public UpdateBlackUserStateResponseBody(List<FailedInfo> failed_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an immutable copy, so the message cannot change after construction even if the source
    // list does.
    this.failed_info = Internal.immutableCopyOf("failed_info", failed_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is given to the Builder so edits there never reach this message's list.
    builder.failed_info = Internal.copyOf("failed_info", failed_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<UpdateBlackUserStateResponseBody, Builder> {
    public List<FailedInfo> failed_info;

    public Builder() {
      failed_info = Internal.newMutableList();
    }

    public Builder failed_info(List<FailedInfo> failed_info) {
      Internal.checkElementsNotNull(failed_info);
      // Null elements are rejected up front, but the list itself is kept by reference until build
      // copies it.
      this.failed_info = failed_info;
      return this;
    }

    @Override
    public UpdateBlackUserStateResponseBody build() {
      // Unknown fields gathered during decode or from newBuilder are attached here, so they
      // survive a decode and encode round trip.
      return new UpdateBlackUserStateResponseBody(failed_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateBlackUserStateResponseBody extends ProtoAdapter<UpdateBlackUserStateResponseBody> {
    public ProtoAdapter_UpdateBlackUserStateResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateBlackUserStateResponseBody.class);
    }

    @Override
    public int encodedSize(UpdateBlackUserStateResponseBody value) {
      // Sums one tag-1 length-delimited record per FailedInfo plus the byte length of the unknown
      // fields; three failures mean three records.
      return FailedInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.failed_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateBlackUserStateResponseBody value) throws IOException {
      // Writes the list before the unknown bytes; field order on the wire is the same as
      // encodedSize assumes.
      FailedInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.failed_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateBlackUserStateResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads tags until nextTag returns -1 at the end of this message.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 record is one FailedInfo, appended in arrival order to the Builder's
          // initially empty list.
          case 1: builder.failed_info.add(FailedInfo.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Any other tag is decoded raw by its wire encoding and kept rather than discarded.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public UpdateBlackUserStateResponseBody redact(UpdateBlackUserStateResponseBody value) {
      Builder builder = value.newBuilder();
      // Every FailedInfo is redacted through its own adapter, and the unknown fields are cleared,
      // since their contents are opaque.
      Internal.redactElements(builder.failed_info, FailedInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
