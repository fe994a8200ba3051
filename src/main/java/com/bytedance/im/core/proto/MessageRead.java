/*
 * Carries a message's read state: a required message id, an optional flag for whether the receiver
 * has read it, lists of user ids that have and have not read it, and an optional version. Builder
 * collects the values, with the two id lists starting empty, and build rejects a missing
 * message_id. The constructor takes immutable copies of the lists, while newBuilder hands back
 * mutable copies, so edits made through a builder never reach a message that was already built.
 * The adapter writes and reads tags 1 to 5, appending one list element for each occurrence of tag
 * 3 or tag 4.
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

public final class MessageRead extends Message<MessageRead, MessageRead.Builder> {
  public static final ProtoAdapter<MessageRead> ADAPTER = new ProtoAdapter_MessageRead();

private static final long serialVersionUID = 0L;

  /**
   * These default constants are not applied by build or decode: absent optional fields stay null.
   */
  public static final Long DEFAULT_MESSAGE_ID = 0L;

  public static final Boolean DEFAULT_RECEIVER_IS_READ = false;

  public static final Long DEFAULT_MESSAGE_VERSION = 0L;

  @SerializedName("message_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long message_id;

  @SerializedName("receiver_is_read")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean receiver_is_read;

  /**
   * Order follows the order in which the ids appear in the input, and duplicate ids are kept.
   */
  @SerializedName("read_uids")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> read_uids;

  @SerializedName("unread_uids")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> unread_uids;

  @SerializedName("message_version")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long message_version;

  public MessageRead(Long message_id, Boolean receiver_is_read, List<Long> read_uids, List<Long> unread_uids, Long message_version) {
    this(message_id, receiver_is_read, read_uids, unread_uids, message_version, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    return "MessageRead" + GsonUtil.GSON.toJson(this);
  }

  public MessageRead(Long message_id, Boolean receiver_is_read, List<Long> read_uids, List<Long> unread_uids, Long message_version, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.message_id = message_id;
    this.receiver_is_read = receiver_is_read;
    // Immutable copies mean that later changes to the caller's or the builder's list do not reach
    // this message.
    this.read_uids = Internal.immutableCopyOf("read_uids", read_uids);
    this.unread_uids = Internal.immutableCopyOf("unread_uids", unread_uids);
    this.message_version = message_version;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.message_id = message_id;
    builder.receiver_is_read = receiver_is_read;
    // Mutable copies let the returned builder's lists be appended to or edited without changing
    // this message.
    builder.read_uids = Internal.copyOf("read_uids", read_uids);
    builder.unread_uids = Internal.copyOf("unread_uids", unread_uids);
    builder.message_version = message_version;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MessageRead, Builder> {
    public Long message_id;

    public Boolean receiver_is_read;

    public List<Long> read_uids;

    public List<Long> unread_uids;

    public Long message_version;

    public Builder() {
      // The lists start empty rather than null because decode appends to them directly, so a
      // message built without setting them has empty lists.
      read_uids = Internal.newMutableList();
      unread_uids = Internal.newMutableList();
    }

    public Builder message_id(Long message_id) {
      this.message_id = message_id;
      return this;
    }

    public Builder receiver_is_read(Boolean receiver_is_read) {
      this.receiver_is_read = receiver_is_read;
      return this;
    }

    public Builder read_uids(List<Long> read_uids) {
      // Replaces the whole list and rejects a null element; the list is held by reference until
      // build copies it.
      Internal.checkElementsNotNull(read_uids);
      this.read_uids = read_uids;
      return this;
    }

    public Builder unread_uids(List<Long> unread_uids) {
      Internal.checkElementsNotNull(unread_uids);
      this.unread_uids = unread_uids;
      return this;
    }

    public Builder message_version(Long message_version) {
      this.message_version = message_version;
      return this;
    }

    @Override
    public MessageRead build() {
      // Only message_id is required; receiver_is_read and message_version may stay null.
      if (message_id == null) {
        throw Internal.missingRequiredFields(message_id, "message_id");
      }
      return new MessageRead(message_id, receiver_is_read, read_uids, unread_uids, message_version, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessageRead extends ProtoAdapter<MessageRead> {
    public ProtoAdapter_MessageRead() {
      super(FieldEncoding.LENGTH_DELIMITED, MessageRead.class);
    }

    @Override
    public int encodedSize(MessageRead value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.message_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.receiver_is_read)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.read_uids)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(4, value.unread_uids)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.message_version)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageRead value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.message_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.receiver_is_read);
      // Each id is written under tag 3, one tag per element, so a list of two ids emits tag 3
      // twice.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.read_uids);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 4, value.unread_uids);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.message_version);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageRead decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.receiver_is_read(ProtoAdapter.BOOL.decode(reader)); break;
          // Each occurrence of tag 3 or tag 4 appends one id; the setters are bypassed because
          // they would replace the whole list instead of adding to it.
          case 3: builder.read_uids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.unread_uids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.message_version(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws if tag 1 never appeared in the input.
      return builder.build();
    }

    @Override
    public MessageRead redact(MessageRead value) {
      // The lists are copied through newBuilder and kept; only the unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
