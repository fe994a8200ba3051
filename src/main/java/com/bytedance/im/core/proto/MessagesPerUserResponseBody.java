/*
 * Response carrying a batch of MessageBody entries under repeated tag 1, an INT64 next cursor
 * under tag 2 and a BOOL flag under tag 3. Builder gathers the values and build() freezes them
 * into the final fields. The nested adapter encodes tags in ascending order and then the preserved
 * unknown bytes. Its decode runs the opposite way, appending one message per tag-1 field and
 * storing unknown tags for later re-encoding.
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

public final class MessagesPerUserResponseBody extends Message<MessagesPerUserResponseBody, MessagesPerUserResponseBody.Builder> {
  public static final ProtoAdapter<MessagesPerUserResponseBody> ADAPTER = new ProtoAdapter_MessagesPerUserResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  @SerializedName("messages")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageBody> messages;

  /**
   * Left null when tag 2 is absent from the input; DEFAULT_NEXT_CURSOR is not substituted by
   * decode.
   */
  @SerializedName("next_cursor")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  @SerializedName("has_more")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public MessagesPerUserResponseBody(List<MessageBody> messages, Long next_cursor, Boolean has_more) {
    this(messages, next_cursor, has_more, ByteString.EMPTY);
  }

  /**
   * messages goes through Internal.immutableCopyOf; the other two values may be null and are
   * stored as passed.
   */
  public MessagesPerUserResponseBody(List<MessageBody> messages, Long next_cursor, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.messages = Internal.immutableCopyOf("messages", messages);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A separate list from Internal.copyOf is needed here, since redact edits builder.messages
    // element by element.
    builder.messages = Internal.copyOf("messages", this.messages);
    builder.next_cursor = this.next_cursor;
    builder.has_more = this.has_more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Output is the class name immediately followed by Gson's JSON of the fields, using the
    // SerializedName keys.
    return "MessagesPerUserResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<MessagesPerUserResponseBody, Builder> {
    public List<MessageBody> messages;

    public Long next_cursor;

    public Boolean has_more;

    public Builder() {
      // decode adds to this list without calling the messages setter, so it must be non-null
      // before decoding starts.
      this.messages = Internal.newMutableList();
    }

    public Builder messages(List<MessageBody> messages) {
      // A list with a null element is refused. Otherwise the very list passed in is stored, not a
      // copy.
      Internal.checkElementsNotNull(messages);
      this.messages = messages;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public MessagesPerUserResponseBody build() {
      return new MessagesPerUserResponseBody(this.messages, this.next_cursor, this.has_more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MessagesPerUserResponseBody extends ProtoAdapter<MessagesPerUserResponseBody> {
    ProtoAdapter_MessagesPerUserResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MessagesPerUserResponseBody.class);
    }

    @Override
    public int encodedSize(MessagesPerUserResponseBody value) {
      // Null fields and an empty list contribute zero bytes. Example: one empty MessageBody,
      // next_cursor null and has_more false give 2 bytes for tag 1 (key plus zero length) and 2
      // bytes for tag 3.
      return MessageBody.ADAPTER.asRepeated().encodedSizeWithTag(1, value.messages) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_cursor) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessagesPerUserResponseBody value) throws IOException {
      MessageBody.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.messages);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      // Raw unknown-field bytes follow the known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessagesPerUserResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Reads field after field until nextTag signals the end with -1.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Repeated field: every tag-1 occurrence adds one element in arrival order.
          case 1: builder.messages.add(MessageBody.ADAPTER.decode(reader)); break;
          case 2: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unknown tags are decoded with the raw adapter for their encoding and attached to the
            // builder instead of being discarded.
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
    public MessagesPerUserResponseBody redact(MessagesPerUserResponseBody value) {
      Builder builder = value.newBuilder();
      // Nested messages are redacted through MessageBody.ADAPTER and unknown fields cleared. The
      // cursor and flag are kept as they are.
      Internal.redactElements(builder.messages, MessageBody.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
