/*
 * Holds one participant record as an immutable protobuf message with ten optional fields under
 * tags 1 to 10, plus any unrecognised fields kept as raw bytes. Instances come from the
 * constructors or Builder, and newBuilder copies a message back into a mutable Builder.
 * ProtoAdapter_Participant writes fields in tag order and then the unknown bytes, reads them back
 * tag by tag into a Builder, and sizes them with the same per-field sum, so encode and encodedSize
 * must change together. ParticipantsPage embeds these messages through ADAPTER.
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

public final class Participant extends Message<Participant, Participant.Builder> {
  /**
   * This single shared adapter is handed to the superclass constructor, so encoding and decoding a
   * Participant route through ProtoAdapter_Participant.
   */
  public static final ProtoAdapter<Participant> ADAPTER = new ProtoAdapter_Participant();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is applied inside this class: a field left unset stays null
   * after build or decode, and callers compare against these values themselves.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final Long DEFAULT_SORT_ORDER = 0L;

  public static final Integer DEFAULT_ROLE = 0;

  public static final String DEFAULT_ALIAS = "";

  public static final String DEFAULT_SEC_UID = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final Boolean DEFAULT_IS_ONLINE = false;

  public static final Integer DEFAULT_SILENT = 0;

  public static final Long DEFAULT_SILENT_TIME = 0L;

  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("sort_order")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sort_order;

  @SerializedName("role")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer role;

  @SerializedName("alias")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alias;

  @SerializedName("sec_uid")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sec_uid;

  @SerializedName("avatar_url")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * Each entry travels as its own nested key/value message under tag 7. For example, {"a":"b"}
   * costs 1 key byte + 1 length byte + 6 entry bytes (3 for the key, 3 for the value) = 8 bytes.
   */
  @SerializedName("ext")
  @WireField(
      tag = 7,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("is_online")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_online;

  @SerializedName("silent")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer silent;

  @SerializedName("silent_time")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long silent_time;

  /**
   * Builds the message with an empty set of unknown fields.
   */
  public Participant(Long user_id, Long sort_order, Integer role, String alias, String sec_uid, String avatar_url, Map<String, String> ext, Boolean is_online, Integer silent, Long silent_time) {
    this(user_id, sort_order, role, alias, sec_uid, avatar_url, ext, is_online, silent, silent_time, ByteString.EMPTY);
  }

  public Participant(Long user_id, Long sort_order, Integer role, String alias, String sec_uid, String avatar_url, Map<String, String> ext, Boolean is_online, Integer silent, Long silent_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.sort_order = sort_order;
    this.role = role;
    this.alias = alias;
    this.sec_uid = sec_uid;
    this.avatar_url = avatar_url;
    // The map is copied into an immutable one, so later changes to the caller's map do not reach
    // this message; a null map is rejected by the copy.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.is_online = is_online;
    this.silent = silent;
    this.silent_time = silent_time;
  }

  /**
   * The map is copied so that edits made through the returned builder leave this message
   * unchanged. Unknown fields carry over, so a rebuilt message encodes them again.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = this.user_id;
    builder.sort_order = this.sort_order;
    builder.role = this.role;
    builder.alias = this.alias;
    builder.sec_uid = this.sec_uid;
    builder.avatar_url = this.avatar_url;
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.is_online = this.is_online;
    builder.silent = this.silent;
    builder.silent_time = this.silent_time;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // The JSON field names come from the @SerializedName annotations.
    return "Participant" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Mutable holder whose public fields may also be assigned directly; build takes a snapshot of
   * them into a new Participant.
   */
  public static final class Builder extends Message.Builder<Participant, Builder> {
    public Long user_id;

    public Long sort_order;

    public Integer role;

    public String alias;

    public String sec_uid;

    public String avatar_url;

    public Map<String, String> ext;

    public Boolean is_online;

    public Integer silent;

    public Long silent_time;

    public Builder() {
      // Starts with an empty mutable map, so decode can putAll into it without a null check.
      this.ext = Internal.newMutableMap();
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder sort_order(Long sort_order) {
      this.sort_order = sort_order;
      return this;
    }

    public Builder role(Integer role) {
      this.role = role;
      return this;
    }

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    public Builder sec_uid(String sec_uid) {
      this.sec_uid = sec_uid;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Throws for a null map or for a null key or value before the map is stored. The map is kept
      // by reference until build copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder is_online(Boolean is_online) {
      this.is_online = is_online;
      return this;
    }

    public Builder silent(Integer silent) {
      this.silent = silent;
      return this;
    }

    public Builder silent_time(Long silent_time) {
      this.silent_time = silent_time;
      return this;
    }

    @Override
    public Participant build() {
      return new Participant(this.user_id, this.sort_order, this.role, this.alias, this.sec_uid, this.avatar_url, this.ext, this.is_online, this.silent, this.silent_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Participant extends ProtoAdapter<Participant> {
    /**
     * Reusable map adapter for tag 7; it encodes each entry as a separate key/value message.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_Participant() {
      super(FieldEncoding.LENGTH_DELIMITED, Participant.class);
    }

    @Override
    public int encodedSize(Participant value) {
      // Sums each field's key byte plus payload, and a null field adds 0. For example, user_id 5
      // costs 1 + 1 = 2 bytes, while role -1 costs 1 + 10 bytes, because a negative INT32 is
      // sign-extended to a ten-byte varint.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.sort_order) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.role) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.alias) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sec_uid) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar_url) + ext.encodedSizeWithTag(7, value.ext) + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.is_online) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.silent) + ProtoAdapter.INT64.encodedSizeWithTag(10, value.silent_time) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Participant value) throws IOException {
      // Null fields are skipped, so only fields that are set reach the output, in tag order.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.sort_order);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.role);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.alias);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sec_uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar_url);
      ext.encodeWithTag(writer, 7, value.ext);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.is_online);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.silent);
      ProtoAdapter.INT64.encodeWithTag(writer, 10, value.silent_time);
      // The raw bytes of fields this class does not know are appended last, so a decode followed
      // by an encode keeps them.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Participant decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks the bounds of this nested message, and endMessage must receive the same
      // token after the loop.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. If a scalar tag appears twice, the later
      // value overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.sort_order(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.role(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.sec_uid(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-7 occurrence carries one entry, so entries accumulate, and a repeated key
          // keeps the later value.
          case 7: builder.ext.putAll(ext.decode(reader)); break;
          case 8: builder.is_online(ProtoAdapter.BOOL.decode(reader)); break;
          case 9: builder.silent(ProtoAdapter.INT32.decode(reader)); break;
          case 10: builder.silent_time(ProtoAdapter.INT64.decode(reader)); break;
          // For an unrecognised tag, the field is read with its encoding's raw adapter and stored
          // so it survives re-encoding.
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
    public Participant redact(Participant value) {
      // No field here is marked redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
