/*
 * Wire protobuf envelope for one outgoing request: three required values (cmd, sequence_id,
 * sdk_version), optional client and device strings, a string header map, an auth type enum, a
 * config id and a nested RequestBody under tag 8. The Builder collects the values, and build()
 * refuses to produce an instance while any required value is null. decode() fills the same
 * Builder, so a byte stream lacking a required value fails to decode. The adapter writes fields in
 * tag order 1 to 17, followed by any unknown records, and redact() also redacts the nested body.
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

public final class Request extends Message<Request, Request.Builder> {
  public static final ProtoAdapter<Request> ADAPTER = new ProtoAdapter_Request();

  private static final long serialVersionUID = 0L;

  /**
   * None of these DEFAULT_ constants is applied by build() or decode(); an unset optional field
   * stays null and is left out of the encoding.
   */
  public static final Integer DEFAULT_CMD = 0;

  public static final Long DEFAULT_SEQUENCE_ID = 0L;

  public static final String DEFAULT_SDK_VERSION = "";

  public static final String DEFAULT_TOKEN = "";

  public static final Integer DEFAULT_REFER = 0;

  public static final Integer DEFAULT_INBOX_TYPE = 0;

  public static final String DEFAULT_BUILD_NUMBER = "";

  public static final String DEFAULT_DEVICE_ID = "";

  public static final String DEFAULT_CHANNEL = "";

  public static final String DEFAULT_DEVICE_PLATFORM = "";

  public static final String DEFAULT_DEVICE_TYPE = "";

  public static final String DEFAULT_OS_VERSION = "";

  public static final String DEFAULT_VERSION_CODE = "";

  public static final Integer DEFAULT_CONFIG_ID = 0;

  /**
   * Required, tag 1 varint with key byte 8; as INT32 a negative value is sign-extended to ten
   * bytes, so cmd = -1 costs 11 bytes while cmd = 300 costs 3.
   */
  @SerializedName("cmd")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REQUIRED
  )
  public final Integer cmd;

  /**
   * Required int64 under tag 2 (key byte 16); a value of 0 still encodes, as two bytes: the key
   * and a single zero byte.
   */
  @SerializedName("sequence_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED
  )
  public final Long sequence_id;

  /**
   * Required; an empty string satisfies build(), only null is refused.
   */
  @SerializedName("sdk_version")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REQUIRED
  )
  public final String sdk_version;

  /**
   * Optional string under tag 4; unrelated to the local variable named token in decode(), which is
   * a reader position.
   */
  @SerializedName("token")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String token;

  @SerializedName("refer")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer refer;

  @SerializedName("inbox_type")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer inbox_type;

  @SerializedName("build_number")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String build_number;

  /**
   * Nested message under tag 8 (key byte 66), written as a length prefix taken from
   * RequestBody.ADAPTER.encodedSize followed by the body's bytes.
   */
  @SerializedName("body")
  @WireField(
      tag = 8,
      adapter = "com.bytedance.im.core.proto.RequestBody#ADAPTER"
  )
  public final RequestBody body;

  @SerializedName("device_id")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_id;

  @SerializedName("channel")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String channel;

  @SerializedName("device_platform")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_platform;

  @SerializedName("device_type")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String device_type;

  @SerializedName("os_version")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String os_version;

  @SerializedName("version_code")
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String version_code;

  /**
   * Tags 1 to 15 fit a one-byte key, and headers at tag 15 is the last that does (key byte 122);
   * each entry is its own length-delimited key/value record.
   */
  @SerializedName("headers")
  @WireField(
      tag = 15,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> headers;

  /**
   * Tag 16 is the first here that needs a two-byte key, (16 << 3) | 0 = 128, so config_id = 1
   * costs three bytes.
   */
  @SerializedName("config_id")
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer config_id;

  /**
   * Enum under tag 17 with a two-byte key (136); numbers with no matching constant are kept as
   * unknown varints, see decode().
   */
  @SerializedName("auth_type")
  @WireField(
      tag = 17,
      adapter = "com.bytedance.im.core.proto.AuthType#ADAPTER"
  )
  public final AuthType auth_type;

  public Request(Integer cmd, Long sequence_id, String sdk_version, String token, Integer refer, Integer inbox_type, String build_number, RequestBody body, String device_id, String channel, String device_platform, String device_type, String os_version, String version_code, Map<String, String> headers, Integer config_id, AuthType auth_type) {
    this(cmd, sequence_id, sdk_version, token, refer, inbox_type, build_number, body, device_id, channel, device_platform, device_type, os_version, version_code, headers, config_id, auth_type, ByteString.EMPTY);
  }

  /**
   * Assigns the values as given without checking the required ones; only Builder.build() enforces
   * them.
   */
  public Request(Integer cmd, Long sequence_id, String sdk_version, String token, Integer refer, Integer inbox_type, String build_number, RequestBody body, String device_id, String channel, String device_platform, String device_type, String os_version, String version_code, Map<String, String> headers, Integer config_id, AuthType auth_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cmd = cmd;
    this.sequence_id = sequence_id;
    this.sdk_version = sdk_version;
    this.token = token;
    this.refer = refer;
    this.inbox_type = inbox_type;
    this.build_number = build_number;
    this.body = body;
    this.device_id = device_id;
    this.channel = channel;
    this.device_platform = device_platform;
    this.device_type = device_type;
    this.os_version = os_version;
    this.version_code = version_code;
    // headers is frozen with immutableCopyOf; a null map is rejected here with an exception.
    this.headers = Internal.immutableCopyOf("headers", headers);
    this.config_id = config_id;
    this.auth_type = auth_type;
  }

  /**
   * Copies every field into a fresh builder; body is shared since messages are immutable, and
   * headers gets a mutable copy so builder edits stay local.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cmd = this.cmd;
    builder.sequence_id = this.sequence_id;
    builder.sdk_version = this.sdk_version;
    builder.token = this.token;
    builder.refer = this.refer;
    builder.inbox_type = this.inbox_type;
    builder.build_number = this.build_number;
    builder.body = this.body;
    builder.device_id = this.device_id;
    builder.channel = this.channel;
    builder.device_platform = this.device_platform;
    builder.device_type = this.device_type;
    builder.os_version = this.os_version;
    builder.version_code = this.version_code;
    builder.headers = Internal.copyOf("headers", this.headers);
    builder.config_id = this.config_id;
    builder.auth_type = this.auth_type;
    // Carrying unknown records over lets a copy re-encode tags this class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "Request" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Every field starts null except headers, which starts as an empty mutable map so decode() can
   * merge entries into it.
   */
  public static final class Builder extends Message.Builder<Request, Builder> {
    public Integer cmd;

    public Long sequence_id;

    public String sdk_version;

    public String token;

    public Integer refer;

    public Integer inbox_type;

    public String build_number;

    public RequestBody body;

    public String device_id;

    public String channel;

    public String device_platform;

    public String device_type;

    public String os_version;

    public String version_code;

    public Map<String, String> headers;

    public Integer config_id;

    public AuthType auth_type;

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

    public Builder sdk_version(String sdk_version) {
      this.sdk_version = sdk_version;
      return this;
    }

    public Builder token(String token) {
      this.token = token;
      return this;
    }

    public Builder refer(Integer refer) {
      this.refer = refer;
      return this;
    }

    public Builder inbox_type(Integer inbox_type) {
      this.inbox_type = inbox_type;
      return this;
    }

    public Builder build_number(String build_number) {
      this.build_number = build_number;
      return this;
    }

    public Builder body(RequestBody body) {
      this.body = body;
      return this;
    }

    public Builder device_id(String device_id) {
      this.device_id = device_id;
      return this;
    }

    public Builder channel(String channel) {
      this.channel = channel;
      return this;
    }

    public Builder device_platform(String device_platform) {
      this.device_platform = device_platform;
      return this;
    }

    public Builder device_type(String device_type) {
      this.device_type = device_type;
      return this;
    }

    public Builder os_version(String os_version) {
      this.os_version = os_version;
      return this;
    }

    public Builder version_code(String version_code) {
      this.version_code = version_code;
      return this;
    }

    /**
     * Keeps the caller's map itself after rejecting null keys or values; the frozen copy is taken
     * in build().
     */
    public Builder headers(Map<String, String> headers) {
      Internal.checkElementsNotNull(headers);
      this.headers = headers;
      return this;
    }

    public Builder config_id(Integer config_id) {
      this.config_id = config_id;
      return this;
    }

    public Builder auth_type(AuthType auth_type) {
      this.auth_type = auth_type;
      return this;
    }

    /**
     * Checks the required fields before anything else; if any is null, the exception from
     * Internal.missingRequiredFields names the ones that are missing, for example only sdk_version
     * when cmd and sequence_id are set.
     */
    @Override
    public Request build() {
      if (this.cmd == null || this.sequence_id == null || this.sdk_version == null) {
        throw Internal.missingRequiredFields(this.cmd, "cmd", this.sequence_id, "sequence_id", this.sdk_version, "sdk_version");
      }
      return new Request(this.cmd, this.sequence_id, this.sdk_version, this.token, this.refer, this.inbox_type, this.build_number, this.body, this.device_id, this.channel, this.device_platform, this.device_type, this.os_version, this.version_code, this.headers, this.config_id, this.auth_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Request extends ProtoAdapter<Request> {
    private final ProtoAdapter<Map<String, String>> headers = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_Request() {
      super(FieldEncoding.LENGTH_DELIMITED, Request.class);
    }

    /**
     * Sum of each field's keyed size plus the raw unknown bytes, with 0 for null fields; it must
     * agree with encode() field for field, because callers size buffers and length prefixes from
     * it.
     */
    @Override
    public int encodedSize(Request value) {
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.cmd) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.sequence_id) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.sdk_version) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.token) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.refer) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.inbox_type) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.build_number) + RequestBody.ADAPTER.encodedSizeWithTag(8, value.body) + ProtoAdapter.STRING.encodedSizeWithTag(9, value.device_id) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.channel) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.device_platform) + ProtoAdapter.STRING.encodedSizeWithTag(12, value.device_type) + ProtoAdapter.STRING.encodedSizeWithTag(13, value.os_version) + ProtoAdapter.STRING.encodedSizeWithTag(14, value.version_code) + headers.encodedSizeWithTag(15, value.headers) + ProtoAdapter.INT32.encodedSizeWithTag(16, value.config_id) + AuthType.ADAPTER.encodedSizeWithTag(17, value.auth_type) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Request value) throws IOException {
      // Fields go out in ascending tag order; unknown records follow at the end.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.cmd);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sequence_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.sdk_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.token);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.refer);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.inbox_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.build_number);
      RequestBody.ADAPTER.encodeWithTag(writer, 8, value.body);
      ProtoAdapter.STRING.encodeWithTag(writer, 9, value.device_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.channel);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.device_platform);
      ProtoAdapter.STRING.encodeWithTag(writer, 12, value.device_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 13, value.os_version);
      ProtoAdapter.STRING.encodeWithTag(writer, 14, value.version_code);
      headers.encodeWithTag(writer, 15, value.headers);
      ProtoAdapter.INT32.encodeWithTag(writer, 16, value.config_id);
      AuthType.ADAPTER.encodeWithTag(writer, 17, value.auth_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Request decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage() returns a position marker, handed back to endMessage() once nextTag()
      // reports -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.cmd(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.sequence_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.sdk_version(ProtoAdapter.STRING.decode(reader)); break;
          case 4: builder.token(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.refer(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.inbox_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.build_number(ProtoAdapter.STRING.decode(reader)); break;
          // A second tag-8 record replaces the first body through the setter instead of merging
          // with it.
          case 8: builder.body(RequestBody.ADAPTER.decode(reader)); break;
          case 9: builder.device_id(ProtoAdapter.STRING.decode(reader)); break;
          case 10: builder.channel(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.device_platform(ProtoAdapter.STRING.decode(reader)); break;
          case 12: builder.device_type(ProtoAdapter.STRING.decode(reader)); break;
          case 13: builder.os_version(ProtoAdapter.STRING.decode(reader)); break;
          case 14: builder.version_code(ProtoAdapter.STRING.decode(reader)); break;
          // Each header record decodes to a one-entry map; putAll merges them, and a repeated key
          // keeps the later value.
          case 15: builder.headers.putAll(headers.decode(reader)); break;
          case 16: builder.config_id(ProtoAdapter.INT32.decode(reader)); break;
          case 17: {
            try {
              builder.auth_type(AuthType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keeps the unmatched auth type number as a raw varint under tag 17, so it is
              // re-emitted on encode.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Unmapped tag: the peeked encoding lets the raw value be read whole and stored with
            // its tag.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // Goes through build(), so input missing cmd, sequence_id or sdk_version throws here, after
      // the whole message has been read.
      return builder.build();
    }

    @Override
    public Request redact(Request value) {
      Builder builder = value.newBuilder();
      // Redacts the nested body through its own adapter before clearing this level's unknown
      // records; the null check skips requests that have no body.
      if (builder.body != null) builder.body = RequestBody.ADAPTER.redact(builder.body);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
