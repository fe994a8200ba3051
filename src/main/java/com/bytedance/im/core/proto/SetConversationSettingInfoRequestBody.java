/*
 * Carries one protobuf request message with five optional scalar fields: a string id (tag 1), an
 * int64 short id (tag 2), an int32 type (tag 3) and two booleans (tags 4 and 5). Instances are
 * immutable. newBuilder copies every field plus the unknown-field bytes into a Builder, and build
 * creates a new instance from them. The private adapter turns an instance into bytes by sizing and
 * writing fields in tag order. It rebuilds an instance by reading tags into a Builder until the
 * message ends, and keeps any tag it does not recognise.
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

public final class SetConversationSettingInfoRequestBody extends Message<SetConversationSettingInfoRequestBody, SetConversationSettingInfoRequestBody.Builder> {
  public static final ProtoAdapter<SetConversationSettingInfoRequestBody> ADAPTER = new ProtoAdapter_SetConversationSettingInfoRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ constants are not applied by decode or build: any field absent on the wire or
   * unset in the Builder stays null.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Boolean DEFAULT_IS_MUTE = false;

  public static final Boolean DEFAULT_IS_STICK_TOP = false;

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("conversation_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("is_mute")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_mute;

  @SerializedName("is_stick_top")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_stick_top;

  public SetConversationSettingInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Boolean is_mute, Boolean is_stick_top) {
    // Starts with no unknown fields, so encoding writes only the five tagged fields.
    this(conversation_id, conversation_short_id, conversation_type, is_mute, is_stick_top, ByteString.EMPTY);
  }

  public SetConversationSettingInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Boolean is_mute, Boolean is_stick_top, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.is_mute = is_mute;
    this.is_stick_top = is_stick_top;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.is_mute = this.is_mute;
    builder.is_stick_top = this.is_stick_top;
    // Unknown bytes from a decoded message travel into the builder, so a round trip through
    // newBuilder and build keeps fields added by a newer peer.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "SetConversationSettingInfoRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SetConversationSettingInfoRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public Boolean is_mute;

    public Boolean is_stick_top;

    public Builder() {
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder is_mute(Boolean is_mute) {
      this.is_mute = is_mute;
      return this;
    }

    public Builder is_stick_top(Boolean is_stick_top) {
      this.is_stick_top = is_stick_top;
      return this;
    }

    @Override
    public SetConversationSettingInfoRequestBody build() {
      // Fields left unset stay null here, and encode then skips them entirely rather than writing
      // a default.
      return new SetConversationSettingInfoRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.is_mute, this.is_stick_top, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetConversationSettingInfoRequestBody extends ProtoAdapter<SetConversationSettingInfoRequestBody> {
    ProtoAdapter_SetConversationSettingInfoRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SetConversationSettingInfoRequestBody.class);
    }

    @Override
    public int encodedSize(SetConversationSettingInfoRequestBody value) {
      // Sum of each field's key plus value size, then the raw unknown bytes. For example,
      // conversation_id "abc" costs 5 bytes (key 10, length 3, three characters) and is_mute true
      // costs 2 bytes (key 32, value 1). A negative conversation_type takes ten value bytes,
      // because int32 is sign-extended to a 64-bit varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.is_mute) + ProtoAdapter.BOOL.encodedSizeWithTag(5, value.is_stick_top) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetConversationSettingInfoRequestBody value) throws IOException {
      // The write order follows the tag order and must stay the same as in encodedSize, because
      // the two are expected to agree on the total length.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.is_mute);
      ProtoAdapter.BOOL.encodeWithTag(writer, 5, value.is_stick_top);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetConversationSettingInfoRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag reports -1 at the message end. Fields may arrive in any order,
      // and a duplicate tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.is_mute(ProtoAdapter.BOOL.decode(reader)); break;
          case 5: builder.is_stick_top(ProtoAdapter.BOOL.decode(reader)); break;
          default: {
            // Unrecognised tags are decoded by wire encoding alone, so they survive even though
            // this class has no field for them.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // The token from beginMessage must be passed back so the reader restores the limits of any
      // enclosing message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SetConversationSettingInfoRequestBody redact(SetConversationSettingInfoRequestBody value) {
      Builder builder = value.newBuilder();
      // No field here is a nested message, so redaction only removes the unknown fields and keeps
      // all five values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
