/*
 * Defines a Wire protobuf message carrying a conversation-member update: conversation identifiers,
 * a target user id, a role, an alias, an avatar URL, a string-to-string extension map and three
 * boolean flags. Instances are immutable. Changes go through newBuilder(), which copies every
 * field and the unknown fields into a mutable Builder, and that Builder's build() calls the full
 * constructor. The nested adapter's encode writes tags 1 through 11 in order and then any retained
 * unknown bytes. Its decode rebuilds an instance through a fresh Builder, so encodedSize, encode
 * and decode must be changed together whenever a field is added. toString prints the class name
 * followed by Gson JSON.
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

public final class UpdateConversationParticipantRequestBody extends Message<UpdateConversationParticipantRequestBody, UpdateConversationParticipantRequestBody.Builder> {
  /**
   * ADAPTER is created during class initialisation and passed to super by every constructor, so
   * all instances share this one adapter for encoding and decoding.
   */
  public static final ProtoAdapter<UpdateConversationParticipantRequestBody> ADAPTER = new ProtoAdapter_UpdateConversationParticipantRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * None of the DEFAULT_ constants is referenced by the constructors, the Builder or decode, so a
   * field absent from the wire stays null rather than taking one of these values.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_USER_ID = 0L;

  public static final Integer DEFAULT_ROLE = 0;

  public static final String DEFAULT_ALIAS = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final Boolean DEFAULT_IS_ALIAS_SET = false;

  public static final Boolean DEFAULT_IS_AVATAR_URL_SET = false;

  public static final Boolean DEFAULT_ONLY_UPDATE_MASS_MEMBER_INFO = false;

  /**
   * Tags 1 to 11 declared here must match the tags used in encodedSize, encode and decode below;
   * each tag below 16 costs one key byte on the wire.
   */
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

  @SerializedName("user_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("role")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer role;

  @SerializedName("alias")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String alias;

  @SerializedName("avatar_url")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  /**
   * A map field goes on the wire as one length-delimited entry per key, each entry holding the key
   * under tag 1 and the value under tag 2, with every entry repeated under tag 8.
   */
  @SerializedName("ext")
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("is_alias_set")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_alias_set;

  @SerializedName("is_avatar_url_set")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_avatar_url_set;

  @SerializedName("only_update_mass_member_info")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean only_update_mass_member_info;

  /**
   * Used for messages built in code, which have no unknown fields to keep.
   */
  public UpdateConversationParticipantRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Long user_id, Integer role, String alias, String avatar_url, Map<String, String> ext, Boolean is_alias_set, Boolean is_avatar_url_set, Boolean only_update_mass_member_info) {
    this(conversation_id, conversation_short_id, conversation_type, user_id, role, alias, avatar_url, ext, is_alias_set, is_avatar_url_set, only_update_mass_member_info, ByteString.EMPTY);
  }

  public UpdateConversationParticipantRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, Long user_id, Integer role, String alias, String avatar_url, Map<String, String> ext, Boolean is_alias_set, Boolean is_avatar_url_set, Boolean only_update_mass_member_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.user_id = user_id;
    this.role = role;
    this.alias = alias;
    this.avatar_url = avatar_url;
    // Wire's Internal.immutableCopyOf stores an unmodifiable copy, so later changes to the
    // Builder's map do not reach this message; unlike the scalar fields, ext does not keep the
    // caller's own object.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.is_alias_set = is_alias_set;
    this.is_avatar_url_set = is_avatar_url_set;
    this.only_update_mass_member_info = only_update_mass_member_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.user_id = this.user_id;
    builder.role = this.role;
    builder.alias = this.alias;
    builder.avatar_url = this.avatar_url;
    // Internal.copyOf hands the Builder a mutable map, so edits made on the Builder, including
    // putAll, leave this immutable message unchanged.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.is_alias_set = this.is_alias_set;
    builder.is_avatar_url_set = this.is_avatar_url_set;
    builder.only_update_mass_member_info = this.only_update_mass_member_info;
    // Unknown fields are carried over so that bytes from tags this class does not know survive a
    // rebuild and are written again by encode.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Gson writes the fields under their @SerializedName keys; for example, a conversation_id of
    // "abc" appears as "conversation_id":"abc".
    return "UpdateConversationParticipantRequestBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Mutable counterpart of the message: each setter returns this so calls can be chained, and
   * build() accepts any field left null.
   */
  public static final class Builder extends Message.Builder<UpdateConversationParticipantRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public Long user_id;

    public Integer role;

    public String alias;

    public String avatar_url;

    public Map<String, String> ext;

    public Boolean is_alias_set;

    public Boolean is_avatar_url_set;

    public Boolean only_update_mass_member_info;

    public Builder() {
      // ext starts as an empty mutable map because decode adds entries through builder.ext.putAll
      // instead of the ext(...) setter.
      this.ext = Internal.newMutableMap();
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

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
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

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects null keys or values before the map is stored; the map is then held by reference
      // until build() copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder is_alias_set(Boolean is_alias_set) {
      this.is_alias_set = is_alias_set;
      return this;
    }

    public Builder is_avatar_url_set(Boolean is_avatar_url_set) {
      this.is_avatar_url_set = is_avatar_url_set;
      return this;
    }

    public Builder only_update_mass_member_info(Boolean only_update_mass_member_info) {
      this.only_update_mass_member_info = only_update_mass_member_info;
      return this;
    }

    @Override
    public UpdateConversationParticipantRequestBody build() {
      // super.buildUnknownFields() returns the bytes gathered by addUnknownField and
      // addUnknownFields, or ByteString.EMPTY when nothing was added.
      return new UpdateConversationParticipantRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.user_id, this.role, this.alias, this.avatar_url, this.ext, this.is_alias_set, this.is_avatar_url_set, this.only_update_mass_member_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpdateConversationParticipantRequestBody extends ProtoAdapter<UpdateConversationParticipantRequestBody> {
    /**
     * One map adapter is built per adapter instance and reused for tag 8 by encodedSize, encode
     * and decode.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_UpdateConversationParticipantRequestBody() {
      // LENGTH_DELIMITED is the framing used when this message appears as a field inside another
      // message.
      super(FieldEncoding.LENGTH_DELIMITED, UpdateConversationParticipantRequestBody.class);
    }

    @Override
    public int encodedSize(UpdateConversationParticipantRequestBody value) {
      // encodedSizeWithTag returns 0 for a null field, so unset fields add nothing. Example: with
      // only user_id = 42 and role = 1 set, each costs 1 key byte plus a 1-byte varint, giving 4
      // bytes plus any unknown-field bytes. A negative INT64 or INT32 value takes a 10-byte
      // varint.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.user_id) + ProtoAdapter.INT32.encodedSizeWithTag(5, value.role) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.alias) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.avatar_url) + ext.encodedSizeWithTag(8, value.ext) + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_alias_set) + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_avatar_url_set) + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.only_update_mass_member_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpdateConversationParticipantRequestBody value) throws IOException {
      // encodeWithTag skips null values, so a message with every field null encodes to its
      // unknown-field bytes alone. Fields are written in ascending tag order, which matches
      // encodedSize term by term.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.user_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.role);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.alias);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.avatar_url);
      ext.encodeWithTag(writer, 8, value.ext);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_alias_set);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_avatar_url_set);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.only_update_mass_member_info);
      // Unknown fields come last, after all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpdateConversationParticipantRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage returns a token that must be handed to endMessage once nextTag reports -1; it
      // marks where this message's bytes end in the stream.
      long token = reader.beginMessage();
      // If a scalar tag occurs more than once, its setter is called each time and the last value
      // wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.role(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.alias(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          // Entries accumulate across repeated tag-8 records; an entry whose key was already seen
          // replaces the earlier value.
          case 8: builder.ext.putAll(ext.decode(reader)); break;
          case 9: builder.is_alias_set(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.is_avatar_url_set(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.only_update_mass_member_info(ProtoAdapter.BOOL.decode(reader)); break;
          // Tags outside 1 to 11 are read according to their wire encoding and kept as unknown
          // fields rather than dropped, so encode can write them back.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() runs the full constructor, which copies ext into an immutable map.
      return builder.build();
    }

    @Override
    public UpdateConversationParticipantRequestBody redact(UpdateConversationParticipantRequestBody value) {
      // No field of this message is marked redacted, so redaction only removes the unknown fields
      // and keeps every known field as it is.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
