/*
 * Holds a request made of a required conversation id, a required action, an optional conversation
 * type and a list of user ids, and converts it to and from protobuf bytes with Wire. Messages are
 * immutable, and callers fill the nested Builder, whose build() checks the two required fields.
 * The private adapter writes fields 1 to 4 in tag order, then any unknown fields. Its decode feeds
 * each tag into a fresh Builder, so data read off the wire passes the same required-field check.
 * Unknown tags and unrecognised action numbers are kept as unknown fields and written back out on
 * encode.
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
 * 批量更新会话白名单成员
 */
public final class BatchUpdateBlockConversationWhiteMemberListRequestBody extends Message<BatchUpdateBlockConversationWhiteMemberListRequestBody, BatchUpdateBlockConversationWhiteMemberListRequestBody.Builder> {
  public static final ProtoAdapter<BatchUpdateBlockConversationWhiteMemberListRequestBody> ADAPTER = new ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are not applied by build() or the constructors, so an unset conversation_type
   * stays null in the built message.
   */
  public static final Long DEFAULT_CONV_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final updateBlockConversationWhiteMemberListAction DEFAULT_UPDATE_ACTION = updateBlockConversationWhiteMemberListAction.Add;

  @SerializedName("conv_short_id")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 1,
      label = WireField.Label.REQUIRED
  )
  public final Long conv_short_id;

  @SerializedName("conversation_type")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
  )
  public final Integer conversation_type;

  @SerializedName("user_ids")
  @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 3,
      label = WireField.Label.REPEATED
  )
  public final List<Long> user_ids;

  @SerializedName("update_action")
  @WireField(
      adapter = "com.bytedance.im.core.proto.updateBlockConversationWhiteMemberListAction#ADAPTER",
      tag = 4,
      label = WireField.Label.REQUIRED
  )
  public final updateBlockConversationWhiteMemberListAction update_action;

  /**
   * This constructor bypasses the Builder's required-field check, so a null conv_short_id or
   * update_action is accepted here.
   */
  public BatchUpdateBlockConversationWhiteMemberListRequestBody(Long conv_short_id, Integer conversation_type, List<Long> user_ids, updateBlockConversationWhiteMemberListAction update_action) {
    this(conv_short_id, conversation_type, user_ids, update_action, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    // Gson renders the fields as JSON, so the keys come from the @SerializedName names, and the
    // class name is prefixed.
    return "BatchUpdateBlockConversationWhiteMemberListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public BatchUpdateBlockConversationWhiteMemberListRequestBody(Long conv_short_id, Integer conversation_type, List<Long> user_ids, updateBlockConversationWhiteMemberListAction update_action, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_short_id = conv_short_id;
    this.conversation_type = conversation_type;
    // Stores an immutable copy, so later changes to the caller's list do not alter the message.
    this.user_ids = Internal.immutableCopyOf("user_ids", user_ids);
    this.update_action = update_action;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_short_id = conv_short_id;
    builder.conversation_type = conversation_type;
    // Gives the builder its own mutable copy, so adding ids through the builder leaves this
    // message's list unchanged.
    builder.user_ids = Internal.copyOf("user_ids", user_ids);
    builder.update_action = update_action;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<BatchUpdateBlockConversationWhiteMemberListRequestBody, Builder> {
    public Long conv_short_id;

    public Integer conversation_type;

    public List<Long> user_ids;

    public updateBlockConversationWhiteMemberListAction update_action;

    public Builder() {
      // Starts with an empty mutable list, so decode can append ids one at a time without calling
      // the setter.
      user_ids = Internal.newMutableList();
    }

    public Builder conv_short_id(Long conv_short_id) {
      this.conv_short_id = conv_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder user_ids(List<Long> user_ids) {
      // Null elements are rejected here, but the list itself is kept by reference until build()
      // copies it.
      Internal.checkElementsNotNull(user_ids);
      this.user_ids = user_ids;
      return this;
    }

    public Builder update_action(updateBlockConversationWhiteMemberListAction update_action) {
      this.update_action = update_action;
      return this;
    }

    @Override
    public BatchUpdateBlockConversationWhiteMemberListRequestBody build() {
      // Only the two REQUIRED fields are checked, so a missing conversation_type or an empty
      // user_ids list still builds.
      if (conv_short_id == null
          || update_action == null) {
        throw Internal.missingRequiredFields(conv_short_id, "conv_short_id",
            update_action, "update_action");
      }
      return new BatchUpdateBlockConversationWhiteMemberListRequestBody(conv_short_id, conversation_type, user_ids, update_action, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListRequestBody extends ProtoAdapter<BatchUpdateBlockConversationWhiteMemberListRequestBody> {
    public ProtoAdapter_BatchUpdateBlockConversationWhiteMemberListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, BatchUpdateBlockConversationWhiteMemberListRequestBody.class);
    }

    @Override
    public int encodedSize(BatchUpdateBlockConversationWhiteMemberListRequestBody value) {
      // Must count exactly the fields that encode() writes, because this size becomes the length
      // prefix when the message is nested.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conv_short_id)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.user_ids)
          + updateBlockConversationWhiteMemberListAction.ADAPTER.encodedSizeWithTag(4, value.update_action)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BatchUpdateBlockConversationWhiteMemberListRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conv_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      // Writes each id as its own tag-3 entry, and an empty list writes nothing.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.user_ids);
      updateBlockConversationWhiteMemberListAction.ADAPTER.encodeWithTag(writer, 4, value.update_action);
      // Unknown fields go last, so bytes kept from an earlier decode are passed through unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BatchUpdateBlockConversationWhiteMemberListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message. A repeated tag overwrites conv_short_id,
      // conversation_type or update_action but appends to user_ids.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conv_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.user_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 4: {
            // An action number with no matching constant, such as 99, is kept as an unknown varint
            // on tag 4 rather than failing the decode. update_action then stays unset, and build()
            // throws unless another tag-4 entry did decode.
            try {
              builder.update_action(updateBlockConversationWhiteMemberListAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Any other tag is read raw by its wire type and kept, so fields this class does not
            // know survive a decode-encode round trip.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Throws here if tag 1 or tag 4 never decoded into a value.
      return builder.build();
    }

    @Override
    public BatchUpdateBlockConversationWhiteMemberListRequestBody redact(BatchUpdateBlockConversationWhiteMemberListRequestBody value) {
      // No field is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
