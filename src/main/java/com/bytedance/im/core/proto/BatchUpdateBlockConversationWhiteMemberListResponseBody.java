/*
 * Holds a reply made of a single repeated list of user ids under tag 1, converted to and from
 * protobuf bytes by the private Wire adapter. The Builder has no required fields, so build()
 * checks nothing, and a reply with no tag-1 entries decodes as an empty list. Decode appends each
 * tag-1 value to the builder's list. Any other tag is kept as an unknown field, which encode
 * writes back after the ids.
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

/**
 * 批量更新会话白名单成员
 */
public final class BatchUpdateBlockConversationWhiteMemberListResponseBody extends Message<BatchUpdateBlockConversationWhiteMemberListResponseBody, BatchUpdateBlockConversationWhiteMemberListResponseBody.Builder> {
  public static final ProtoAdapter<BatchUpdateBlockConversationWhiteMemberListResponseBody> ADAPTER = new ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("failed_members")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1,
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_members;

  public BatchUpdateBlockConversationWhiteMemberListResponseBody(List<Long> failed_members) {
    this(failed_members, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // Gson output is keyed by the @SerializedName name and prefixed with the class name.
    return "BatchUpdateBlockConversationWhiteMemberListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public BatchUpdateBlockConversationWhiteMemberListResponseBody(List<Long> failed_members, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Immutable copy, so the caller can change its list afterwards without affecting the message.
    this.failed_members = Internal.immutableCopyOf("failed_members", failed_members);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Separate mutable copy, so builder edits leave this message untouched.
    builder.failed_members = Internal.copyOf("failed_members", failed_members);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<BatchUpdateBlockConversationWhiteMemberListResponseBody, Builder> {
    public List<Long> failed_members;

    public Builder() {
      // Empty mutable list that decode appends to directly.
      failed_members = Internal.newMutableList();
    }

    public Builder failed_members(List<Long> failed_members) {
      // Null elements are rejected here, and the list is held by reference until build() copies
      // it.
      Internal.checkElementsNotNull(failed_members);
      this.failed_members = failed_members;
      return this;
    }

    @Override
    public BatchUpdateBlockConversationWhiteMemberListResponseBody build() {
      // No required fields are checked, and unknown fields collected during decode are carried
      // into the message.
      return new BatchUpdateBlockConversationWhiteMemberListResponseBody(failed_members, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListResponseBody extends ProtoAdapter<BatchUpdateBlockConversationWhiteMemberListResponseBody> {
    public ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchUpdateBlockConversationWhiteMemberListResponseBody.class);
    }

    @Override
    public int encodedSize(BatchUpdateBlockConversationWhiteMemberListResponseBody value) {
      // Must match the bytes encode() writes, including the unknown fields.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.failed_members)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchUpdateBlockConversationWhiteMemberListResponseBody value) throws IOException {
      // Each id becomes its own tag-1 entry, so an empty list adds no bytes.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.failed_members);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchUpdateBlockConversationWhiteMemberListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Every tag-1 entry appends, so ids keep their wire order: entries 5 then 7 give [5, 7].
          case 1: builder.failed_members.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Other tags are read by wire type and kept for re-encoding.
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
    public BatchUpdateBlockConversationWhiteMemberListResponseBody redact(BatchUpdateBlockConversationWhiteMemberListResponseBody value) {
      Builder builder = value.newBuilder();
      // Nothing is marked redacted, so only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
