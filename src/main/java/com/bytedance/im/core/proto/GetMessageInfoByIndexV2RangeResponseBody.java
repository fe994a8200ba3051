/*
 * Holds a response body with a repeated list of MessageInfo entries, a has_more flag and an int64
 * next_index_in_conversation_v2, and converts it to and from protobuf bytes through ADAPTER.
 * Decode appends one MessageInfo per tag-1 entry and sets the two scalars from tags 2 and 3.
 * Encode writes the list first, then the scalars, then any preserved unknown bytes. The list is
 * frozen in the built message and mutable in the builder, and newBuilder copies it so builder
 * edits never reach the message.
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

public final class GetMessageInfoByIndexV2RangeResponseBody extends Message<GetMessageInfoByIndexV2RangeResponseBody, GetMessageInfoByIndexV2RangeResponseBody.Builder> {
  public static final ProtoAdapter<GetMessageInfoByIndexV2RangeResponseBody> ADAPTER = new ProtoAdapter_GetMessageInfoByIndexV2RangeResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * An absent has_more decodes to null, not to this false value, because nothing in this class
   * applies the default.
   */
  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_NEXT_INDEX_IN_CONVERSATION_V2 = 0L;

  @SerializedName("infos")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageInfo> infos;

  @SerializedName("has_more")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @SerializedName("next_index_in_conversation_v2")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_index_in_conversation_v2;

  public GetMessageInfoByIndexV2RangeResponseBody(List<MessageInfo> infos, Boolean has_more, Long next_index_in_conversation_v2) {
    this(infos, has_more, next_index_in_conversation_v2, ByteString.EMPTY);
  }

  public GetMessageInfoByIndexV2RangeResponseBody(List<MessageInfo> infos, Boolean has_more, Long next_index_in_conversation_v2, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Unmodifiable copy, so the caller's list can change later without affecting this message. A
    // null list is refused.
    this.infos = Internal.immutableCopyOf("infos", infos);
    this.has_more = has_more;
    this.next_index_in_conversation_v2 = next_index_in_conversation_v2;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A fresh mutable copy, so appending through the builder leaves this message's list unchanged.
    builder.infos = Internal.copyOf("infos", this.infos);
    builder.has_more = this.has_more;
    builder.next_index_in_conversation_v2 = this.next_index_in_conversation_v2;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "GetMessageInfoByIndexV2RangeResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageInfoByIndexV2RangeResponseBody, Builder> {
    public List<MessageInfo> infos;

    public Boolean has_more;

    public Long next_index_in_conversation_v2;

    public Builder() {
      // Starts empty so decode can append to it and an untouched builder still builds with a
      // non-null list.
      this.infos = Internal.newMutableList();
    }

    public Builder infos(List<MessageInfo> infos) {
      // Rejects null elements. The list is kept by reference until build copies it.
      Internal.checkElementsNotNull(infos);
      this.infos = infos;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder next_index_in_conversation_v2(Long next_index_in_conversation_v2) {
      this.next_index_in_conversation_v2 = next_index_in_conversation_v2;
      return this;
    }

    @Override
    public GetMessageInfoByIndexV2RangeResponseBody build() {
      return new GetMessageInfoByIndexV2RangeResponseBody(this.infos, this.has_more, this.next_index_in_conversation_v2, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageInfoByIndexV2RangeResponseBody extends ProtoAdapter<GetMessageInfoByIndexV2RangeResponseBody> {
    ProtoAdapter_GetMessageInfoByIndexV2RangeResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageInfoByIndexV2RangeResponseBody.class);
    }

    @Override
    public int encodedSize(GetMessageInfoByIndexV2RangeResponseBody value) {
      // For example, has_more = true adds 2 bytes, and next index 1000 adds 3: one key byte plus
      // two varint bytes, since 1000 is at least 128. Each MessageInfo adds a key byte, a length
      // prefix and its body size.
      return MessageInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.infos) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.next_index_in_conversation_v2) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageInfoByIndexV2RangeResponseBody value) throws IOException {
      MessageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.infos);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.next_index_in_conversation_v2);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageInfoByIndexV2RangeResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Tag-1 entries may be interleaved with tags 2 and 3 and are still appended in the order
          // they appear.
          case 1: builder.infos.add(MessageInfo.ADAPTER.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          // A repeated tag 3 overwrites the earlier value, so the last one in the bytes wins.
          case 3: builder.next_index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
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
    public GetMessageInfoByIndexV2RangeResponseBody redact(GetMessageInfoByIndexV2RangeResponseBody value) {
      Builder builder = value.newBuilder();
      // Redacts each MessageInfo in the builder's copied list, so the original message keeps its
      // elements. The two scalars are left as they are.
      Internal.redactElements(builder.infos, MessageInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
