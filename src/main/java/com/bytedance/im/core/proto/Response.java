/*
 * Defines an immutable Wire protobuf message for one server reply. It carries four required header
 * numbers (cmd, sequence_id, status_code, inbox_type), optional error text and log id, a
 * string-to-string header map, three int64 timings and an optional nested ResponseBody. Instances
 * come from Builder, whose build() rejects a null required field. decode fills a Builder tag by
 * tag and ends with build(), so bytes lacking a required tag fail to decode. encode writes each
 * non-null field by tag and then appends any unknown fields kept from an earlier decode.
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
import java.util.Map;

import okio.ByteString;

/**
 * Every field is final and headers is stored unmodifiable, so a changed reply is made through
 * newBuilder() and build() rather than by editing an instance.
 */
public final class Response extends Message<Response, Response.Builder> {
  /**
   * Single adapter passed to Message by every constructor call; ADAPTER.encode and ADAPTER.decode
   * are the entry points for turning a Response into bytes and back.
   */
  public static final ProtoAdapter<Response> ADAPTER = new ProtoAdapter_Response();

  private static final long serialVersionUID = 0L;

  /**
   * Defaults for the scalar fields. decode only sets a field whose tag appears in the input, so an
   * absent field stays null in the decoded message instead of taking one of these values.
   */
  public static final Integer DEFAULT_CMD = 0;

  public static final Long DEFAULT_SEQUENCE_ID = 0L;

  public static final Integer DEFAULT_STATUS_CODE = 0;

  public static final String DEFAULT_ERROR_DESC = "";

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final String DEFAULT_LOG_ID = "";

  public static final Long DEFAULT_START_TIME_STAMP = 0L;

  public static final Long DEFAULT_REQUEST_ARRIVED_TIME = 0L;

  public static final Long DEFAULT_SERVER_EXECUTION_END_TIME = 0L;

  /**
   * Required, and build() throws when it is null. As an int32 at tag 1 its key is the single byte
   * 0x08, so cmd = 5 encodes as the two bytes 08 05.
   */
  @SerializedName("cmd")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer cmd;

