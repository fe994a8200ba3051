/*
 * Holds a request for a page of conversations and converts it to and from protobuf bytes through
 * Wire. The request is filtered by conversation type and list policy, positioned by a cursor and
 * capped by a limit. The two enum fields are encoded as varints by their own adapters. On decode,
 * a number that neither enum knows is kept as an unknown varint field instead of failing the whole
 * message. Each field is nullable and is left out of the encoding when null. A Builder collects
 * decoded fields, and newBuilder copies them back so one request can be altered into another.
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

import java.io.IOException;

import okio.ByteString;

public final class ConversationsListRequestBody extends Message<ConversationsListRequestBody, ConversationsListRequestBody.Builder> {
  public static final ProtoAdapter<ConversationsListRequestBody> ADAPTER = new ProtoAdapter_ConversationsListRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * Neither default is applied here, so an absent cursor or limit decodes to null.
   */
  public static final Long DEFAULT_CURSOR = 0L;

  public static final Long DEFAULT_LIMIT = 0L;

  @SerializedName("conv_type")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.ConversationType#ADAPTER"
  )
  public final ConversationType conv_type;

  /**
   * ALL has the number 0, yet a non-null ALL is still written as tag 2 with the value 0, because
   * only null is skipped.
   */
  @SerializedName("policy")
  @WireField(
      tag = 2,
      adapter = "com.bytedance.im.core.proto.ConversationsListPolicy#ADAPTER"
  )
  public final ConversationsListPolicy policy;

  @SerializedName("cursor")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;

  @SerializedName("limit")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long limit;

  public ConversationsListRequestBody(ConversationType conv_type, ConversationsListPolicy policy, Long cursor, Long limit) {
    this(conv_type, policy, cursor, limit, ByteString.EMPTY);
  }

  public ConversationsListRequestBody(ConversationType conv_type, ConversationsListPolicy policy, Long cursor, Long limit, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conv_type = conv_type;
    this.policy = policy;
    this.cursor = cursor;
    this.limit = limit;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conv_type = this.conv_type;
    builder.policy = this.policy;
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ConversationsListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationsListRequestBody, Builder> {
    public ConversationType conv_type;

    public ConversationsListPolicy policy;

    public Long cursor;

    public Long limit;

    public Builder() {
    }

    public Builder conv_type(ConversationType conv_type) {
      this.conv_type = conv_type;
      return this;
    }

    public Builder policy(ConversationsListPolicy policy) {
      this.policy = policy;
      return this;
    }

    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }

    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }

    @Override
    public ConversationsListRequestBody build() {
      return new ConversationsListRequestBody(this.conv_type, this.policy, this.cursor, this.limit, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationsListRequestBody extends ProtoAdapter<ConversationsListRequestBody> {
    ProtoAdapter_ConversationsListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationsListRequestBody.class);
    }

    @Override
    public int encodedSize(ConversationsListRequestBody value) {
      // Example: conv_type GROUP_CHAT, policy OWN, cursor 0 and limit 20 give 2 + 2 + 2 + 2 = 8
      // bytes, each being a one-byte key plus a one-byte varint.
      return ConversationType.ADAPTER.encodedSizeWithTag(1, value.conv_type) + ConversationsListPolicy.ADAPTER.encodedSizeWithTag(2, value.policy) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.limit) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationsListRequestBody value) throws IOException {
      ConversationType.ADAPTER.encodeWithTag(writer, 1, value.conv_type);
      ConversationsListPolicy.ADAPTER.encodeWithTag(writer, 2, value.policy);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.limit);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationsListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The enum adapter throws when the number has no constant, for example 9. Catching the
          // exception keeps the raw number as an unknown field, so re-encoding still sends it,
          // while conv_type stays null or keeps an earlier value.
          case 1: {
            try {
              builder.conv_type(ConversationType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            try {
              builder.policy(ConversationsListPolicy.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The same fallback applies to policy: a number other than 0 or 1 is kept raw rather
              // than assigned.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 3: builder.cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.limit(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read by its wire type and kept verbatim.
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
    public ConversationsListRequestBody redact(ConversationsListRequestBody value) {
      Builder builder = value.newBuilder();
      // No field is a nested message, so only unknown fields are removed, including any enum
      // numbers that decode put there.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
