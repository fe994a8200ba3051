/*
 * Wire message carrying a list of ConversationInfoV2 records together with the next_cursor and
 * has_more values, plus the adapter that turns it into protobuf bytes and back. Instances are
 * immutable, so a changed copy is made through newBuilder(), the Builder setters and build(). The
 * nested adapter decodes by filling a fresh Builder tag by tag and then calling build(). It
 * encodes fields in tag order and then appends any unknown fields kept from decoding, so bytes
 * from a newer schema survive a decode followed by an encode. toString returns the class name
 * followed by JSON from GsonUtil.GSON.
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

public final class ConversationsListResponseBody extends Message<ConversationsListResponseBody, ConversationsListResponseBody.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, so size, encode, decode and redact
   * for any instance all run through the nested adapter class.
   */
  public static final ProtoAdapter<ConversationsListResponseBody> ADAPTER = new ProtoAdapter_ConversationsListResponseBody();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  @SerializedName("conversation_v2_list")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationInfoV2#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<ConversationInfoV2> conversation_v2_list;

  @SerializedName("next_cursor")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  @SerializedName("has_more")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  public ConversationsListResponseBody(List<ConversationInfoV2> conversation_v2_list, Long next_cursor, Boolean has_more) {
    // Messages made through this constructor carry no unknown fields.
    this(conversation_v2_list, next_cursor, has_more, ByteString.EMPTY);
  }

  public ConversationsListResponseBody(List<ConversationInfoV2> conversation_v2_list, Long next_cursor, Boolean has_more, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_v2_list = Internal.immutableCopyOf("conversation_v2_list", conversation_v2_list);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Internal.copyOf gives the builder its own mutable list, which redact then edits in place.
    builder.conversation_v2_list = Internal.copyOf("conversation_v2_list", this.conversation_v2_list);
    builder.next_cursor = this.next_cursor;
    builder.has_more = this.has_more;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationsListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationsListResponseBody, Builder> {
    public List<ConversationInfoV2> conversation_v2_list;

    public Long next_cursor;

    public Boolean has_more;

    public Builder() {
      // The list starts empty and mutable because decode appends to this field directly instead of
      // calling the setter.
      this.conversation_v2_list = Internal.newMutableList();
    }

    public Builder conversation_v2_list(List<ConversationInfoV2> conversation_v2_list) {
      // Rejects a list that holds null elements. The builder then keeps the caller's list itself,
      // so edits made to it before build() still reach the message.
      Internal.checkElementsNotNull(conversation_v2_list);
      this.conversation_v2_list = conversation_v2_list;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    @Override
    public ConversationsListResponseBody build() {
      return new ConversationsListResponseBody(this.conversation_v2_list, this.next_cursor, this.has_more, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationsListResponseBody extends ProtoAdapter<ConversationsListResponseBody> {
    ProtoAdapter_ConversationsListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationsListResponseBody.class);
    }

    @Override
    public int encodedSize(ConversationsListResponseBody value) {
      // This total must match what encode writes: a null scalar or an empty list adds 0, and the
      // kept unknown bytes count as they are. Example: with no list, next_cursor 300 and has_more
      // true give (1 key + 2 varint) + (1 key + 1) = 5 bytes.
      return ConversationInfoV2.ADAPTER.asRepeated().encodedSizeWithTag(1, value.conversation_v2_list) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_cursor) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationsListResponseBody value) throws IOException {
      ConversationInfoV2.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.conversation_v2_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationsListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of the bounds opened by beginMessage, and endMessage must
      // close them with the same token. Each tag 1 record appends one element, so list order
      // follows wire order. Fields absent from the input stay null and do not take the DEFAULT_
      // values.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_v2_list.add(ConversationInfoV2.ADAPTER.decode(reader)); break;
          case 2: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          // A tag this schema does not know is decoded raw by its wire type and kept on the
          // builder, so encode can write it back unchanged.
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
    public ConversationsListResponseBody redact(ConversationsListResponseBody value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.conversation_v2_list, ConversationInfoV2.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
