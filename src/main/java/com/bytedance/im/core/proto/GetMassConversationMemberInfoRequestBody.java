/*
 * Defines an immutable Wire protobuf request body that names a conversation by a required short
 * id, a repeated list of int64 user ids and an optional int32 conversation type. The nested
 * adapter writes tags 1 to 3 followed by any preserved unknown fields. Its decode fills a Builder
 * tag by tag and finishes with build. Builder.build enforces the one required field, so both
 * decoding and construction through the Builder fail when conversation_short_id is absent.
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

public final class GetMassConversationMemberInfoRequestBody extends Message<GetMassConversationMemberInfoRequestBody, GetMassConversationMemberInfoRequestBody.Builder> {
  public static final ProtoAdapter<GetMassConversationMemberInfoRequestBody> ADAPTER = new ProtoAdapter_GetMassConversationMemberInfoRequestBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  /**
   * Declared REQUIRED, but only Builder.build checks it; the public constructors accept null.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  @SerializedName("conversation_short_id")
  public final Long conversation_short_id;

  /**
   * Each id is written as its own tag-2 record. Example: ids [5, 7] give two records of one key
   * byte plus one value byte each, 4 bytes.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  @SerializedName("user_id")
  public final List<Long> user_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  @SerializedName("conversation_type")
  public final Integer conversation_type;

  public GetMassConversationMemberInfoRequestBody(Long conversation_short_id, List<Long> user_id,
      Integer conversation_type) {
    // Carries no unknown fields, so encoding writes only tags 1 to 3.
    this(conversation_short_id, user_id, conversation_type, ByteString.EMPTY);
  }

  @Override public String toString(){
  // Serializes through Gson using the @SerializedName keys, prefixed with the class name.
  return "GetMassConversationMemberInfoRequestBody"+GsonUtil.GSON.toJson(this);
  }
  public GetMassConversationMemberInfoRequestBody(Long conversation_short_id, List<Long> user_id,
      Integer conversation_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_short_id = conversation_short_id;
    // A null list is rejected here; the stored copy is immutable.
    this.user_id = Internal.immutableCopyOf("user_id", user_id);
    this.conversation_type = conversation_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_short_id = conversation_short_id;
    // Mutable copy for the builder; unknown fields follow so a rebuilt request keeps them.
    builder.user_id = Internal.copyOf("user_id", user_id);
    builder.conversation_type = conversation_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_GetMassConversationMemberInfoRequestBody extends ProtoAdapter<GetMassConversationMemberInfoRequestBody> {
    public ProtoAdapter_GetMassConversationMemberInfoRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMassConversationMemberInfoRequestBody.class);
    }

    @Override
    public int encodedSize(GetMassConversationMemberInfoRequestBody value) {
      // Must mirror encode exactly. Example: short id 1, user ids [5, 7] and no type give 2 + 4 +
      // 0 = 6 bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.user_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMassConversationMemberInfoRequestBody value)
        throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMassConversationMemberInfoRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags not handled below are read by wire type and stored as unknown fields, so they survive
      // a re-encode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          // One id is appended per tag-2 record, in wire order.
          case 2: builder.user_id.add(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build throws when tag 1 never appeared, so a body lacking the short id fails to decode.
      return builder.build();
    }

    @Override
    public GetMassConversationMemberInfoRequestBody redact(
        GetMassConversationMemberInfoRequestBody value) {
      // No field is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetMassConversationMemberInfoRequestBody, Builder> {
    public Long conversation_short_id;

    public List<Long> user_id;

    public Integer conversation_type;

    public Builder() {
      // Starts with an empty mutable list so decode can append ids directly.
      user_id = Internal.newMutableList();
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder user_id(List<Long> user_id) {
      // Throws if any id is null. The list is then kept by reference until build copies it.
      Internal.checkElementsNotNull(user_id);
      this.user_id = user_id;
      return this;
    }

    @Override
    public GetMassConversationMemberInfoRequestBody build() {
      // Enforces the REQUIRED tag 1. Internal.missingRequiredFields builds an exception naming
      // conversation_short_id, and that exception is thrown here.
      if (conversation_short_id == null) {
        throw Internal.missingRequiredFields(conversation_short_id, "conversation_short_id");
      }
      return new GetMassConversationMemberInfoRequestBody(conversation_short_id, user_id, conversation_type, super.buildUnknownFields());
    }
  }
}
