/*
 * Defines a Wire protobuf message pairing a user id (tag 1) with a Participant record (tag 2).
 * Instances are immutable and are changed through newBuilder and build. The nested adapter writes
 * user_id, then participant, then unknown bytes, and decode reverses this through a fresh Builder.
 * Either field may be null, in which case encode skips it.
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

public final class UpdateConversationParticipantResult extends Message<UpdateConversationParticipantResult, UpdateConversationParticipantResult.Builder> {
  public static final ProtoAdapter<UpdateConversationParticipantResult> ADAPTER = new ProtoAdapter_UpdateConversationParticipantResult();

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_USER_ID is not used by build or decode, so an absent user_id stays null.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("participant")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER"
  )
  public final Participant participant;

  /**
   * Builds a result with no unknown fields.
   */
  public UpdateConversationParticipantResult(Long user_id, Participant participant) {
    this(user_id, participant, ByteString.EMPTY);
  }

  public UpdateConversationParticipantResult(Long user_id, Participant participant, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.participant = participant;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = this.user_id;
    // The participant is shared by reference with the Builder rather than copied.
    builder.participant = this.participant;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "UpdateConversationParticipantResult" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<UpdateConversationParticipantResult, Builder> {
    public Long user_id;

    public Participant participant;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder participant(Participant participant) {
      this.participant = participant;
      return this;
    }

    @Override
    public UpdateConversationParticipantResult build() {
      return new UpdateConversationParticipantResult(this.user_id, this.participant, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateConversationParticipantResult extends ProtoAdapter<UpdateConversationParticipantResult> {
    ProtoAdapter_UpdateConversationParticipantResult() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantResult.class);
    }

    @Override
    public int encodedSize(UpdateConversationParticipantResult value) {
      // Example: user_id = 300 needs a 2-byte varint plus 1 key byte, 3 bytes in total, which is
      // added to the participant's size including its key and length prefix.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + Participant.ADAPTER.encodedSizeWithTag(2, value.participant) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateConversationParticipantResult value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      Participant.ADAPTER.encodeWithTag(writer, 2, value.participant);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateConversationParticipantResult decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop runs until nextTag returns -1 at the end of this message; a tag that repeats
      // overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.participant(Participant.ADAPTER.decode(reader)); break;
          // Tags other than 1 and 2 are stored as unknown fields so they survive re-encoding.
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
    public UpdateConversationParticipantResult redact(UpdateConversationParticipantResult value) {
      Builder builder = value.newBuilder();
      // Redaction is applied to the nested participant as well, while a null participant is left
      // null and unknown fields are dropped.
      if (builder.participant != null) builder.participant = Participant.ADAPTER.redact(builder.participant);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
