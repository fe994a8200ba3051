/*
 * Carries the reply to a friend-application send as an apply_id string (tag 1) and an index long
 * (tag 2), and turns it into and out of protobuf bytes through the nested Wire adapter exposed as
 * ADAPTER. Instances are immutable: newBuilder() copies both fields and any unknown fields into a
 * Builder, and build() makes a fresh message. Decoding fills a Builder tag by tag until the
 * message ends and keeps the tags it does not know, so encode writes them back.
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

public final class SendFriendApplyResponseBody extends Message<SendFriendApplyResponseBody, SendFriendApplyResponseBody.Builder> {
  public static final ProtoAdapter<SendFriendApplyResponseBody> ADAPTER = new ProtoAdapter_SendFriendApplyResponseBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APPLY_ID = "";

  public static final Long DEFAULT_INDEX = 0L;

  /**
   * Stays null when tag 1 is absent from the input; decode does not fill in DEFAULT_APPLY_ID, and
   * encode writes nothing for a null field.
   */
  @SerializedName("apply_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String apply_id;

  @SerializedName("index")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index;

  public SendFriendApplyResponseBody(String apply_id, Long index) {
    this(apply_id, index, ByteString.EMPTY);
  }

  public SendFriendApplyResponseBody(String apply_id, Long index, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.apply_id = apply_id;
    this.index = index;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.apply_id = this.apply_id;
    builder.index = this.index;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "SendFriendApplyResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SendFriendApplyResponseBody, Builder> {
    public String apply_id;

    public Long index;

    public Builder() {
    }

    public Builder apply_id(String apply_id) {
      this.apply_id = apply_id;
      return this;
    }

    public Builder index(Long index) {
      this.index = index;
      return this;
    }

    @Override
    public SendFriendApplyResponseBody build() {
      return new SendFriendApplyResponseBody(this.apply_id, this.index, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendFriendApplyResponseBody extends ProtoAdapter<SendFriendApplyResponseBody> {
    ProtoAdapter_SendFriendApplyResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SendFriendApplyResponseBody.class);
    }

    @Override
    public int encodedSize(SendFriendApplyResponseBody value) {
      // Must cover the same fields and tags as encode(), because the sum becomes the length prefix
      // when this message is nested. Example: apply_id "ab" costs 4 bytes (key, length, two chars)
      // and index 5 costs 2 (key, varint), so the total is 6 plus any unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.apply_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.index) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendFriendApplyResponseBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.apply_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.index);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendFriendApplyResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() gives -1 at the end of this message; a tag seen twice is decoded twice and the
      // later value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.apply_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.index(ProtoAdapter.INT64.decode(reader)); break;
          // Any tag other than 1 or 2 is read in its raw wire form and kept, so a decode followed
          // by an encode keeps it.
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
    public SendFriendApplyResponseBody redact(SendFriendApplyResponseBody value) {
      Builder builder = value.newBuilder();
      // No field is marked for redaction, so only the unknown fields are dropped.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
