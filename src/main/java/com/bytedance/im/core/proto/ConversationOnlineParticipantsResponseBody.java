/*
 * Carries one page of online participants for a conversation and converts it to and from protobuf
 * bytes through Wire. The page holds a short id, a next cursor, a has-more flag and a repeated
 * list of Participant messages. A Builder collects the values, and its build() requires the three
 * scalar fields while letting the list be empty. The ADAPTER writes tags 1 to 4 in order, encoding
 * each Participant through Participant.ADAPTER, and decode appends one participant per tag-4 entry
 * before the same build() check. Unrecognised tags survive a decode and encode round trip as
 * unknown fields.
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

/**
 * 查询会话中所有在线成员
 */
public final class ConversationOnlineParticipantsResponseBody extends Message<ConversationOnlineParticipantsResponseBody, ConversationOnlineParticipantsResponseBody.Builder> {
  public static final ProtoAdapter<ConversationOnlineParticipantsResponseBody> ADAPTER = new ProtoAdapter_ConversationOnlineParticipantsResponseBody();

  private static final long serialVersionUID = 0L;

    @Override
    public String toString() {
        return "ConversationOnlineParticipantsResponseBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * These proto2 defaults are never substituted for unset values, so build() still fails when a
     * required scalar field is missing.
     */
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

    public static final Long DEFAULT_NEXT_CURSOR = 0L;

    public static final Boolean DEFAULT_HAS_MORE = false;

    @SerializedName("conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long conversation_short_id;

    @SerializedName("next_cursor")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long next_cursor;

    /**
     * A BOOL is a one-byte varint, so tag 3 costs 2 bytes whenever it is set.
     */
    @SerializedName("has_more")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean has_more;

    /**
     * A repeated message field: each element is written as its own length-delimited tag-4 entry,
     * and an empty list writes nothing.
     */
    @SerializedName("online_participants")
    @WireField(
            tag = 4,
            adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Participant> online_participants;

  public ConversationOnlineParticipantsResponseBody(Long conversation_short_id, Long next_cursor, Boolean has_more, List<Participant> online_participants) {
    this(conversation_short_id, next_cursor, has_more, online_participants, ByteString.EMPTY);
  }

  public ConversationOnlineParticipantsResponseBody(Long conversation_short_id, Long next_cursor, Boolean has_more, List<Participant> online_participants, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    // immutableCopyOf takes an unmodifiable snapshot, so later changes to the caller's or the
    // builder's list do not alter this message.
    this.online_participants = Internal.immutableCopyOf("online_participants", online_participants);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    builder.next_cursor = next_cursor;
    builder.has_more = has_more;
    // The builder gets its own mutable copy, so adding to builder.online_participants never
    // changes this instance; redact relies on this.
    builder.online_participants = Internal.copyOf("online_participants", online_participants);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ConversationOnlineParticipantsResponseBody, Builder> {
    public Long conversation_short_id;

    public Long next_cursor;

    public Boolean has_more;

    public List<Participant> online_participants;

    public Builder() {
      // The list starts empty rather than null because decode adds to it directly, one element per
      // tag-4 entry, without calling the setter.
      online_participants = Internal.newMutableList();
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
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

    public Builder online_participants(List<Participant> online_participants) {
      // Rejects a list that contains null elements. The list itself is stored, not copied, so
      // changes the caller makes before build() are still seen; build() then takes the snapshot.
      Internal.checkElementsNotNull(online_participants);
      this.online_participants = online_participants;
      return this;
    }

    @Override
    public ConversationOnlineParticipantsResponseBody build() {
      // online_participants is not checked, so a response with an empty list is valid.
      if (conversation_short_id == null
              || next_cursor == null
              || has_more == null) {
        throw Internal.missingRequiredFields(conversation_short_id, "conversation_short_id",
            next_cursor, "next_cursor",
            has_more, "has_more");
      }
      return new ConversationOnlineParticipantsResponseBody(conversation_short_id, next_cursor, has_more, online_participants, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationOnlineParticipantsResponseBody extends ProtoAdapter<ConversationOnlineParticipantsResponseBody> {
    public ProtoAdapter_ConversationOnlineParticipantsResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationOnlineParticipantsResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationOnlineParticipantsResponseBody value) {
      // For example, id 5, next_cursor 0, has_more false and no participants give 2+2+2+0 = 6
      // bytes. Each participant adds one tag byte, a length varint and its own encoded size.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
          + ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_cursor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more)
          + Participant.ADAPTER.asRepeated().encodedSizeWithTag(4, value.online_participants)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationOnlineParticipantsResponseBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      // asRepeated() writes each element with tag 4 in list order, so participant order is kept on
      // the wire.
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.online_participants);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationOnlineParticipantsResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          // Each tag-4 entry appends one Participant in wire order; unlike the scalar tags,
          // repeated entries accumulate instead of overwriting.
          case 4: builder.online_participants.add(Participant.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // A response missing tag 1, 2 or 3 fails here with an exception, even when participants were
      // read.
      return builder.build();
    }

    @Override
    public ConversationOnlineParticipantsResponseBody redact(ConversationOnlineParticipantsResponseBody value) {
      Builder builder = value.newBuilder();
      // Each participant in the builder's copied list is replaced with its redacted form from
      // Participant.ADAPTER, so the original message is untouched; scalar fields are kept and
      // unknown fields are dropped.
      Internal.redactElements(builder.online_participants, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
