/*
 * Holds a list of BlackInfo entries as a protobuf message whose only field is tag 1, using the
 * Wire library for the wire format. The nested adapter decodes bytes into a Builder, appending one
 * BlackInfo per tag-1 record and keeping any other tag as an unknown field. The Builder's build
 * then produces an immutable message. Encoding writes the list and then those kept unknown bytes.
 * newBuilder and build move data between the immutable message and a mutable Builder, copying the
 * list on each crossing.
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

public final class UpdateBlackUserStateRequestBody extends Message<UpdateBlackUserStateRequestBody, UpdateBlackUserStateRequestBody.Builder> {
  /**
   * Shared codec for this message; the constructor passes it to the Message base so that encoding
   * a message routes through it.
   */
  public static final ProtoAdapter<UpdateBlackUserStateRequestBody> ADAPTER = new ProtoAdapter_UpdateBlackUserStateRequestBody();

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.BlackInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName("black_info")
  public final List<BlackInfo> black_info;

  public UpdateBlackUserStateRequestBody(List<BlackInfo> black_info) {
    this(black_info, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // The output is the class name directly followed by Gson JSON of this object, with the list
    // keyed as black_info per its SerializedName.
    return "UpdateBlackUserStateRequestBody"+ GsonUtil.GSON.toJson(this);
  }

  public UpdateBlackUserStateRequestBody(List<BlackInfo> black_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The message keeps its own immutable copy, so later changes to the caller's or Builder's list
    // do not reach it.
    this.black_info = Internal.immutableCopyOf("black_info", black_info);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The Builder gets a fresh mutable copy, so adding to builder.black_info leaves this message
    // unchanged.
    builder.black_info = Internal.copyOf("black_info", black_info);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<UpdateBlackUserStateRequestBody, Builder> {
    public List<BlackInfo> black_info;

    public Builder() {
      black_info = Internal.newMutableList();
    }

    public Builder black_info(List<BlackInfo> black_info) {
      Internal.checkElementsNotNull(black_info);
      // The caller's list is stored as is, not copied; the copy happens only when build runs the
      // constructor.
      this.black_info = black_info;
      return this;
    }

    @Override
    public UpdateBlackUserStateRequestBody build() {
      return new UpdateBlackUserStateRequestBody(black_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateBlackUserStateRequestBody extends ProtoAdapter<UpdateBlackUserStateRequestBody> {
    public ProtoAdapter_UpdateBlackUserStateRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateBlackUserStateRequestBody.class);
    }

    @Override
    public int encodedSize(UpdateBlackUserStateRequestBody value) {
      // Must agree with encode. Two BlackInfo entries count as two tag-1 length-delimited records,
      // plus the raw size of any unknown fields.
      return BlackInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.black_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateBlackUserStateRequestBody value) throws IOException {
      BlackInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.black_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateBlackUserStateRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when this message's bytes are used up, which ends the loop.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated message field arrives as one record per element, so each tag-1 hit appends
          // exactly one BlackInfo in wire order.
          case 1: builder.black_info.add(BlackInfo.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognised tags are read by their wire encoding and stored, so re-encoding the
            // result keeps them.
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
    public UpdateBlackUserStateRequestBody redact(UpdateBlackUserStateRequestBody value) {
      Builder builder = value.newBuilder();
      // Each BlackInfo is replaced by its own adapter's redacted form, and unknown fields are
      // dropped, because their contents cannot be inspected.
      Internal.redactElements(builder.black_info, BlackInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
