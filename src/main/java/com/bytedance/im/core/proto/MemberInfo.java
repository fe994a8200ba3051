/*
 * Holds one member's record as an immutable Wire message that also keeps any protobuf fields it
 * does not recognise. The record has a user id, whether the member is in the conversation, two
 * timestamps and an optional nested Participant. Instances come from Builder, which refuses to
 * build without user_id and is_in_conversation, and newBuilder copies a message back into a
 * Builder for edits. The private adapter turns instances into protobuf bytes and back, routing
 * tags 1 to 5 to fields and carrying any other tag through unknownFields.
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

import okio.ByteString;

public final class MemberInfo extends Message<MemberInfo, MemberInfo.Builder> {
  public static final ProtoAdapter<MemberInfo> ADAPTER = new ProtoAdapter_MemberInfo();

private static final long serialVersionUID = 0L;

  /**
   * These default constants are not applied by build or decode here: a field absent from the input
   * stays null in the instance.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final Boolean DEFAULT_IS_IN_CONVERSATION = false;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_PING_TIME = 0L;

  /**
   * REQUIRED is enforced only in Builder.build; the public constructors accept null for this
   * field.
   */
  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long user_id;

  @SerializedName("is_in_conversation")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean is_in_conversation;

  @SerializedName("create_time")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  @SerializedName("ping_time")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ping_time;

  /**
   * Nested message; encoding, decoding and redaction of this field all delegate to
   * Participant.ADAPTER.
   */
  @SerializedName("participant")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER"
  )
  public final Participant participant;

  public MemberInfo(Long user_id, Boolean is_in_conversation, Long create_time, Long ping_time,
                    Participant participant) {
    this(user_id, is_in_conversation, create_time, ping_time, participant, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // Prefixes the Gson JSON of the fields with the class name, keyed by the @SerializedName
    // names, e.g. MemberInfo{"user_id":7,...}.
    return "MemberInfo" + GsonUtil.GSON.toJson(this);
  }

  public MemberInfo(Long user_id, Boolean is_in_conversation, Long create_time, Long ping_time,
                    Participant participant, ByteString unknownFields) {
    // unknownFields holds the raw bytes of tags this class does not model, so encoding the message
    // again writes them back out.
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.is_in_conversation = is_in_conversation;
    this.create_time = create_time;
    this.ping_time = ping_time;
    this.participant = participant;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = user_id;
    builder.is_in_conversation = is_in_conversation;
    builder.create_time = create_time;
    builder.ping_time = ping_time;
    builder.participant = participant;
    // Carrying unknownFields over lets a round trip through the builder keep fields this class
    // does not model.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<MemberInfo, Builder> {
    public Long user_id;

    public Boolean is_in_conversation;

    public Long create_time;

    public Long ping_time;

    public Participant participant;

    public Builder() {
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder is_in_conversation(Boolean is_in_conversation) {
      this.is_in_conversation = is_in_conversation;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder ping_time(Long ping_time) {
      this.ping_time = ping_time;
      return this;
    }

    public Builder participant(Participant participant) {
      this.participant = participant;
      return this;
    }

    @Override
    public MemberInfo build() {
      // Both REQUIRED fields are checked together so the thrown error can name every missing one;
      // a builder with only user_id set fails naming is_in_conversation.
      if (user_id == null
          || is_in_conversation == null) {
        throw Internal.missingRequiredFields(user_id, "user_id",
            is_in_conversation, "is_in_conversation");
      }
      return new MemberInfo(user_id, is_in_conversation, create_time, ping_time, participant, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MemberInfo extends ProtoAdapter<MemberInfo> {
    public ProtoAdapter_MemberInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, MemberInfo.class);
    }

    @Override
    public int encodedSize(MemberInfo value) {
      // Null fields add nothing, so a message with only the two required fields is sized from tags
      // 1 and 2 plus any unknown bytes; this total must match what encode writes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.is_in_conversation)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.create_time)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.ping_time)
          + Participant.ADAPTER.encodedSizeWithTag(5, value.participant)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MemberInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.is_in_conversation);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.ping_time);
      Participant.ADAPTER.encodeWithTag(writer, 5, value.participant);
      // Unknown bytes are appended after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MemberInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the later value
      // overwrites the earlier one through the builder setter.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.is_in_conversation(ProtoAdapter.BOOL.decode(reader)); break;
          case 3: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.ping_time(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.participant(Participant.ADAPTER.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            // An unrecognised tag is read according to its wire encoding and kept in the builder
            // rather than skipped.
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must be paired with the token from beginMessage before building.
      reader.endMessage(token);
      // Throws if tag 1 or tag 2 never appeared in the input.
      return builder.build();
    }

    @Override
    public MemberInfo redact(MemberInfo value) {
      Builder builder = value.newBuilder();
      // Redaction recurses into the nested participant and strips unknown fields; the known scalar
      // fields pass through unchanged.
      if (builder.participant != null) builder.participant = Participant.ADAPTER.redact(builder.participant);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
