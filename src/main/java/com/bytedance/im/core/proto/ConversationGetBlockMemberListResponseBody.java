/*
 * Wire protobuf message for one page of a block-member listing: a required next cursor, a required
 * more-pages flag and a repeated list of Participant entries. Instances come from Builder, whose
 * build() rejects a missing cursor or flag. The nested adapter writes tags 1 to 3 followed by any
 * unknown fields kept from decoding, and decodes by filling a Builder tag by tag. newBuilder
 * copies the message back into a mutable builder, and redact goes through that path. toString
 * renders the fields as JSON with the Gson instance from GsonUtil.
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

public final class ConversationGetBlockMemberListResponseBody extends Message<ConversationGetBlockMemberListResponseBody, ConversationGetBlockMemberListResponseBody.Builder> {
  public static final ProtoAdapter<ConversationGetBlockMemberListResponseBody> ADAPTER = new ProtoAdapter_ConversationGetBlockMemberListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied by the constructors or the builder, so a builder left without a
   * cursor still fails in build().
   */
  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  /**
   * 下一次拉取使用的cursor
   */
  @SerializedName("next_cursor")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long next_cursor;

  /**
   * 是否还有更多
   */
  @SerializedName("has_more")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL",
      label = WireField.Label.REQUIRED
  )
  public final Boolean has_more;

  /**
   * block member 列表
   */
  @SerializedName("block_member_list")
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Participant> block_member_list;

  public ConversationGetBlockMemberListResponseBody(Long next_cursor, Boolean has_more, List<Participant> block_member_list) {
    // Passes empty unknown fields, so a message made in code carries no extra bytes when encoded.
    this(next_cursor, has_more, block_member_list, ByteString.EMPTY);
  }

  @Override
  public String toString() {
    return "ConversationGetBlockMemberListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public ConversationGetBlockMemberListResponseBody(Long next_cursor, Boolean has_more, List<Participant> block_member_list, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    // The list is copied into an unmodifiable list, so later changes to the caller's list do not
    // reach this message.
    this.block_member_list = Internal.immutableCopyOf("block_member_list", block_member_list);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.next_cursor = next_cursor;
    builder.has_more = has_more;
    // Gives the builder its own mutable copy, so edits made through the builder leave this message
    // unchanged.
    builder.block_member_list = Internal.copyOf("block_member_list", block_member_list);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  public static final class Builder extends Message.Builder<ConversationGetBlockMemberListResponseBody, Builder> {
    public Long next_cursor;

    public Boolean has_more;

    public List<Participant> block_member_list;

    public Builder() {
      // Starting with an empty list lets decode append at tag 3 without a null check, and lets a
      // message with no members build.
      block_member_list = Internal.newMutableList();
    }

    /**
     * block member 列表
     */
    public Builder block_member_list(List<Participant> block_member_list) {
      // The list is checked for null elements but kept by reference; it is only copied when
      // build() runs.
      Internal.checkElementsNotNull(block_member_list);
      this.block_member_list = block_member_list;
      return this;
    }

    /**
     * 是否还有更多
     */
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    /**
     * 下一次拉取使用的cursor
     */
    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    @Override
    public ConversationGetBlockMemberListResponseBody build() {
      // Only the cursor and flag are required, and an empty member list is accepted; for example,
      // decoding bytes that lack tag 2 throws here through the call at the end of decode.
      if (next_cursor == null
          || has_more == null) {
        throw Internal.missingRequiredFields(next_cursor, "next_cursor",
            has_more, "has_more");
      }
      return new ConversationGetBlockMemberListResponseBody(next_cursor, has_more, block_member_list, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationGetBlockMemberListResponseBody extends ProtoAdapter<ConversationGetBlockMemberListResponseBody> {
    public ProtoAdapter_ConversationGetBlockMemberListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationGetBlockMemberListResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationGetBlockMemberListResponseBody value) {
      // Must match exactly what encode writes, including the retained unknown bytes, or
      // length-prefixed output would be misframed.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.next_cursor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
          + Participant.ADAPTER.asRepeated().encodedSizeWithTag(3, value.block_member_list)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationGetBlockMemberListResponseBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      Participant.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.block_member_list);
      // Re-emits fields this class does not define, so decoding and re-encoding does not lose
      // them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationGetBlockMemberListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message ends.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          // Each occurrence of tag 3 appends one Participant, so members keep their wire order.
          case 3: builder.block_member_list.add(Participant.ADAPTER.decode(reader)); break;
          // Unrecognised tags are read in their raw wire encoding and kept as unknown fields
          // rather than dropped.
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
    public ConversationGetBlockMemberListResponseBody redact(ConversationGetBlockMemberListResponseBody value) {
      Builder builder = value.newBuilder();
      // Each Participant is replaced by its redacted form, while the cursor and flag pass through
      // unchanged and unknown fields are cleared.
      Internal.redactElements(builder.block_member_list, Participant.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
