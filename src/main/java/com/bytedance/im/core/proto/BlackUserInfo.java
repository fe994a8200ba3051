/*
 * Wraps a nested FriendUserInfo message under tag 1 with a 64-bit creation time under tag 2,
 * converting both to and from protobuf bytes. Both fields are single values, so builder and
 * message pass the same references back and forth. The nested message is sized, encoded, decoded
 * and redacted through FriendUserInfo's own adapter, and unknown tags are kept across a round
 * trip.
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

public final class BlackUserInfo extends Message<BlackUserInfo, BlackUserInfo.Builder> {
  public static final ProtoAdapter<BlackUserInfo> ADAPTER = new ProtoAdapter_BlackUserInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  @SerializedName("friend_info")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.FriendUserInfo#ADAPTER"
  )
  public final FriendUserInfo friend_info;

  @SerializedName("create_time")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  public BlackUserInfo(FriendUserInfo friend_info, Long create_time) {
    this(friend_info, create_time, ByteString.EMPTY);
  }

  public BlackUserInfo(FriendUserInfo friend_info, Long create_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No copy is taken, so the nested message object is shared with whoever passed it in.
    this.friend_info = friend_info;
    this.create_time = create_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets the same nested reference; assigning a different one on the builder leaves
    // this message unchanged.
    builder.friend_info = this.friend_info;
    builder.create_time = this.create_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BlackUserInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlackUserInfo, Builder> {
    public FriendUserInfo friend_info;

    public Long create_time;

    public Builder() {
    }

    public Builder friend_info(FriendUserInfo friend_info) {
      this.friend_info = friend_info;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    @Override
    public BlackUserInfo build() {
      return new BlackUserInfo(this.friend_info, this.create_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlackUserInfo extends ProtoAdapter<BlackUserInfo> {
    ProtoAdapter_BlackUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BlackUserInfo.class);
    }

    @Override
    public int encodedSize(BlackUserInfo value) {
      // The nested message's length prefix is included by encodedSizeWithTag. A null friend_info
      // or create_time adds nothing, and the sum must agree with what encode writes.
      return FriendUserInfo.ADAPTER.encodedSizeWithTag(1, value.friend_info) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.create_time) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlackUserInfo value) throws IOException {
      FriendUserInfo.ADAPTER.encodeWithTag(writer, 1, value.friend_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.create_time);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlackUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the later nested message replaces the earlier one
          // here; the two are not merged.
          case 1: builder.friend_info(FriendUserInfo.ADAPTER.decode(reader)); break;
          // Likewise only the last create_time read is kept.
          case 2: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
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
    public BlackUserInfo redact(BlackUserInfo value) {
      Builder builder = value.newBuilder();
      // The nested message is redacted through its adapter only when present; an absent one stays
      // null.
      if (builder.friend_info != null) builder.friend_info = FriendUserInfo.ADAPTER.redact(builder.friend_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
