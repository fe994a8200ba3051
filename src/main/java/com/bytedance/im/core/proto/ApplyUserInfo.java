/*
 * Holds a record keyed by apply_id that links a from_user_id to a to_user_id, with a status, an
 * ordering index, creation and modification times, a string-to-string ext map and a nested
 * Profile. These are held in an immutable Wire message, with a mutable Builder and a private
 * adapter that reads and writes the protobuf binary form. Decoding fills a fresh Builder tag by
 * tag and then calls build, which freezes a copy of the map; newBuilder goes the other way for
 * edits. Tags 1 to 9 must stay in step across encodedSize, encode and decode. Tags the adapter
 * does not know are kept as unknown fields and written back out.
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

public final class ApplyUserInfo extends Message<ApplyUserInfo, ApplyUserInfo.Builder> {
  /**
   * Single adapter shared by all instances; each constructor hands it to the Message base class,
   * which encodes the instance through it.
   */
  public static final ProtoAdapter<ApplyUserInfo> ADAPTER = new ProtoAdapter_ApplyUserInfo();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_APPLY_ID = "";

  public static final Long DEFAULT_FROM_USER_ID = 0L;

  public static final Long DEFAULT_TO_USER_ID = 0L;

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_INDEX = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_MODIFY_TIME = 0L;

  @SerializedName("apply_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String apply_id;

  @SerializedName("from_user_id")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long from_user_id;

  @SerializedName("to_user_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long to_user_id;

  @SerializedName("status")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("index")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index;

  @SerializedName("create_time")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  @SerializedName("modify_time")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long modify_time;

  @SerializedName("ext")
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("profile")
  @WireField(
      tag = 9,
      adapter = "com.bytedance.im.core.proto.Profile#ADAPTER"
  )
  public final Profile profile;

  /**
   * Form for messages built in code: it starts with no unknown fields.
   */
  public ApplyUserInfo(String apply_id, Long from_user_id, Long to_user_id, Integer status, Long index, Long create_time, Long modify_time, Map<String, String> ext, Profile profile) {
    this(apply_id, from_user_id, to_user_id, status, index, create_time, modify_time, ext, profile, ByteString.EMPTY);
  }

  /**
   * Scalar fields and profile are stored as given, so any of them may be null, meaning absent; the
   * adapter then writes nothing for that tag and adds zero to the size.
   */
  public ApplyUserInfo(String apply_id, Long from_user_id, Long to_user_id, Integer status, Long index, Long create_time, Long modify_time, Map<String, String> ext, Profile profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.apply_id = apply_id;
    this.from_user_id = from_user_id;
    this.to_user_id = to_user_id;
    this.status = status;
    this.index = index;
    this.create_time = create_time;
    this.modify_time = modify_time;
    // Keeps an immutable copy, so later changes to the caller's map or a Builder's map cannot
    // alter this message.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.profile = profile;
  }

  /**
   * Copies every field into a new Builder. The map is copied into a mutable one, so edits on the
   * builder leave this message untouched, while profile is passed by reference.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.apply_id = this.apply_id;
    builder.from_user_id = this.from_user_id;
    builder.to_user_id = this.to_user_id;
    builder.status = this.status;
    builder.index = this.index;
    builder.create_time = this.create_time;
    builder.modify_time = this.modify_time;
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.profile = this.profile;
    // Carrying unknown fields over lets a decode, edit, build and encode round trip keep tags this
    // class does not know.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Output is the class name followed by the Gson JSON of the instance, with keys named by the
    // @SerializedName values.
    return "ApplyUserInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ApplyUserInfo, Builder> {
    public String apply_id;

    public Long from_user_id;

    public Long to_user_id;

    public Integer status;

    public Long index;

    public Long create_time;

    public Long modify_time;

    public Map<String, String> ext;

    public Profile profile;

    /**
     * ext starts as an empty mutable map rather than null, because decode calls putAll on it for
     * every tag 8 record.
     */
    public Builder() {
      this.ext = Internal.newMutableMap();
    }

    public Builder apply_id(String apply_id) {
      this.apply_id = apply_id;
      return this;
    }

    public Builder from_user_id(Long from_user_id) {
      this.from_user_id = from_user_id;
      return this;
    }

    public Builder to_user_id(Long to_user_id) {
      this.to_user_id = to_user_id;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder index(Long index) {
      this.index = index;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder modify_time(Long modify_time) {
      this.modify_time = modify_time;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects null keys or values up front. The map is then held by reference, so changes the
      // caller makes to it before build still show up.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder profile(Profile profile) {
      this.profile = profile;
      return this;
    }

    @Override
    public ApplyUserInfo build() {
      // Unknown fields collected by addUnknownField during decode are turned into bytes here and
      // handed to the new message.
      return new ApplyUserInfo(this.apply_id, this.from_user_id, this.to_user_id, this.status, this.index, this.create_time, this.modify_time, this.ext, this.profile, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ApplyUserInfo extends ProtoAdapter<ApplyUserInfo> {
    /**
     * One map adapter is kept for size, encode and decode. Each map entry travels as its own tag 8
     * record that holds a string key and a string value.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_ApplyUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ApplyUserInfo.class);
    }

    @Override
    public int encodedSize(ApplyUserInfo value) {
      // Sums each field's tagged size plus the raw unknown bytes. It must match exactly what
      // encode writes, because an enclosing message uses it as this message's length prefix.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.apply_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.from_user_id) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.to_user_id) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.index) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.create_time) + ProtoAdapter.INT64.encodedSizeWithTag(7, value.modify_time) + ext.encodedSizeWithTag(8, value.ext) + Profile.ADAPTER.encodedSizeWithTag(9, value.profile) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ApplyUserInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.apply_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.from_user_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.to_user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.modify_time);
      ext.encodeWithTag(writer, 8, value.ext);
      Profile.ADAPTER.encodeWithTag(writer, 9, value.profile);
      // Unknown fields go last, after all known tags, as the raw bytes captured during decode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ApplyUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be passed back to endMessage after the loop; it marks
      // where this message's bytes stop.
      long token = reader.beginMessage();
      // nextTag gives -1 at the end of this message. A scalar tag that appears twice overwrites
      // through the setter, so the last value wins: status 1 then status 2 leaves 2.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.apply_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.from_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.to_user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.index(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.modify_time(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 8 record decodes to a one-entry map that is merged in. Two entries with the
          // same key keep the later value: "k"→"a" then "k"→"b" gives {"k"="b"}.
          case 8: builder.ext.putAll(ext.decode(reader)); break;
          case 9: builder.profile(Profile.ADAPTER.decode(reader)); break;
          // An unknown tag is read with the raw adapter for its wire type and stored with that
          // type, so encode can write it back byte for byte.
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

    /**
     * Returns a copy in which the nested profile is redacted through its own adapter and all
     * unknown fields are dropped. The other fields are kept as they are.
     */
    @Override
    public ApplyUserInfo redact(ApplyUserInfo value) {
      Builder builder = value.newBuilder();
      if (builder.profile != null) builder.profile = Profile.ADAPTER.redact(builder.profile);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
