/*
 * Holds a batch response with two repeated fields: full per-participant results under tag 1 and
 * bare 64-bit ids under tag 2. The nested adapter converts it to and from protobuf bytes. Messages
 * are immutable, so changes go through newBuilder, which hands out mutable copies of both lists,
 * and then build, which freezes them again. Decoding appends one element per tag occurrence into
 * the builder's lists. Any unrecognised tag is kept as unknown-field bytes, which encode writes
 * back after the known fields so they survive a round trip.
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

public final class BatchUpdateConversationParticipantResponseBody extends Message<BatchUpdateConversationParticipantResponseBody, BatchUpdateConversationParticipantResponseBody.Builder> {
  /**
   * One shared adapter; the constructor hands it to Message, which uses it to encode this
   * instance.
   */
  public static final ProtoAdapter<BatchUpdateConversationParticipantResponseBody> ADAPTER = new ProtoAdapter_BatchUpdateConversationParticipantResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("success_participants")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.UpdateConversationParticipantResult#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<UpdateConversationParticipantResult> success_participants;

  @SerializedName("failed_participants")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> failed_participants;

  public BatchUpdateConversationParticipantResponseBody(List<UpdateConversationParticipantResult> success_participants, List<Long> failed_participants) {
    this(success_participants, failed_participants, ByteString.EMPTY);
  }

  public BatchUpdateConversationParticipantResponseBody(List<UpdateConversationParticipantResult> success_participants, List<Long> failed_participants, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Stores immutable copies, so later edits to the caller's list, such as a builder's list after
    // build, never show through this message.
    this.success_participants = Internal.immutableCopyOf("success_participants", success_participants);
    this.failed_participants = Internal.immutableCopyOf("failed_participants", failed_participants);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Mutable copies let the builder be edited without touching this message's frozen lists.
    builder.success_participants = Internal.copyOf("success_participants", this.success_participants);
    builder.failed_participants = Internal.copyOf("failed_participants", this.failed_participants);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The class name is followed by Gson's JSON of the fields, with keys taken from the
    // SerializedName annotations.
    return "BatchUpdateConversationParticipantResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BatchUpdateConversationParticipantResponseBody, Builder> {
    public List<UpdateConversationParticipantResult> success_participants;

    public List<Long> failed_participants;

    /**
     * Lists start empty rather than null, so decode can add to them directly and an untouched
     * field encodes as nothing.
     */
    public Builder() {
      this.success_participants = Internal.newMutableList();
      this.failed_participants = Internal.newMutableList();
    }

    public Builder success_participants(List<UpdateConversationParticipantResult> success_participants) {
      // Rejects a list holding null elements. The list is kept by reference, not copied, until
      // build makes the immutable copy.
      Internal.checkElementsNotNull(success_participants);
      this.success_participants = success_participants;
      return this;
    }

    public Builder failed_participants(List<Long> failed_participants) {
      Internal.checkElementsNotNull(failed_participants);
      this.failed_participants = failed_participants;
      return this;
    }

    @Override
    public BatchUpdateConversationParticipantResponseBody build() {
      return new BatchUpdateConversationParticipantResponseBody(this.success_participants, this.failed_participants, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchUpdateConversationParticipantResponseBody extends ProtoAdapter<BatchUpdateConversationParticipantResponseBody> {
    ProtoAdapter_BatchUpdateConversationParticipantResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchUpdateConversationParticipantResponseBody.class);
    }

    @Override
    public int encodedSize(BatchUpdateConversationParticipantResponseBody value) {
      // Must add up to exactly the bytes encode writes, field for field, or a length prefix
      // computed from it would be wrong. Tag 2 uses asRepeated, not packed, so each id costs its
      // own tag byte plus its varint: ids 5 and 7 cost 2 + 2 = 4 bytes.
      return UpdateConversationParticipantResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.success_participants) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.failed_participants) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchUpdateConversationParticipantResponseBody value) throws IOException {
      // Known fields go out in tag order, followed by the raw unknown-field bytes kept from
      // decoding.
      UpdateConversationParticipantResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.success_participants);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.failed_participants);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchUpdateConversationParticipantResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the bytes opened by beginMessage are used up.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated field arrives as one tag occurrence per element, so each hit appends; three
          // results on the wire give a three-item list in arrival order.
          case 1: builder.success_participants.add(UpdateConversationParticipantResult.ADAPTER.decode(reader)); break;
          case 2: builder.failed_participants.add(ProtoAdapter.INT64.decode(reader)); break;
          // An unrecognised tag is read in its own wire encoding and kept, so fields this build
          // does not know are not lost when the message is re-encoded.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened with this token; the pair must match for nested reads to stay
      // aligned.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BatchUpdateConversationParticipantResponseBody redact(BatchUpdateConversationParticipantResponseBody value) {
      Builder builder = value.newBuilder();
      // Each nested result is redacted through its own adapter, while the id list is kept as it
      // is. Unknown fields are then dropped, so the copy holds only known fields.
      Internal.redactElements(builder.success_participants, UpdateConversationParticipantResult.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
