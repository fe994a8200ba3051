/*
 * Holds an immutable Wire protobuf message describing one conversation. Its fifteen optional
 * fields are: string ids and a ticket, 32-bit counts and type codes, 64-bit indexes, three flags,
 * and three nested messages (a first page of participants, core info and the last message). A
 * Builder gathers values, and build() freezes them together with any unknown-field bytes;
 * newBuilder turns an existing message back into a Builder. The private adapter encodes the fields
 * in tag order 1 to 15 and decodes them in any order, keeping unrecognized tags as unknown bytes.
 * It also redacts by recursing into the three nested messages and dropping unknown bytes.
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

public final class ConversationInfoV2 extends Message<ConversationInfoV2, ConversationInfoV2.Builder> {
  /**
   * Shared by every instance through the constructors; nested fields are handled by the ADAPTER of
   * their own type.
   */
  public static final ProtoAdapter<ConversationInfoV2> ADAPTER = new ProtoAdapter_ConversationInfoV2();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final String DEFAULT_TICKET = "";

  public static final Integer DEFAULT_PARTICIPANTS_COUNT = 0;

  public static final Boolean DEFAULT_IS_PARTICIPANT = false;

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final Integer DEFAULT_BADGE_COUNT = 0;

  public static final Long DEFAULT_READ_INDEX = 0L;

  public static final Long DEFAULT_LAST_MESSAGE_INDEX = 0L;

  public static final Boolean DEFAULT_IS_MUTE = false;

  public static final Boolean DEFAULT_IS_STICK_TOP = false;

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

  /**
   * Carried as a plain INT32 instead of through an enum adapter, so any number decodes and is
   * stored as is, with no unknown-constant fallback.
   */
  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("ticket")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ticket;

  /**
   * A nested message, written as a length-delimited sub-message and redacted through its own
   * adapter.
   */
  @SerializedName("first_page_participants")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.ParticipantsPage#ADAPTER"
  )
  public final ParticipantsPage first_page_participants;

  @SerializedName("participants_count")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer participants_count;

  @SerializedName("is_participant")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_participant;

  /**
   * Another raw INT32 code; the shown code gives it no meaning or range check.
   */
  @SerializedName("inbox_type")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  @SerializedName("badge_count")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer badge_count;

  @SerializedName("conversation_core_info")
  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.ConversationCoreInfo#ADAPTER"
  )
  public final ConversationCoreInfo conversation_core_info;

  @SerializedName("read_index")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long read_index;

  @SerializedName("last_message")
  @WireField(
      tag = 12,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
  )
  public final MessageBody last_message;

  @SerializedName("last_message_index")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long last_message_index;

  @SerializedName("is_mute")
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_mute;

  @SerializedName("is_stick_top")
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_stick_top;

  /**
   * Every argument may be null, which leaves that field out of the encoding; this form attaches no
   * unknown fields.
   */
  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ParticipantsPage first_page_participants, Integer participants_count, Boolean is_participant, Integer inbox_type, Integer badge_count, ConversationCoreInfo conversation_core_info, Long read_index, MessageBody last_message, Long last_message_index, Boolean is_mute, Boolean is_stick_top) {
    this(conversation_id, conversation_short_id, conversation_type, ticket, first_page_participants, participants_count, is_participant, inbox_type, badge_count, conversation_core_info, read_index, last_message, last_message_index, is_mute, is_stick_top, ByteString.EMPTY);
  }

  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ParticipantsPage first_page_participants, Integer participants_count, Boolean is_participant, Integer inbox_type, Integer badge_count, ConversationCoreInfo conversation_core_info, Long read_index, MessageBody last_message, Long last_message_index, Boolean is_mute, Boolean is_stick_top, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.ticket = ticket;
    this.first_page_participants = first_page_participants;
    this.participants_count = participants_count;
    this.is_participant = is_participant;
    this.inbox_type = inbox_type;
    this.badge_count = badge_count;
    this.conversation_core_info = conversation_core_info;
    this.read_index = read_index;
    this.last_message = last_message;
    this.last_message_index = last_message_index;
    this.is_mute = is_mute;
    this.is_stick_top = is_stick_top;
  }

  @Override
  public Builder newBuilder() {
    // The three nested messages are shared by reference with the builder, not copied;
    // unknown-field bytes are carried over as well.
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.ticket = this.ticket;
    builder.first_page_participants = this.first_page_participants;
    builder.participants_count = this.participants_count;
    builder.is_participant = this.is_participant;
    builder.inbox_type = this.inbox_type;
    builder.badge_count = this.badge_count;
    builder.conversation_core_info = this.conversation_core_info;
    builder.read_index = this.read_index;
    builder.last_message = this.last_message;
    builder.last_message_index = this.last_message_index;
    builder.is_mute = this.is_mute;
    builder.is_stick_top = this.is_stick_top;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name is followed directly by the Gson JSON of this object, whose keys come from
    // @SerializedName; the nested messages appear inside it.
    return "ConversationInfoV2" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Setters assign and return this for chaining; any field never set stays null, and the
   * constructor does not substitute defaults.
   */
  public static final class Builder extends Message.Builder<ConversationInfoV2, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public String ticket;

    public ParticipantsPage first_page_participants;

    public Integer participants_count;

    public Boolean is_participant;

    public Integer inbox_type;

    public Integer badge_count;

    public ConversationCoreInfo conversation_core_info;

    public Long read_index;

    public MessageBody last_message;

    public Long last_message_index;

    public Boolean is_mute;

    public Boolean is_stick_top;

    public Builder() {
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

    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }

    public Builder first_page_participants(ParticipantsPage first_page_participants) {
      this.first_page_participants = first_page_participants;
      return this;
    }

    public Builder participants_count(Integer participants_count) {
      this.participants_count = participants_count;
      return this;
    }

    public Builder is_participant(Boolean is_participant) {
      this.is_participant = is_participant;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder badge_count(Integer badge_count) {
      this.badge_count = badge_count;
      return this;
    }

    public Builder conversation_core_info(ConversationCoreInfo conversation_core_info) {
      this.conversation_core_info = conversation_core_info;
      return this;
    }

    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }

    public Builder last_message(MessageBody last_message) {
      this.last_message = last_message;
      return this;
    }

    public Builder last_message_index(Long last_message_index) {
      this.last_message_index = last_message_index;
      return this;
    }

    public Builder is_mute(Boolean is_mute) {
      this.is_mute = is_mute;
      return this;
    }

    public Builder is_stick_top(Boolean is_stick_top) {
      this.is_stick_top = is_stick_top;
      return this;
    }

    @Override
    public ConversationInfoV2 build() {
      // Attaches the unknown fields collected by addUnknownField during decode, or copied in by
      // newBuilder.
      return new ConversationInfoV2(this.conversation_id, this.conversation_short_id, this.conversation_type, this.ticket, this.first_page_participants, this.participants_count, this.is_participant, this.inbox_type, this.badge_count, this.conversation_core_info, this.read_index, this.last_message, this.last_message_index, this.is_mute, this.is_stick_top, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationInfoV2 extends ProtoAdapter<ConversationInfoV2> {
    ProtoAdapter_ConversationInfoV2() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoV2.class);
    }

    @Override
    public int encodedSize(ConversationInfoV2 value) {
      // Adds up key plus value size for each non-null field, with 0 for null, then adds the
      // unknown bytes; this must equal what encode writes. Because every tag is 15 or less, each
      // key fits in one byte. Example: ticket "abc" costs 5 bytes (key, one length byte, three
      // characters), and is_mute true costs 2. For a nested message the term also covers its
      // length prefix and its own encodedSize, and a negative badge_count costs 11 bytes, because
      // INT32 sign-extends negatives to ten-byte varints.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ticket) + ParticipantsPage.ADAPTER.encodedSizeWithTag(5, value.first_page_participants) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.participants_count) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_participant) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.inbox_type) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.badge_count) + ConversationCoreInfo.ADAPTER.encodedSizeWithTag(10, value.conversation_core_info) + ProtoAdapter.INT64.encodedSizeWithTag(11, value.read_index) + MessageBody.ADAPTER.encodedSizeWithTag(12, value.last_message) + ProtoAdapter.INT64.encodedSizeWithTag(13, value.last_message_index) + ProtoAdapter.BOOL.encodedSizeWithTag(14, value.is_mute) + ProtoAdapter.BOOL.encodedSizeWithTag(15, value.is_stick_top) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfoV2 value) throws IOException {
      // Wire writes nothing for a null value, so absent fields cost no bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ticket);
      // The sub-message is written with a length prefix that comes from ParticipantsPage's own
      // size calculation.
      ParticipantsPage.ADAPTER.encodeWithTag(writer, 5, value.first_page_participants);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.participants_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_participant);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.inbox_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.badge_count);
      ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 10, value.conversation_core_info);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.read_index);
      MessageBody.ADAPTER.encodeWithTag(writer, 12, value.last_message);
      ProtoAdapter.INT64.encodeWithTag(writer, 13, value.last_message_index);
      ProtoAdapter.BOOL.encodeWithTag(writer, 14, value.is_mute);
      ProtoAdapter.BOOL.encodeWithTag(writer, 15, value.is_stick_top);
      // Raw unknown bytes go last, so tags this class does not define are re-emitted unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfoV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag reports -1 at the end of this message; fields may come in any order.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.ticket(ProtoAdapter.STRING.decode(reader)); break;
          // Decodes the length-prefixed sub-message with its own adapter; a second tag 5 replaces
          // the first page instead of merging with it.
          case 5: builder.first_page_participants(ParticipantsPage.ADAPTER.decode(reader)); break;
          case 6: builder.participants_count(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.is_participant(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.badge_count(ProtoAdapter.INT32.decode(reader)); break;
          // Like the other nested fields, a repeated tag 10 replaces the earlier value.
          case 10: builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
          case 11: builder.read_index(ProtoAdapter.INT64.decode(reader)); break;
          case 12: builder.last_message(MessageBody.ADAPTER.decode(reader)); break;
          case 13: builder.last_message_index(ProtoAdapter.INT64.decode(reader)); break;
          case 14: builder.is_mute(ProtoAdapter.BOOL.decode(reader)); break;
          case 15: builder.is_stick_top(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unknown tags are read raw by their wire type and stored on the builder, so newer or
            // unlisted fields survive a decode and encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Hands back the token from beginMessage to finish this message before the builder is
      // frozen.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationInfoV2 redact(ConversationInfoV2 value) {
      // Starts from a full copy, so every scalar field passes through unchanged; only the nested
      // messages and unknown bytes change below.
      Builder builder = value.newBuilder();
      // Each nested message that is present is replaced by its own adapter's redacted copy; the
      // null checks keep absent ones absent.
      if (builder.first_page_participants != null) builder.first_page_participants = ParticipantsPage.ADAPTER.redact(builder.first_page_participants);
      if (builder.conversation_core_info != null) builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
      if (builder.last_message != null) builder.last_message = MessageBody.ADAPTER.redact(builder.last_message);
      // Unknown bytes are dropped last, after the nested fields have been rewritten.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
