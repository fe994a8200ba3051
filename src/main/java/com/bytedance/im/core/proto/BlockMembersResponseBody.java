/*
 * Holds the result of blocking members as an immutable Wire protobuf message with one repeated
 * int64 field, failed_members, under tag 1. Changes go through newBuilder, which returns a mutable
 * copy, and build, which freezes it again. The nested adapter converts messages to and from bytes.
 * Its decode fills a fresh Builder tag by tag and then calls build. Fields with unrecognized tags
 * are kept and written back out after the known ones.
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

public final class BlockMembersResponseBody extends Message<BlockMembersResponseBody, BlockMembersResponseBody.Builder> {
  public static final ProtoAdapter<BlockMembersResponseBody> ADAPTER = new ProtoAdapter_BlockMembersResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("failed_members")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_members;

  public BlockMembersResponseBody(List<Long> failed_members) {
    this(failed_members, ByteString.EMPTY);
  }

  public BlockMembersResponseBody(List<Long> failed_members, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores an unmodifiable copy, so later changes to the caller's list don't reach the message;
    // a null list fails with a NullPointerException that names the field.
    this.failed_members = Internal.immutableCopyOf("failed_members", failed_members);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so editing it leaves this message unchanged.
    builder.failed_members = Internal.copyOf("failed_members", this.failed_members);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Gson writes the fields as JSON after the class name, not in protobuf text form.
    return "BlockMembersResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlockMembersResponseBody, Builder> {
    public List<Long> failed_members;

    public Builder() {
      this.failed_members = Internal.newMutableList();
    }

    /**
     * Keeps the caller's list itself, not a copy; it is copied only when build runs.
     */
    public Builder failed_members(List<Long> failed_members) {
      Internal.checkElementsNotNull(failed_members);
      this.failed_members = failed_members;
      return this;
    }

    @Override
    public BlockMembersResponseBody build() {
      return new BlockMembersResponseBody(this.failed_members, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlockMembersResponseBody extends ProtoAdapter<BlockMembersResponseBody> {
    ProtoAdapter_BlockMembersResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BlockMembersResponseBody.class);
    }

    @Override
    public int encodedSize(BlockMembersResponseBody value) {
      // Must count exactly the bytes encode writes, because an enclosing message uses this size
      // for the length prefix. Each element gets its own one-byte tag, so [5, 300] takes
      // (1+1)+(1+2)=5 bytes, since 300 needs a two-byte varint.
      return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.failed_members) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlockMembersResponseBody value) throws IOException {
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.failed_members);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlockMembersResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 when the message's bytes run out; each tag-1 entry appends one ID in
      // wire order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.failed_members.add(ProtoAdapter.INT64.decode(reader)); break;
          // Any other tag is read with the raw adapter for its wire type and kept, so fields this
          // class doesn't know survive a decode and re-encode.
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
    public BlockMembersResponseBody redact(BlockMembersResponseBody value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped; the member IDs stay.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
