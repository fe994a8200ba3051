/*
 * Holds one page of Participant messages together with paging data: a has_more flag and a cursor,
 * under tags 1 to 3. The adapter writes each participant as a nested message under tag 1, then the
 * flag, the cursor and any retained unknown bytes. Decode appends each tag-1 occurrence to the
 * builder's list, so wire order is kept. newBuilder and build copy the list between mutable and
 * immutable forms, so a built page cannot change.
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

public final class ParticipantsPage extends Message<ParticipantsPage, ParticipantsPage.Builder> {
  public static final ProtoAdapter<ParticipantsPage> ADAPTER = new ProtoAdapter_ParticipantsPage();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are only declared; an unset field stays null after build or decode and is
   * omitted on encode.
   */
  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_CURSOR = 0L;

  /**
   * Repeated field: every element is written as its own tag-1 entry rather than as one packed
   * block.
   */
  @SerializedName("participants")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Participant> participants;

  @SerializedName("has_more")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @SerializedName("cursor")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  public ParticipantsPage(List<Participant> participants, Boolean has_more, Long cursor) {
    this(participants, has_more, cursor, ByteString.EMPTY);
  }

  public ParticipantsPage(List<Participant> participants, Boolean has_more, Long cursor, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is copied into an immutable one, so the caller's list can change afterwards without
    // affecting the page; a null list is rejected here.
    this.participants = Internal.immutableCopyOf("participants", participants);
    this.has_more = has_more;
    this.cursor = cursor;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A fresh mutable copy for the builder, which leaves this page's list untouched.
    builder.participants = Internal.copyOf("participants", this.participants);
    builder.has_more = this.has_more;
    builder.cursor = this.cursor;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ParticipantsPage" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ParticipantsPage, Builder> {
    public List<Participant> participants;

    public Boolean has_more;

    public Long cursor;

    public Builder() {
      // A non-null empty list, so decode can add to it directly.
      this.participants = Internal.newMutableList();
    }

    public Builder participants(List<Participant> participants) {
      // Throws when the list or any element is null. The list itself is stored, not copied, until
      // build.
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    @Override
    public ParticipantsPage build() {
      return new ParticipantsPage(this.participants, this.has_more, this.cursor, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ParticipantsPage extends ProtoAdapter<ParticipantsPage> {
    ProtoAdapter_ParticipantsPage() {
      super(FieldEncoding.LENGTH_DELIMITED, ParticipantsPage.class);
    }

    @Override
    public int encodedSize(ParticipantsPage value) {
      // For example, two participants of 10 and 20 bytes add (1+1+10) + (1+1+20) = 34 bytes,
      // has_more true adds 2, and a null cursor adds 0.
      return Participant.ADAPTER.asRepeated().encodedSizeWithTag(1, value.participants) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.cursor) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ParticipantsPage value) throws IOException {
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.participants);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.cursor);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ParticipantsPage decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each occurrence decodes one nested Participant and appends it.
          case 1: builder.participants.add(Participant.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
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
    public ParticipantsPage redact(ParticipantsPage value) {
      Builder builder = value.newBuilder();
      // Each participant is passed through Participant.ADAPTER.redact, which drops that
      // participant's unknown fields, before this page's own unknown fields are cleared.
      Internal.redactElements(builder.participants, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
