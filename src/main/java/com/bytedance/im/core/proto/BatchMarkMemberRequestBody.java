/*
 * Describes a batch mark on one conversation: its short id and type, a list of user ids, a list of
 * mark type strings and a MarkAction. These are held in an immutable Wire message, with a Builder
 * and a private adapter for the protobuf binary form. Decode fills a fresh Builder, appending each
 * repeated value as it arrives, and build copies both lists into immutable ones. A mark_action
 * number that MarkAction does not know does not fail the decode: it is kept as an unknown varint
 * at tag 5 and written back on encode, and mark_action is not set from it.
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

public final class BatchMarkMemberRequestBody extends Message<BatchMarkMemberRequestBody, BatchMarkMemberRequestBody.Builder> {
  /**
   * Shared by every instance through the Message base class constructor.
   */
  public static final ProtoAdapter<BatchMarkMemberRequestBody> ADAPTER = new ProtoAdapter_BatchMarkMemberRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("uids")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> uids;

  @SerializedName("mark_types")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> mark_types;

  @SerializedName("mark_action")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.MarkAction#ADAPTER"
  )
  public final MarkAction mark_action;

  public BatchMarkMemberRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> uids, List<String> mark_types, MarkAction mark_action) {
    this(conversation_short_id, conversation_type, uids, mark_types, mark_action, ByteString.EMPTY);
  }

  public BatchMarkMemberRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> uids, List<String> mark_types, MarkAction mark_action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Scalars and mark_action are stored as given. Null means absent, and encode then writes
    // nothing for that tag.
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    // Both lists are copied into immutable ones, so later changes by the caller or a Builder do
    // not reach the message.
    this.uids = Internal.immutableCopyOf("uids", uids);
    this.mark_types = Internal.immutableCopyOf("mark_types", mark_types);
    this.mark_action = mark_action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    // Mutable copies, so edits on the builder leave this message as it is.
    builder.uids = Internal.copyOf("uids", this.uids);
    builder.mark_types = Internal.copyOf("mark_types", this.mark_types);
    builder.mark_action = this.mark_action;
    // This carries along an unrecognised mark_action number kept at decode, so it is not lost when
    // the message is rebuilt.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BatchMarkMemberRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BatchMarkMemberRequestBody, Builder> {
    public Long conversation_short_id;

    public Integer conversation_type;

    public List<Long> uids;

    public List<String> mark_types;

    public MarkAction mark_action;

    public Builder() {
      // Empty lists instead of null let decode append without a check.
      this.uids = Internal.newMutableList();
      this.mark_types = Internal.newMutableList();
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder uids(List<Long> uids) {
      // Null elements are rejected; the list is kept by reference until build copies it.
      Internal.checkElementsNotNull(uids);
      this.uids = uids;
      return this;
    }

    public Builder mark_types(List<String> mark_types) {
      Internal.checkElementsNotNull(mark_types);
      this.mark_types = mark_types;
      return this;
    }

    public Builder mark_action(MarkAction mark_action) {
      this.mark_action = mark_action;
      return this;
    }

    @Override
    public BatchMarkMemberRequestBody build() {
      return new BatchMarkMemberRequestBody(this.conversation_short_id, this.conversation_type, this.uids, this.mark_types, this.mark_action, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchMarkMemberRequestBody extends ProtoAdapter<BatchMarkMemberRequestBody> {
    ProtoAdapter_BatchMarkMemberRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchMarkMemberRequestBody.class);
    }

    @Override
    public int encodedSize(BatchMarkMemberRequestBody value) {
      // Strings cost a tag, a length and their bytes each. For example, mark_types ["a", "bc"]
      // adds 3 + 4 = 7 bytes, and empty lists add nothing.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.uids) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.mark_types) + MarkAction.ADAPTER.encodedSizeWithTag(5, value.mark_action) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchMarkMemberRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      // Each uid is written as its own tag 3 entry in list order; an empty list writes nothing.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.uids);
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.mark_types);
      MarkAction.ADAPTER.encodeWithTag(writer, 5, value.mark_action);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchMarkMemberRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 3 or tag 4 value read appends one element, keeping input order and
          // duplicates.
          case 3: builder.uids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.mark_types.add(ProtoAdapter.STRING.decode(reader)); break;
          // The enum adapter throws when MarkAction has no constant for the number read. Catching
          // the exception keeps the rest of the message decodable.
          case 5: {
            try {
              builder.mark_action(MarkAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The number is kept under the same tag as a varint. Re-encoding puts it back,
              // though after the known fields rather than in its first place.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Pairs with the token from beginMessage and closes this message's bytes.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public BatchMarkMemberRequestBody redact(BatchMarkMemberRequestBody value) {
      // No field is redacted here, so the copy only loses its unknown fields, including any
      // unrecognised mark_action number.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
