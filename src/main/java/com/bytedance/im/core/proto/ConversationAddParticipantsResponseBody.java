/*
 * Carries the reply to adding participants as an immutable Wire protobuf message. The reply holds
 * a nested ConversationInfoV2 (tag 1), an int32 status, a repeated int64 failed_participants list,
 * an int64 now_last_conversation_index and an extra_info string. Messages are built through the
 * nested Builder, and newBuilder returns a mutable copy of an existing one. The nested adapter
 * encodes, decodes and redacts them, passing the nested conversation to
 * ConversationInfoV2.ADAPTER. Tags it doesn't recognize are kept as unknown fields.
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

public final class ConversationAddParticipantsResponseBody extends Message<ConversationAddParticipantsResponseBody, ConversationAddParticipantsResponseBody.Builder> {
  public static final ProtoAdapter<ConversationAddParticipantsResponseBody> ADAPTER = new ProtoAdapter_ConversationAddParticipantsResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are declared but never applied, so an unset status, index or extra_info stays
   * null and is not encoded.
   */
  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_NOW_LAST_CONVERSATION_INDEX = 0L;

  public static final String DEFAULT_EXTRA_INFO = "";

  /**
   * The conversation is written as a length-delimited submessage under tag 1, and it may be null
   * when absent.
   */
  @SerializedName("conversation")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER"
  )
  public final ConversationInfoV2 conversation;

  @SerializedName("status")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("failed_participants")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_participants;

  @SerializedName("now_last_conversation_index")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long now_last_conversation_index;

  @SerializedName("extra_info")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  public ConversationAddParticipantsResponseBody(ConversationInfoV2 conversation, Integer status, List<Long> failed_participants, Long now_last_conversation_index, String extra_info) {
    this(conversation, status, failed_participants, now_last_conversation_index, extra_info, ByteString.EMPTY);
  }

  public ConversationAddParticipantsResponseBody(ConversationInfoV2 conversation, Integer status, List<Long> failed_participants, Long now_last_conversation_index, String extra_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation = conversation;
    this.status = status;
    // Only the list is copied, into an unmodifiable list, and a null list throws; the nested
    // conversation is stored as the same reference.
    this.failed_participants = Internal.immutableCopyOf("failed_participants", failed_participants);
    this.now_last_conversation_index = now_last_conversation_index;
    this.extra_info = extra_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder shares the same conversation object, while failed_participants gets a fresh
    // mutable copy.
    builder.conversation = this.conversation;
    builder.status = this.status;
    builder.failed_participants = Internal.copyOf("failed_participants", this.failed_participants);
    builder.now_last_conversation_index = this.now_last_conversation_index;
    builder.extra_info = this.extra_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationAddParticipantsResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationAddParticipantsResponseBody, Builder> {
    public ConversationInfoV2 conversation;

    public Integer status;

    public List<Long> failed_participants;

    public Long now_last_conversation_index;

    public String extra_info;

    public Builder() {
      // Only the repeated field needs a starting list, so decode can append to it; the other
      // fields start null.
      this.failed_participants = Internal.newMutableList();
    }

    public Builder conversation(ConversationInfoV2 conversation) {
      this.conversation = conversation;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    /**
     * The caller's list is stored directly after the null-element check, and build copies it
     * later.
     */
    public Builder failed_participants(List<Long> failed_participants) {
      Internal.checkElementsNotNull(failed_participants);
      this.failed_participants = failed_participants;
      return this;
    }

    public Builder now_last_conversation_index(Long now_last_conversation_index) {
      this.now_last_conversation_index = now_last_conversation_index;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    @Override
    public ConversationAddParticipantsResponseBody build() {
      return new ConversationAddParticipantsResponseBody(this.conversation, this.status, this.failed_participants, this.now_last_conversation_index, this.extra_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationAddParticipantsResponseBody extends ProtoAdapter<ConversationAddParticipantsResponseBody> {
    ProtoAdapter_ConversationAddParticipantsResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationAddParticipantsResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationAddParticipantsResponseBody value) {
      // The nested conversation's size comes from its own adapter and includes its length prefix;
      // a null conversation adds 0. Every field that encode writes must be counted here, unknown
      // bytes included.
      return ConversationInfoV2.ADAPTER.encodedSizeWithTag(1, value.conversation) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.failed_participants) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.now_last_conversation_index) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.extra_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationAddParticipantsResponseBody value) throws IOException {
      // Fields go out in tag order (1 to 5), then the unknown-field bytes; null singular fields
      // are skipped.
      ConversationInfoV2.ADAPTER.encodeWithTag(writer, 1, value.conversation);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.failed_participants);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.now_last_conversation_index);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.extra_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationAddParticipantsResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If tag 1 appears more than once, the later conversation replaces the earlier one
          // through the setter; the two are not merged.
          case 1: builder.conversation(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-3 entry appends one ID to the builder's mutable list.
          case 3: builder.failed_participants.add(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.now_last_conversation_index(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          // Unrecognized tags are decoded by wire type and kept for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message using the token from beginMessage; build then freezes the list.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationAddParticipantsResponseBody redact(ConversationAddParticipantsResponseBody value) {
      Builder builder = value.newBuilder();
      // The null check is needed because the nested adapter is only called on a present
      // conversation. Status, failed_participants, index and extra_info pass through unchanged,
      // and unknown fields are cleared.
      if (builder.conversation != null) builder.conversation = ConversationInfoV2.ADAPTER.redact(builder.conversation);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
