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

  @SerializedName("ticket")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ticket;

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

  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ParticipantsPage first_page_participants, Integer participants_count, Boolean is_participant, Integer inbox_type, Integer badge_count, ConversationCoreInfo conversation_core_info) {
    this(conversation_id, conversation_short_id, conversation_type, ticket, first_page_participants, participants_count, is_participant, inbox_type, badge_count, conversation_core_info, ByteString.EMPTY);
  }

  public ConversationInfoV2(String conversation_id, Long conversation_short_id, Integer conversation_type, String ticket, ParticipantsPage first_page_participants, Integer participants_count, Boolean is_participant, Integer inbox_type, Integer badge_count, ConversationCoreInfo conversation_core_info, ByteString unknownFields) {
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
  }

  @Override
  public Builder newBuilder() {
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
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationInfoV2" + GsonUtil.GSON.toJson(this);
  }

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

    @Override
    public ConversationInfoV2 build() {
      return new ConversationInfoV2(this.conversation_id, this.conversation_short_id, this.conversation_type, this.ticket, this.first_page_participants, this.participants_count, this.is_participant, this.inbox_type, this.badge_count, this.conversation_core_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationInfoV2 extends ProtoAdapter<ConversationInfoV2> {
    ProtoAdapter_ConversationInfoV2() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationInfoV2.class);
    }

    @Override
    public int encodedSize(ConversationInfoV2 value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.ticket) + ParticipantsPage.ADAPTER.encodedSizeWithTag(5, value.first_page_participants) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.participants_count) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.is_participant) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.inbox_type) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.badge_count) + ConversationCoreInfo.ADAPTER.encodedSizeWithTag(10, value.conversation_core_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationInfoV2 value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.ticket);
      ParticipantsPage.ADAPTER.encodeWithTag(writer, 5, value.first_page_participants);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.participants_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.is_participant);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.inbox_type);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.badge_count);
      ConversationCoreInfo.ADAPTER.encodeWithTag(writer, 10, value.conversation_core_info);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationInfoV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.ticket(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.first_page_participants(ParticipantsPage.ADAPTER.decode(reader)); break;
          case 6: builder.participants_count(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.is_participant(ProtoAdapter.BOOL.decode(reader)); break;
          case 8: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.badge_count(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.conversation_core_info(ConversationCoreInfo.ADAPTER.decode(reader)); break;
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
    public ConversationInfoV2 redact(ConversationInfoV2 value) {
      Builder builder = value.newBuilder();
      if (builder.first_page_participants != null) builder.first_page_participants = ParticipantsPage.ADAPTER.redact(builder.first_page_participants);
      if (builder.conversation_core_info != null) builder.conversation_core_info = ConversationCoreInfo.ADAPTER.redact(builder.conversation_core_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
