/*
 * Holds the server's answer to a send-message request: server message id, extra info, an int32
 * status, the echoed client message id, a check code and check message, and the resulting
 * MessageBody, under tags 1 to 7. The nested ADAPTER converts it to and from protobuf bytes with
 * Wire, decoding field by field into a Builder and building once the message ends. Unknown tags
 * are kept and written back after the known fields. newBuilder() and build() make the round trip
 * between the immutable message and its mutable Builder.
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

public final class SendMessageResponseBody extends Message<SendMessageResponseBody, SendMessageResponseBody.Builder> {
  public static final ProtoAdapter<SendMessageResponseBody> ADAPTER = new ProtoAdapter_SendMessageResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Decoding leaves server_message_id null when tag 1 is absent rather than using this value.
   */
  public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

  public static final String DEFAULT_EXTRA_INFO = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final String DEFAULT_CLIENT_MESSAGE_ID = "";

  public static final Long DEFAULT_CHECK_CODE = 0L;

  public static final String DEFAULT_CHECK_MESSAGE = "";

  @SerializedName("server_message_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_message_id;

  @SerializedName("extra_info")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String extra_info;

  /**
   * A plain int32, so any number decodes; this class does not map it to SendMessageStatus, whose
   * fromValue() gives null for numbers other than 0 to 3.
   */
  @SerializedName("status")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("client_message_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_message_id;

  /**
   * check_code and check_message are carried independently of status; nothing in this class ties
   * them together.
   */
  @SerializedName("check_code")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long check_code;

  @SerializedName("check_message")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String check_message;

  /**
   * Nested message decoded by MessageBody.ADAPTER; null when tag 7 is absent.
   */
  @SerializedName("message")
  @WireField(
      tag = 7,
      adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
  )
  public final MessageBody message;

  public SendMessageResponseBody(Long server_message_id, String extra_info, Integer status, String client_message_id, Long check_code, String check_message, MessageBody message) {
    this(server_message_id, extra_info, status, client_message_id, check_code, check_message, message, ByteString.EMPTY);
  }

  public SendMessageResponseBody(Long server_message_id, String extra_info, Integer status, String client_message_id, Long check_code, String check_message, MessageBody message, ByteString unknownFields) {
    // Fields are stored as given; no defaults are substituted, so a field left null stays null.
    super(ADAPTER, unknownFields);
    this.server_message_id = server_message_id;
    this.extra_info = extra_info;
    this.status = status;
    this.client_message_id = client_message_id;
    this.check_code = check_code;
    this.check_message = check_message;
    this.message = message;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.server_message_id = this.server_message_id;
    builder.extra_info = this.extra_info;
    builder.status = this.status;
    builder.client_message_id = this.client_message_id;
    builder.check_code = this.check_code;
    builder.check_message = this.check_message;
    // The nested MessageBody reference is shared with the builder rather than copied.
    builder.message = this.message;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Class name followed by the Gson JSON of the object, keyed by the @SerializedName names.
    return "SendMessageResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SendMessageResponseBody, Builder> {
    public Long server_message_id;

    public String extra_info;

    public Integer status;

    public String client_message_id;

    public Long check_code;

    public String check_message;

    public MessageBody message;

    public Builder() {
    }

    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    public Builder extra_info(String extra_info) {
      this.extra_info = extra_info;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }

    public Builder check_code(Long check_code) {
      this.check_code = check_code;
      return this;
    }

    public Builder check_message(String check_message) {
      this.check_message = check_message;
      return this;
    }

    public Builder message(MessageBody message) {
      this.message = message;
      return this;
    }

    @Override
    public SendMessageResponseBody build() {
      // Unknown fields collected in the builder become this message's unknown bytes.
      return new SendMessageResponseBody(this.server_message_id, this.extra_info, this.status, this.client_message_id, this.check_code, this.check_message, this.message, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendMessageResponseBody extends ProtoAdapter<SendMessageResponseBody> {
    ProtoAdapter_SendMessageResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SendMessageResponseBody.class);
    }

    @Override
    public int encodedSize(SendMessageResponseBody value) {
      // Must match encode() field for field, since the total becomes the length prefix when
      // nested. Only null fields are skipped: status 0 still costs 2 bytes (key and varint 0), and
      // server_message_id 300 costs 3 (key plus two varint bytes).
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.server_message_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.extra_info) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.client_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.check_code) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.check_message) + MessageBody.ADAPTER.encodedSizeWithTag(7, value.message) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendMessageResponseBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.server_message_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.extra_info);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.client_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.check_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.check_message);
      // Written as a length-delimited nested message whose size comes from
      // MessageBody.ADAPTER.encodedSize.
      MessageBody.ADAPTER.encodeWithTag(writer, 7, value.message);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendMessageResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Runs until nextTag() gives -1 at the end of this message; a repeated scalar tag leaves the
      // later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.extra_info(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.client_message_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.check_code(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.check_message(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag 7 replaces the whole earlier MessageBody rather than merging into it.
          case 7: builder.message(MessageBody.ADAPTER.decode(reader)); break;
          // Tags beyond 7 are read raw and kept, so they survive a decode and re-encode.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage() before building.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SendMessageResponseBody redact(SendMessageResponseBody value) {
      Builder builder = value.newBuilder();
      // Only the nested body goes through its own redaction; the scalar fields are kept and the
      // unknown fields dropped.
      if (builder.message != null) builder.message = MessageBody.ADAPTER.redact(builder.message);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
