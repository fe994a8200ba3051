/*
 * Carries a request to add participants to a conversation as an immutable Wire protobuf message.
 * The conversation is identified by conversation_id, conversation_short_id and conversation_type.
 * Members arrive both as plain int64 IDs (tag 4) and as Participant messages (tag 6). The Builder
 * collects values, and build freezes the lists into unmodifiable copies. The nested adapter sizes,
 * writes, reads and redacts messages using the same tag numbers, and it keeps fields it doesn't
 * recognize as unknown fields.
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

public final class ConversationAddParticipantsRequestBody extends Message<ConversationAddParticipantsRequestBody, ConversationAddParticipantsRequestBody.Builder> {
  public static final ProtoAdapter<ConversationAddParticipantsRequestBody> ADAPTER = new ProtoAdapter_ConversationAddParticipantsRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and builder never apply this default, so an unset conversation_id stays null
   * and is left out of the encoded bytes rather than written as an empty string.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  /**
   * Like the other defaults, this is never applied: an unset is_drop_reconnect stays null, not
   * false.
   */
  public static final Boolean DEFAULT_IS_DROP_RECONNECT = false;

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
   * Tag 4 holds bare IDs and tag 6 holds full Participant messages; the two lists are set and
   * encoded independently, and nothing here keeps them the same length or order.
   */
  @SerializedName("participants")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> participants;

  @SerializedName("is_drop_reconnect")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_drop_reconnect;

  @SerializedName("participant_member_infos")
  @WireField(
      tag = 6,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Participant> participant_member_infos;

  public ConversationAddParticipantsRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, List<Long> participants, Boolean is_drop_reconnect, List<Participant> participant_member_infos) {
    this(conversation_id, conversation_short_id, conversation_type, participants, is_drop_reconnect, participant_member_infos, ByteString.EMPTY);
  }

  public ConversationAddParticipantsRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, List<Long> participants, Boolean is_drop_reconnect, List<Participant> participant_member_infos, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    // Both lists are frozen into unmodifiable copies, and a null list throws a
    // NullPointerException naming the field; scalar fields are stored as given, nulls included.
    this.participants = Internal.immutableCopyOf("participants", participants);
    this.is_drop_reconnect = is_drop_reconnect;
    this.participant_member_infos = Internal.immutableCopyOf("participant_member_infos", participant_member_infos);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    // Lists are copied into mutable lists so builder edits can't touch this message; scalar values
    // are shared as is.
    builder.participants = Internal.copyOf("participants", this.participants);
    builder.is_drop_reconnect = this.is_drop_reconnect;
    builder.participant_member_infos = Internal.copyOf("participant_member_infos", this.participant_member_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationAddParticipantsRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationAddParticipantsRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public List<Long> participants;

    public Boolean is_drop_reconnect;

    public List<Participant> participant_member_infos;

    public Builder() {
      // Both repeated fields start as empty mutable lists so decode can append into them directly;
      // scalar fields start null.
      this.participants = Internal.newMutableList();
      this.participant_member_infos = Internal.newMutableList();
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

    /**
     * The list is checked for null elements but stored without copying, so the caller's later
     * changes show up until build copies it.
     */
    public Builder participants(List<Long> participants) {
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }

    public Builder is_drop_reconnect(Boolean is_drop_reconnect) {
      this.is_drop_reconnect = is_drop_reconnect;
      return this;
    }

    public Builder participant_member_infos(List<Participant> participant_member_infos) {
      Internal.checkElementsNotNull(participant_member_infos);
      this.participant_member_infos = participant_member_infos;
      return this;
    }

    @Override
    public ConversationAddParticipantsRequestBody build() {
      // build copies both lists; scalar fields pass through, so a null stays null.
      return new ConversationAddParticipantsRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.participants, this.is_drop_reconnect, this.participant_member_infos, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationAddParticipantsRequestBody extends ProtoAdapter<ConversationAddParticipantsRequestBody> {
    ProtoAdapter_ConversationAddParticipantsRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationAddParticipantsRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationAddParticipantsRequestBody value) {
      // Has to sum the same fields, in the same tags, that encode writes, or the length prefix
      // won't match the bytes. A null scalar adds 0. For example, conversation_id "abc" adds 1 tag
      // + 1 length + 3 bytes = 5, and is_drop_reconnect true adds 2.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(4, value.participants) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_drop_reconnect) + Participant.ADAPTER.asRepeated().encodedSizeWithTag(6, value.participant_member_infos) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationAddParticipantsRequestBody value) throws IOException {
      // Writes fields in tag order, skips null scalars, and then appends the retained
      // unknown-field bytes.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 4, value.participants);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_drop_reconnect);
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 6, value.participant_member_infos);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationAddParticipantsRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For a scalar tag that appears twice, the setter keeps the last value read.
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-4 entry appends one ID, and each tag-6 entry decodes one nested Participant
          // and appends it.
          case 4: builder.participants.add(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.is_drop_reconnect(ProtoAdapter.BOOL.decode(reader)); break;
          case 6: builder.participant_member_infos.add(Participant.ADAPTER.decode(reader)); break;
          // Any other tag is decoded by its wire type and stored, so it is re-emitted on the next
          // encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Must receive the token from beginMessage so the reader restores the enclosing message's
      // limit.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationAddParticipantsRequestBody redact(ConversationAddParticipantsRequestBody value) {
      Builder builder = value.newBuilder();
      // Each Participant in the builder's list is replaced by its redacted form through
      // Participant.ADAPTER. The int64 participants list and all scalar fields are kept, and only
      // unknown fields are dropped.
      Internal.redactElements(builder.participant_member_infos, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
