/*
 * Groups a conversation id string, two INT32 values (conversation_type and notify_type), one
 * nested MessageBody and two INT64 positions under tags 1 to 6. Builder collects the values and
 * build() fixes them into final fields. The nested adapter writes tags 1 to 6 in order and then
 * the unknown-field bytes. decode reads them back into a Builder and hands tag 4 to
 * MessageBody.ADAPTER. Redaction reaches only into the nested message.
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

public final class NewMessageNotify extends Message<NewMessageNotify, NewMessageNotify.Builder> {
  public static final ProtoAdapter<NewMessageNotify> ADAPTER = new ProtoAdapter_NewMessageNotify();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Integer DEFAULT_NOTIFY_TYPE = 0;

  public static final Long DEFAULT_PREVIOUS_MSG_INDEX_IN_CONV = 0L;

  public static final Long DEFAULT_INDEX_IN_CONVERSATION = 0L;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  /**
   * Carried as a plain INT32, not through an enum adapter, so decode accepts any number, including
   * ones for which NewMessageNotifyType.fromValue returns null.
   */
  @SerializedName("notify_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer notify_type;

  /**
   * Written as a length-delimited nested field. It is null when tag 4 is absent.
   */
  @SerializedName("message")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
  )
  public final MessageBody message;

  @SerializedName("previous_msg_index_in_conv")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long previous_msg_index_in_conv;

  @SerializedName("index_in_conversation")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation;

  public NewMessageNotify(String conversation_id, Integer conversation_type, Integer notify_type, MessageBody message, Long previous_msg_index_in_conv, Long index_in_conversation) {
    this(conversation_id, conversation_type, notify_type, message, previous_msg_index_in_conv, index_in_conversation, ByteString.EMPTY);
  }

  /**
   * All six values are assigned directly, with no copy or null check. message is therefore the
   * same object the caller passed.
   */
  public NewMessageNotify(String conversation_id, Integer conversation_type, Integer notify_type, MessageBody message, Long previous_msg_index_in_conv, Long index_in_conversation, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.notify_type = notify_type;
    this.message = message;
    this.previous_msg_index_in_conv = previous_msg_index_in_conv;
    this.index_in_conversation = index_in_conversation;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_type = this.conversation_type;
    builder.notify_type = this.notify_type;
    // The nested MessageBody is passed on by reference. redact then replaces the builder's
    // reference rather than changing the shared object.
    builder.message = this.message;
    builder.previous_msg_index_in_conv = this.previous_msg_index_in_conv;
    builder.index_in_conversation = this.index_in_conversation;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "NewMessageNotify" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<NewMessageNotify, Builder> {
    public String conversation_id;

    public Integer conversation_type;

    public Integer notify_type;

    public MessageBody message;

    public Long previous_msg_index_in_conv;

    public Long index_in_conversation;

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder notify_type(Integer notify_type) {
      this.notify_type = notify_type;
      return this;
    }

    public Builder message(MessageBody message) {
      this.message = message;
      return this;
    }

    public Builder previous_msg_index_in_conv(Long previous_msg_index_in_conv) {
      this.previous_msg_index_in_conv = previous_msg_index_in_conv;
      return this;
    }

    public Builder index_in_conversation(Long index_in_conversation) {
      this.index_in_conversation = index_in_conversation;
      return this;
    }

    @Override
    public NewMessageNotify build() {
      return new NewMessageNotify(this.conversation_id, this.conversation_type, this.notify_type, this.message, this.previous_msg_index_in_conv, this.index_in_conversation, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_NewMessageNotify extends ProtoAdapter<NewMessageNotify> {
    ProtoAdapter_NewMessageNotify() {
      super(FieldEncoding.LENGTH_DELIMITED, NewMessageNotify.class);
    }

    @Override
    public int encodedSize(NewMessageNotify value) {
      // Example: conversation_id "abc" costs 5 bytes (key, length, three bytes of text),
      // conversation_type 1 costs 2 bytes, and a null message or index costs nothing. The sum must
      // match what encode writes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.notify_type) + MessageBody.ADAPTER.encodedSizeWithTag(4, value.message) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.previous_msg_index_in_conv) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.index_in_conversation) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, NewMessageNotify value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.notify_type);
      // Writes the tag-4 key, the nested length and then the body. A null message writes nothing.
      MessageBody.ADAPTER.encodeWithTag(writer, 4, value.message);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.previous_msg_index_in_conv);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.index_in_conversation);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public NewMessageNotify decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags are read until nextTag returns -1. A repeated scalar tag overwrites the earlier
      // value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.notify_type(ProtoAdapter.INT32.decode(reader)); break;
          // A second tag 4 replaces the earlier message; the two are not merged.
          case 4: builder.message(MessageBody.ADAPTER.decode(reader)); break;
          case 5: builder.previous_msg_index_in_conv(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.index_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // Unrecognised tags are read by wire type and kept on the builder, so encode emits
            // them again.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public NewMessageNotify redact(NewMessageNotify value) {
      Builder builder = value.newBuilder();
      // The null check is needed because redact is called on the nested adapter only when a
      // message is present. The scalar fields are left as decoded.
      if (builder.message != null) builder.message = MessageBody.ADAPTER.redact(builder.message);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
