/*
 * Holds the reply to a participant-removal request and converts it to and from protobuf bytes with
 * Wire. The reply has an integer status and a list of 64-bit ids under failed_participants. The
 * adapter sizes and writes status as tag 1, then each id as its own tag 2 record, then any
 * retained unknown bytes. Decoding gathers fields into a Builder whose list gains one id per tag
 * 2, and build freezes that list. newBuilder and redact both work on a copied list, and redact
 * only strips unknown fields.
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

public final class ConversationRemoveParticipantsResponseBody extends Message<ConversationRemoveParticipantsResponseBody, ConversationRemoveParticipantsResponseBody.Builder> {
  public static final ProtoAdapter<ConversationRemoveParticipantsResponseBody> ADAPTER = new ProtoAdapter_ConversationRemoveParticipantsResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Not applied on decode or build, so a reply without tag 1 yields a null status.
   */
  public static final Integer DEFAULT_STATUS = 0;

  @SerializedName("status")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("failed_participants")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_participants;

  public ConversationRemoveParticipantsResponseBody(Integer status, List<Long> failed_participants) {
    this(status, failed_participants, ByteString.EMPTY);
  }

  public ConversationRemoveParticipantsResponseBody(Integer status, List<Long> failed_participants, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.status = status;
    // Stored as an unmodifiable copy. After decode, an empty list means the input held no tag 2
    // records.
    this.failed_participants = Internal.immutableCopyOf("failed_participants", failed_participants);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.status = this.status;
    builder.failed_participants = Internal.copyOf("failed_participants", this.failed_participants);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationRemoveParticipantsResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationRemoveParticipantsResponseBody, Builder> {
    public Integer status;

    public List<Long> failed_participants;

    public Builder() {
      // Mutable so that decode can append ids one at a time.
      this.failed_participants = Internal.newMutableList();
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder failed_participants(List<Long> failed_participants) {
      // Refuses null elements, but keeps the caller's list reference until build copies it.
      Internal.checkElementsNotNull(failed_participants);
      this.failed_participants = failed_participants;
      return this;
    }

    @Override
    public ConversationRemoveParticipantsResponseBody build() {
      return new ConversationRemoveParticipantsResponseBody(this.status, this.failed_participants, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationRemoveParticipantsResponseBody extends ProtoAdapter<ConversationRemoveParticipantsResponseBody> {
    ProtoAdapter_ConversationRemoveParticipantsResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationRemoveParticipantsResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationRemoveParticipantsResponseBody value) {
      // Example: status 0 and failed_participants [42] give 2 bytes for tag 1 and 2 bytes for tag
      // 2, 4 bytes before unknown fields. A present zero is still written, because only null is
      // skipped.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.status) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.failed_participants) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationRemoveParticipantsResponseBody value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.status);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.failed_participants);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationRemoveParticipantsResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          // Ids accumulate across tag 2 records in arrival order, with duplicates included.
          case 2: builder.failed_participants.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            // Unrecognized tags are kept as raw values so that they are re-emitted on encode.
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationRemoveParticipantsResponseBody redact(ConversationRemoveParticipantsResponseBody value) {
      Builder builder = value.newBuilder();
      // Both known fields are scalars, so only unknown fields are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
