/*
 * Holds a request body for one conversation, identified by string id, int32 type and int64 short
 * id, plus two int64 index bounds (min and max) and a MessageDirection, under tags 1 to 6. ADAPTER
 * encodes the set fields in tag order, followed by preserved unknown bytes. Decode routes each tag
 * to its field, and the builder collects the values until build creates the immutable message. No
 * check ties the min and max bounds together, so any pair passes through unchanged, including min
 * greater than max.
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

public final class GetMessageInfoByIndexV2RangeRequestBody extends Message<GetMessageInfoByIndexV2RangeRequestBody, GetMessageInfoByIndexV2RangeRequestBody.Builder> {
  public static final ProtoAdapter<GetMessageInfoByIndexV2RangeRequestBody> ADAPTER = new ProtoAdapter_GetMessageInfoByIndexV2RangeRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied here. An unset field stays null and is omitted from the
   * encoded bytes.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Long DEFAULT_MIN_INDEX_IN_CONVERSATION_V2 = 0L;

  public static final Long DEFAULT_MAX_INDEX_IN_CONVERSATION_V2 = 0L;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  /**
   * Nothing here checks this bound against max_index_in_conversation_v2. Both values are sent
   * exactly as set, or omitted when null.
   */
  @SerializedName("min_index_in_conversation_v2")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long min_index_in_conversation_v2;

  @SerializedName("max_index_in_conversation_v2")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long max_index_in_conversation_v2;

  /**
   * On decode, a number with no matching MessageDirection constant is kept among the unknown
   * fields, and this field is not set.
   */
  @SerializedName("direction")
  @WireField(
      tag = 6,
      adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER"
  )
  public final MessageDirection direction;

  public GetMessageInfoByIndexV2RangeRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long min_index_in_conversation_v2, Long max_index_in_conversation_v2, MessageDirection direction) {
    this(conversation_id, conversation_type, conversation_short_id, min_index_in_conversation_v2, max_index_in_conversation_v2, direction, ByteString.EMPTY);
  }

  /**
   * Assigns all six fields with no null or range checks. The unknown bytes are kept for
   * re-encoding.
   */
  public GetMessageInfoByIndexV2RangeRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long min_index_in_conversation_v2, Long max_index_in_conversation_v2, MessageDirection direction, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.conversation_short_id = conversation_short_id;
    this.min_index_in_conversation_v2 = min_index_in_conversation_v2;
    this.max_index_in_conversation_v2 = max_index_in_conversation_v2;
    this.direction = direction;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_type = this.conversation_type;
    builder.conversation_short_id = this.conversation_short_id;
    builder.min_index_in_conversation_v2 = this.min_index_in_conversation_v2;
    builder.max_index_in_conversation_v2 = this.max_index_in_conversation_v2;
    builder.direction = this.direction;
    // Carries unknown fields into the builder so a rebuilt message still writes them out.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Uses Gson, so the keys follow the SerializedName annotations.
    return "GetMessageInfoByIndexV2RangeRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageInfoByIndexV2RangeRequestBody, Builder> {
    public String conversation_id;

    public Integer conversation_type;

    public Long conversation_short_id;

    public Long min_index_in_conversation_v2;

    public Long max_index_in_conversation_v2;

    public MessageDirection direction;

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder min_index_in_conversation_v2(Long min_index_in_conversation_v2) {
      this.min_index_in_conversation_v2 = min_index_in_conversation_v2;
      return this;
    }

    public Builder max_index_in_conversation_v2(Long max_index_in_conversation_v2) {
      this.max_index_in_conversation_v2 = max_index_in_conversation_v2;
      return this;
    }

    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }

    @Override
    public GetMessageInfoByIndexV2RangeRequestBody build() {
      // Tag 2 here is conversation_type and tag 3 is conversation_short_id, the reverse of
      // GetMessageByIdRequestBody, so the two bodies do not share a wire layout.
      return new GetMessageInfoByIndexV2RangeRequestBody(this.conversation_id, this.conversation_type, this.conversation_short_id, this.min_index_in_conversation_v2, this.max_index_in_conversation_v2, this.direction, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageInfoByIndexV2RangeRequestBody extends ProtoAdapter<GetMessageInfoByIndexV2RangeRequestBody> {
    ProtoAdapter_GetMessageInfoByIndexV2RangeRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageInfoByIndexV2RangeRequestBody.class);
    }

    @Override
    public int encodedSize(GetMessageInfoByIndexV2RangeRequestBody value) {
      // For example, conversation_type = 1, min index 100 and max index 200 add 2 + 2 + 3 bytes.
      // Each takes one key byte; 1 and 100 fit in one varint byte, while 200 needs two. Null
      // fields add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.min_index_in_conversation_v2) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.max_index_in_conversation_v2) + MessageDirection.ADAPTER.encodedSizeWithTag(6, value.direction) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageInfoByIndexV2RangeRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.min_index_in_conversation_v2);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.max_index_in_conversation_v2);
      MessageDirection.ADAPTER.encodeWithTag(writer, 6, value.direction);
      // Unknown bytes are written last, matching their place in encodedSize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageInfoByIndexV2RangeRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token must reach endMessage so the reader returns to the enclosing message's bounds.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.min_index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.max_index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 6: {
            try {
              builder.direction(MessageDirection.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Other tags are read raw and kept with their number and encoding.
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
    public GetMessageInfoByIndexV2RangeRequestBody redact(GetMessageInfoByIndexV2RangeRequestBody value) {
      // No field is marked for redaction, so only the unknown fields are removed.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
