/*
 * Holds a user profile as an immutable protobuf message under tags 1 to 6: uid, nick_name,
 * protrait, a string-to-string map ext, create_time and modify_time. ProtoAdapter_Profile writes
 * the set fields in tag order followed by the unknown bytes, and decodes tag by tag into a
 * Builder. It keeps unrecognised tags so that re-encoding preserves them. newBuilder and build
 * copy ext between mutable and immutable maps, so a built Profile never changes.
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

public final class Profile extends Message<Profile, Profile.Builder> {
  public static final ProtoAdapter<Profile> ADAPTER = new ProtoAdapter_Profile();

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are only declared; a field left unset stays null and is not encoded.
   */
  public static final Long DEFAULT_UID = 0L;

  public static final String DEFAULT_NICK_NAME = "";

  public static final String DEFAULT_PROTRAIT = "";

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Long DEFAULT_MODIFY_TIME = 0L;

  @SerializedName("uid")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long uid;

  @SerializedName("nick_name")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String nick_name;

  @SerializedName("protrait")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String protrait;

  /**
   * Keys and values must be non-null strings, and each entry travels as a nested key/value message
   * under tag 4.
   */
  @SerializedName("ext")
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("create_time")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  @SerializedName("modify_time")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long modify_time;

  /**
   * Builds the message with no unknown fields.
   */
  public Profile(Long uid, String nick_name, String protrait, Map<String, String> ext, Long create_time, Long modify_time) {
    this(uid, nick_name, protrait, ext, create_time, modify_time, ByteString.EMPTY);
  }

  public Profile(Long uid, String nick_name, String protrait, Map<String, String> ext, Long create_time, Long modify_time, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uid = uid;
    this.nick_name = nick_name;
    this.protrait = protrait;
    // The map is copied into an immutable one, so later changes to the caller's map are not seen;
    // a null map is rejected here.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.create_time = create_time;
    this.modify_time = modify_time;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uid = this.uid;
    builder.nick_name = this.nick_name;
    builder.protrait = this.protrait;
    // A mutable copy, so edits made through the builder leave this Profile as it is.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.create_time = this.create_time;
    builder.modify_time = this.modify_time;
    // Unknown fields are carried into the builder so a rebuilt Profile still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "Profile" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<Profile, Builder> {
    public Long uid;

    public String nick_name;

    public String protrait;

    public Map<String, String> ext;

    public Long create_time;

    public Long modify_time;

    public Builder() {
      // An empty mutable map from the start lets decode putAll without a null check.
      this.ext = Internal.newMutableMap();
    }

    public Builder uid(Long uid) {
      this.uid = uid;
      return this;
    }

    public Builder nick_name(String nick_name) {
      this.nick_name = nick_name;
      return this;
    }

    public Builder protrait(String protrait) {
      this.protrait = protrait;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Throws for a null map or a null key or value. The map is held by reference until build
      // copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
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

    @Override
    public Profile build() {
      return new Profile(this.uid, this.nick_name, this.protrait, this.ext, this.create_time, this.modify_time, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Profile extends ProtoAdapter<Profile> {
    /**
     * Reusable adapter that writes and reads one map entry per tag-4 field.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_Profile() {
      super(FieldEncoding.LENGTH_DELIMITED, Profile.class);
    }

    @Override
    public int encodedSize(Profile value) {
      // For example, uid 1 costs 2 bytes, nick_name "bo" costs 1 + 1 + 2 = 4, create_time 1000
      // costs 1 + 2 varint bytes = 3, and an ext with no entries adds 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.nick_name) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.protrait) + ext.encodedSizeWithTag(4, value.ext) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.create_time) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.modify_time) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Profile value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.nick_name);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.protrait);
      ext.encodeWithTag(writer, 4, value.ext);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.create_time);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.modify_time);
      // Unknown bytes are written after every known field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Profile decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop stops when nextTag returns -1. A repeated scalar tag keeps its later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.uid(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.nick_name(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.protrait(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-4 field holds one entry, so entries accumulate, and a duplicate key keeps the
          // later value.
          case 4: builder.ext.putAll(ext.decode(reader)); break;
          case 5: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.modify_time(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // For an unrecognised tag, the field is read with its raw adapter and stored for
            // re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the message with the token from beginMessage.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public Profile redact(Profile value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted and none is a nested message, so redaction only drops the
      // unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
