/*
 * Defines the Wire protobuf message returned for a participant update, holding a nested
 * Participant under tag 1 and an integer status under tag 2. It follows the same pattern as the
 * other messages here: an immutable instance, a Builder for changes, and a nested adapter. The
 * adapter's encode writes the participant, then the status, then unknown bytes; its decode fills a
 * fresh Builder until the reader reports the end of the message. Encoding of the participant
 * itself is delegated to Participant.ADAPTER.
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

public final class UpdateConversationParticipantResponseBody extends Message<UpdateConversationParticipantResponseBody, UpdateConversationParticipantResponseBody.Builder> {
  public static final ProtoAdapter<UpdateConversationParticipantResponseBody> ADAPTER = new ProtoAdapter_UpdateConversationParticipantResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * DEFAULT_STATUS is not applied anywhere in this class, so a status missing from the wire
   * decodes as null rather than 0.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @SerializedName("participant")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER"
  )
  public final Participant participant;

  @SerializedName("status")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  /**
   * Builds a response with no unknown fields.
   */
  public UpdateConversationParticipantResponseBody(Participant participant, Integer status) {
    this(participant, status, ByteString.EMPTY);
  }

  public UpdateConversationParticipantResponseBody(Participant participant, Integer status, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.participant = participant;
    this.status = status;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The participant is shared by reference between the message and the Builder, not copied.
    builder.participant = this.participant;
    builder.status = this.status;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "UpdateConversationParticipantResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<UpdateConversationParticipantResponseBody, Builder> {
    public Participant participant;

    public Integer status;

    public Builder() {
    }

    public Builder participant(Participant participant) {
      this.participant = participant;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    @Override
    public UpdateConversationParticipantResponseBody build() {
      return new UpdateConversationParticipantResponseBody(this.participant, this.status, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateConversationParticipantResponseBody extends ProtoAdapter<UpdateConversationParticipantResponseBody> {
    ProtoAdapter_UpdateConversationParticipantResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantResponseBody.class);
    }

    @Override
    public int encodedSize(UpdateConversationParticipantResponseBody value) {
      // The participant term includes its own key and length prefix, and each term is 0 when its
      // field is null. A status explicitly set to 0 still costs 2 bytes, because any non-null
      // value is written even when it equals the default.
      return Participant.ADAPTER.encodedSizeWithTag(1, value.participant) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.status) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateConversationParticipantResponseBody value) throws IOException {
      Participant.ADAPTER.encodeWithTag(writer, 1, value.participant);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.status);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateConversationParticipantResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 replaces the earlier participant rather than merging the two.
          case 1: builder.participant(Participant.ADAPTER.decode(reader)); break;
          case 2: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Unknown tags are kept so that re-encoding writes them back unchanged.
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
    public UpdateConversationParticipantResponseBody redact(UpdateConversationParticipantResponseBody value) {
      Builder builder = value.newBuilder();
      // Unlike the request messages, redaction recurses into the nested participant so that
      // redacted fields inside it are removed as well; a null participant stays null.
      if (builder.participant != null) builder.participant = Participant.ADAPTER.redact(builder.participant);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
