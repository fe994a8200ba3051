/*
 * Defines an immutable protobuf message with a user id, an alias, a creation time, a
 * string-to-string map and a nested Profile, plus the bytes of any unrecognised tags. Decoding
 * goes through the private adapter, which fills a Builder tag by tag and then calls build.
 * Encoding and size counting read the message fields in tag order. The ext map appears in three
 * forms: a fresh mutable map in each Builder, a mutable copy in newBuilder, and an immutable copy
 * in the built message. This keeps edits made through a builder from reaching an existing
 * instance.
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

public final class FriendUserInfo extends Message<FriendUserInfo, FriendUserInfo.Builder> {
  public static final ProtoAdapter<FriendUserInfo> ADAPTER = new ProtoAdapter_FriendUserInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ values is applied by build; any field left unset stays null.
   */
  public static final Long DEFAULT_USER_ID = 0L;

  public static final String DEFAULT_ALIAS = "";

  public static final Long DEFAULT_CREATE_TIME = 0L;

  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("alias")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alias;

  @SerializedName("create_time")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  /**
   * On the wire each map entry is its own tag-4 record holding a nested key (tag 1) and value (tag
   * 2).
   */
  @SerializedName("ext")
  @WireField(
      tag = 4,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("profile")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.Profile#ADAPTER"
  )
  public final Profile profile;

  public FriendUserInfo(Long user_id, String alias, Long create_time, Map<String, String> ext, Profile profile) {
    this(user_id, alias, create_time, ext, profile, ByteString.EMPTY);
  }

  public FriendUserInfo(Long user_id, String alias, Long create_time, Map<String, String> ext, Profile profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    this.alias = alias;
    this.create_time = create_time;
    // The stored map is an unmodifiable copy, so later changes to the caller's map or the
    // builder's map do not show through.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.profile = profile;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = this.user_id;
    builder.alias = this.alias;
    builder.create_time = this.create_time;
    // A mutable copy is given to the builder so that putAll and redaction can change it without
    // touching this message.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.profile = this.profile;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "FriendUserInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<FriendUserInfo, Builder> {
    public Long user_id;

    public String alias;

    public Long create_time;

    public Map<String, String> ext;

    public Profile profile;

    public Builder() {
      // Starting with an empty mutable map lets decode call putAll straight away, without a null
      // check.
      this.ext = Internal.newMutableMap();
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder alias(String alias) {
      this.alias = alias;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Throws if the map, any key or any value is null. The map reference is then stored as is,
      // and copying happens only in build.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder profile(Profile profile) {
      this.profile = profile;
      return this;
    }

    @Override
    public FriendUserInfo build() {
      return new FriendUserInfo(this.user_id, this.alias, this.create_time, this.ext, this.profile, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_FriendUserInfo extends ProtoAdapter<FriendUserInfo> {
    /**
     * Built once per adapter and reused for every size, encode and decode of the ext field.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_FriendUserInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, FriendUserInfo.class);
    }

    @Override
    public int encodedSize(FriendUserInfo value) {
      // Every term must match what encode writes. For alias "ab" the term is one key byte, one
      // length byte and two content bytes, giving 4. Null fields add 0, and an empty map adds 0.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.alias) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.create_time) + ext.encodedSizeWithTag(4, value.ext) + Profile.ADAPTER.encodedSizeWithTag(5, value.profile) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, FriendUserInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.alias);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.create_time);
      ext.encodeWithTag(writer, 4, value.ext);
      Profile.ADAPTER.encodeWithTag(writer, 5, value.profile);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public FriendUserInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-4 record carries one entry, so putAll adds it to what has been read so far; a
          // later entry with a repeated key replaces the earlier one.
          case 4: builder.ext.putAll(ext.decode(reader)); break;
          // A repeated tag 5 replaces the earlier Profile rather than merging into it.
          case 5: builder.profile(Profile.ADAPTER.decode(reader)); break;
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
    public FriendUserInfo redact(FriendUserInfo value) {
      Builder builder = value.newBuilder();
      // A non-null profile is passed through Profile's own redact, so redaction reaches nested
      // fields too; a null profile is skipped.
      if (builder.profile != null) builder.profile = Profile.ADAPTER.redact(builder.profile);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