  @SerializedName("sequence_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sequence_id;

  /**
   * Required int32. A negative value is sign-extended to 64 bits as a varint, so status_code = -1
   * costs ten bytes plus the one-byte key.
   */
  @SerializedName("status_code")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer status_code;

  /**
   * Optional. A null value adds zero to encodedSize and writes nothing, so the field is simply
   * absent on the wire.
   */
  @SerializedName("error_desc")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String error_desc;

  @SerializedName("inbox_type")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer inbox_type;

  /**
   * Nested message at tag 6. Its key byte is 0x32, followed by a varint length taken from
   * ResponseBody.ADAPTER.encodedSize and then the body bytes; an empty body costs just 32 00.
   */
  @SerializedName("body")
  @WireField(
      tag = 6,
      adapter = "com.bytedance.im.core.proto.ResponseBody#ADAPTER"
  )
  public final ResponseBody body;

  @SerializedName("log_id")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String log_id;

  /**
   * Each entry goes out as its own tag-8 record, with the key as field 1 and the value as field 2.
   * For example, {"a":"b"} becomes 42 06 0A 01 61 12 01 62, eight bytes.
   */
  @SerializedName("headers")
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> headers;

  @SerializedName("start_time_stamp")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long start_time_stamp;

  @SerializedName("request_arrived_time")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long request_arrived_time;

  @SerializedName("server_execution_end_time")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_execution_end_time;

  public Response(Integer cmd, Long sequence_id, Integer status_code, String error_desc, Integer inbox_type, ResponseBody body, String log_id, Map<String, String> headers, Long start_time_stamp, Long request_arrived_time, Long server_execution_end_time) {
    this(cmd, sequence_id, status_code, error_desc, inbox_type, body, log_id, headers, start_time_stamp, request_arrived_time, server_execution_end_time, ByteString.EMPTY);
  }

  /**
   * The headers map is copied into an unmodifiable map, so later changes to the caller's map do
   * not reach this message. unknownFields holds the bytes that encode appends after the known
   * fields.
   */
  public Response(Integer cmd, Long sequence_id, Integer status_code, String error_desc, Integer inbox_type, ResponseBody body, String log_id, Map<String, String> headers, Long start_time_stamp, Long request_arrived_time, Long server_execution_end_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd = cmd;
    this.sequence_id = sequence_id;
    this.status_code = status_code;
    this.error_desc = error_desc;
    this.inbox_type = inbox_type;
    this.body = body;
    this.log_id = log_id;
    this.headers = Internal.immutableCopyOf("headers", headers);
    this.start_time_stamp = start_time_stamp;
    this.request_arrived_time = request_arrived_time;
    this.server_execution_end_time = server_execution_end_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd = this.cmd;
    builder.sequence_id = this.sequence_id;
    builder.status_code = this.status_code;
    builder.error_desc = this.error_desc;
    builder.inbox_type = this.inbox_type;
    builder.body = this.body;
    builder.log_id = this.log_id;
    // A mutable copy, so edits made through the builder, such as decode's putAll, leave this
    // message's unmodifiable map untouched.
    builder.headers = Internal.copyOf("headers", this.headers);
    builder.start_time_stamp = this.start_time_stamp;
    builder.request_arrived_time = this.request_arrived_time;
    builder.server_execution_end_time = this.server_execution_end_time;
    // Carrying the unknown fields over means a message rebuilt from this builder still re-emits
    // tags this class has no field for.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Output is the word Response directly followed by the JSON from the shared Gson instance,
    // with keys taken from the SerializedName annotations, as in Response{"cmd":5,...}.
    return "Response" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<Response, Builder> {
    public Integer cmd;

    public Long sequence_id;

    public Integer status_code;

    public String error_desc;

    public Integer inbox_type;

    public ResponseBody body;

    public String log_id;

    public Map<String, String> headers;

    public Long start_time_stamp;

    public Long request_arrived_time;

    public Long server_execution_end_time;

    /**
     * The map must exist before decode runs, because case 8 calls putAll on this field directly
     * without going through the setter, and that call would throw on null.
     */
    public Builder() {
      this.headers = Internal.newMutableMap();
    }

    public Builder cmd(Integer cmd) {
      this.cmd = cmd;
      return this;
    }

    public Builder sequence_id(Long sequence_id) {
      this.sequence_id = sequence_id;
      return this;
    }

    public Builder status_code(Integer status_code) {
      this.status_code = status_code;
      return this;
    }

    public Builder error_desc(String error_desc) {
      this.error_desc = error_desc;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder body(ResponseBody body) {
      this.body = body;
      return this;
    }

    public Builder log_id(String log_id) {
      this.log_id = log_id;
      return this;
    }

    public Builder headers(Map<String, String> headers) {
      // Rejects a map holding a null key or value. The map is then stored as given, and build() is
      // what copies it.
      Internal.checkElementsNotNull(headers);
      this.headers = headers;
      return this;
    }

    public Builder start_time_stamp(Long start_time_stamp) {
      this.start_time_stamp = start_time_stamp;
      return this;
    }

    public Builder request_arrived_time(Long request_arrived_time) {
      this.request_arrived_time = request_arrived_time;
      return this;
    }

    public Builder server_execution_end_time(Long server_execution_end_time) {
      this.server_execution_end_time = server_execution_end_time;
      return this;
    }

    @Override
    public Response build() {
      // Any null required field fails the build, and the exception names each one that is missing.
      // Bytes missing tag 1, 2, 3 or 5 therefore also fail here at the end of decode.
      if (this.cmd == null || this.sequence_id == null || this.status_code == null || this.inbox_type == null) {
        throw Internal.missingRequiredFields(this.cmd, "cmd", this.sequence_id, "sequence_id", this.status_code, "status_code", this.inbox_type, "inbox_type");
      }
      return new Response(this.cmd, this.sequence_id, this.status_code, this.error_desc, this.inbox_type, this.body, this.log_id, this.headers, this.start_time_stamp, this.request_arrived_time, this.server_execution_end_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Response extends ProtoAdapter<Response> {
    /**
     * Map adapter for tag 8. Each decode call reads one entry record and yields a one-entry map.
     */
    private final ProtoAdapter<Map<String, String>> headers = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_Response() {
      super(FieldEncoding.LENGTH_DELIMITED, Response.class);
    }

    @Override
    public int encodedSize(Response value) {
      // Must cover the same fields and tags as encode, because a parent message writes this number
      // as the length prefix in front of the bytes that encode produces; null fields add zero.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.sequence_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.status_code) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.error_desc) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.inbox_type) + ResponseBody.ADAPTER.encodedSizeWithTag(6, value.body) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.log_id) + headers.encodedSizeWithTag(8, value.headers) + ProtoAdapter.INT64.encodedSizeWithTag(9, value.start_time_stamp) + ProtoAdapter.INT64.encodedSizeWithTag(10, value.request_arrived_time) + ProtoAdapter.INT64.encodedSizeWithTag(11, value.server_execution_end_time) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Response value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sequence_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.status_code);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.error_desc);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.inbox_type);
      ResponseBody.ADAPTER.encodeWithTag(writer, 6, value.body);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.log_id);
      headers.encodeWithTag(writer, 8, value.headers);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.start_time_stamp);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.request_arrived_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 11, value.server_execution_end_time);
      // Unknown fields kept from decode are written last, after every known field, whatever their
      // position in the original input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Response decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is handed back to endMessage once nextTag reports -1,
      // returning the reader to the enclosing message.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated scalar tag overwrites the earlier value, so the last occurrence wins.
          case 1: builder.cmd(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.sequence_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.status_code(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.error_desc(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.body(ResponseBody.ADAPTER.decode(reader)); break;
          case 7: builder.log_id(ProtoAdapter.STRING.decode(reader)); break;
          // Entries accumulate across records. Two tag-8 records {"a":"1"} and {"b":"2"} give a
          // two-entry map, and a repeated key keeps the later value.
          case 8: builder.headers.putAll(headers.decode(reader)); break;
          case 9: builder.start_time_stamp(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.request_arrived_time(ProtoAdapter.INT64.decode(reader)); break;
          case 11: builder.server_execution_end_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // A tag with no case, such as 12, is read with the raw adapter for the wire type
            // peeked from its key and stored as an unknown field rather than dropped.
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
    public Response redact(Response value) {
      // Works on a copy of the value. Only the nested body is passed to its own adapter's redact;
      // the scalars and headers are kept, and the unknown fields are cleared.
      Builder builder = value.newBuilder();
      if (builder.body != null) builder.body = ResponseBody.ADAPTER.redact(builder.body);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
