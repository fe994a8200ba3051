/*
 * Carries a request for a page of messages in one conversation under tags 1 to 7: the
 * conversation's id, short id and type, a direction, an anchor index, a limit and a list of
 * IndexSkipRange entries. Encoding writes the set fields in tag order and then any retained
 * unknown bytes, and decoding rebuilds the message through Builder. A direction number that
 * MessageDirection.ADAPTER cannot map is kept as an unknown field instead of failing the decode,
 * so it is written again on encode. Builder and newBuilder copy the repeated list in each
 * direction, so built messages stay immutable.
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

public final class PreviewerMessagesInConversationRequestBody extends Message<PreviewerMessagesInConversationRequestBody, PreviewerMessagesInConversationRequestBody.Builder> {
  public static final ProtoAdapter<PreviewerMessagesInConversationRequestBody> ADAPTER = new ProtoAdapter_PreviewerMessagesInConversationRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are only declared; an unset field is null after build and is omitted on encode.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_ANCHOR_INDEX = 0L;

  public static final Long DEFAULT_LIMIT = 0L;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  /**
   * Enum field whose wire value is a varint under tag 4; the adapter that maps it lives in
   * MessageDirection.
   */
  @SerializedName("direction")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER"
  )
  public final MessageDirection direction;

  @SerializedName("anchor_index")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long anchor_index;

  @SerializedName("limit")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long limit;

  /**
   * Each range is written as its own nested message under tag 7, in list order.
   */
  @SerializedName("skip_ranges")
  @WireField(
      tag = 7,
      adapter = "com.bytedance.im.core.proto.IndexSkipRange#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<IndexSkipRange> skip_ranges;

  /**
   * Builds the message with empty unknown fields.
   */
  public PreviewerMessagesInConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MessageDirection direction, Long anchor_index, Long limit, List<IndexSkipRange> skip_ranges) {
    this(conversation_id, conversation_short_id, conversation_type, direction, anchor_index, limit, skip_ranges, ByteString.EMPTY);
  }

  public PreviewerMessagesInConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MessageDirection direction, Long anchor_index, Long limit, List<IndexSkipRange> skip_ranges, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.direction = direction;
    this.anchor_index = anchor_index;
    this.limit = limit;
    // The list is copied into an immutable one, which rejects a null list and detaches the message
    // from later changes to the caller's list.
    this.skip_ranges = Internal.immutableCopyOf("skip_ranges", skip_ranges);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.direction = this.direction;
    builder.anchor_index = this.anchor_index;
    builder.limit = this.limit;
    // A fresh mutable copy, so edits made through the builder cannot reach this message.
    builder.skip_ranges = Internal.copyOf("skip_ranges", this.skip_ranges);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "PreviewerMessagesInConversationRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<PreviewerMessagesInConversationRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public MessageDirection direction;

    public Long anchor_index;

    public Long limit;

    public List<IndexSkipRange> skip_ranges;

    public Builder() {
      // An empty list from the start lets decode append ranges without a null check.
      this.skip_ranges = Internal.newMutableList();
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }

    public Builder anchor_index(Long anchor_index) {
      this.anchor_index = anchor_index;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    public Builder skip_ranges(List<IndexSkipRange> skip_ranges) {
      // Throws for a null list or a null element. The list is held by reference until build copies
      // it.
      Internal.checkElementsNotNull(skip_ranges);
      this.skip_ranges = skip_ranges;
      return this;
    }

    @Override
    public PreviewerMessagesInConversationRequestBody build() {
      return new PreviewerMessagesInConversationRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.direction, this.anchor_index, this.limit, this.skip_ranges, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PreviewerMessagesInConversationRequestBody extends ProtoAdapter<PreviewerMessagesInConversationRequestBody> {
    ProtoAdapter_PreviewerMessagesInConversationRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, PreviewerMessagesInConversationRequestBody.class);
    }

    @Override
    public int encodedSize(PreviewerMessagesInConversationRequestBody value) {
      // Must cover the same fields as encode. For example, conversation_id "ab" adds 1 + 1 + 2 = 4
      // bytes, limit 20 adds 1 + 1 = 2, and an empty skip_ranges list adds 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + MessageDirection.ADAPTER.encodedSizeWithTag(4, value.direction) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.anchor_index) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.limit) + IndexSkipRange.ADAPTER.asRepeated().encodedSizeWithTag(7, value.skip_ranges) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PreviewerMessagesInConversationRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      MessageDirection.ADAPTER.encodeWithTag(writer, 4, value.direction);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.anchor_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.limit);
      IndexSkipRange.ADAPTER.asRepeated().encodeWithTag(writer, 7, value.skip_ranges);
      // Unknown bytes go last, after every known field, as in the other messages.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PreviewerMessagesInConversationRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1. A scalar tag seen twice keeps its later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // EnumAdapter throws EnumConstantNotFoundException when the number has no matching
          // constant. The number is then saved under tag 4 as an unknown VARINT field, so encode
          // writes it back, and direction keeps whatever value it held before (null if none).
          case 4: {
            try {
              builder.direction(MessageDirection.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The cast to long matches the Long value type used for VARINT unknown fields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 5: builder.anchor_index(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          // Each occurrence is one nested IndexSkipRange, appended in wire order.
          case 7: builder.skip_ranges.add(IndexSkipRange.ADAPTER.decode(reader)); break;
          default: {
            // For an unrecognised tag, the field is read with the raw adapter for its encoding and
            // stored so it is re-encoded later.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must close the message with the token returned by beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public PreviewerMessagesInConversationRequestBody redact(PreviewerMessagesInConversationRequestBody value) {
      Builder builder = value.newBuilder();
      // Each skip range is redacted with its own adapter, and then this message's unknown fields
      // are cleared. The scalar and enum fields are left as they are.
      Internal.redactElements(builder.skip_ranges, IndexSkipRange.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
