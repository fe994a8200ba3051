/*
 * Wire message describing a conversation to create, plus the adapter that converts it to and from
 * protobuf bytes. It holds an int32 type, a repeated list of int64 participants, a persistent
 * flag, several strings, and two string-to-string maps, biz_ext and ext. The constructor wraps the
 * list and both maps with Internal.immutableCopyOf, while newBuilder() hands out mutable copies,
 * so a changed request is made with the Builder and build(). The adapter keeps one map adapter per
 * map field, writes the ten fields in tag order with unknown fields last, and rebuilds a message
 * by feeding decoded values into a fresh Builder. toString returns the class name followed by JSON
 * from GsonUtil.GSON.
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
import java.util.List;
import java.util.Map;

import okio.ByteString;

public final class CreateConversationV2RequestBody extends Message<CreateConversationV2RequestBody, CreateConversationV2RequestBody.Builder> {
  /**
   * Every constructor passes this adapter to the superclass, so encoding, decoding, sizing and
   * redacting any instance all go through it.
   */
  public static final ProtoAdapter<CreateConversationV2RequestBody> ADAPTER = new ProtoAdapter_CreateConversationV2RequestBody();

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Boolean DEFAULT_PERSISTENT = false;

  public static final String DEFAULT_IDEMPOTENT_ID = "";

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_AVATAR_URL = "";

  public static final String DEFAULT_DESCRIPTION = "";

  public static final String DEFAULT_NOTICE = "";

  @SerializedName("conversation_type")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("participants")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> participants;

  @SerializedName("persistent")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean persistent;

  @SerializedName("idempotent_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String idempotent_id;

  @SerializedName("name")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @SerializedName("avatar_url")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String avatar_url;

  @SerializedName("description")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String description;

  @SerializedName("biz_ext")
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> biz_ext;

  @SerializedName("ext")
  @WireField(
      tag = 9,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("notice")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice;

  public CreateConversationV2RequestBody(Integer conversation_type, List<Long> participants, Boolean persistent, String idempotent_id, String name, String avatar_url, String description, Map<String, String> biz_ext, Map<String, String> ext, String notice) {
    // Shorthand for a request that carries no unknown fields.
    this(conversation_type, participants, persistent, idempotent_id, name, avatar_url, description, biz_ext, ext, notice, ByteString.EMPTY);
  }

  public CreateConversationV2RequestBody(Integer conversation_type, List<Long> participants, Boolean persistent, String idempotent_id, String name, String avatar_url, String description, Map<String, String> biz_ext, Map<String, String> ext, String notice, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_type = conversation_type;
    // Only the list and the two maps are wrapped. Strings and boxed numbers are stored as given
    // and may be null, in which case the adapter leaves them out of the encoded bytes.
    this.participants = Internal.immutableCopyOf("participants", participants);
    this.persistent = persistent;
    this.idempotent_id = idempotent_id;
    this.name = name;
    this.avatar_url = avatar_url;
    this.description = description;
    this.biz_ext = Internal.immutableCopyOf("biz_ext", biz_ext);
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.notice = notice;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_type = this.conversation_type;
    // Internal.copyOf gives the builder mutable copies of the list and both maps, so edits made on
    // the builder do not reach this message.
    builder.participants = Internal.copyOf("participants", this.participants);
    builder.persistent = this.persistent;
    builder.idempotent_id = this.idempotent_id;
    builder.name = this.name;
    builder.avatar_url = this.avatar_url;
    builder.description = this.description;
    builder.biz_ext = Internal.copyOf("biz_ext", this.biz_ext);
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.notice = this.notice;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "CreateConversationV2RequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<CreateConversationV2RequestBody, Builder> {
    public Integer conversation_type;

    public List<Long> participants;

    public Boolean persistent;

    public String idempotent_id;

    public String name;

    public String avatar_url;

    public String description;

    public Map<String, String> biz_ext;

    public Map<String, String> ext;

    public String notice;

    public Builder() {
      // The list and both maps start empty and mutable because decode appends to participants and
      // merges into biz_ext and ext directly, without going through the setters.
      this.participants = Internal.newMutableList();
      this.biz_ext = Internal.newMutableMap();
      this.ext = Internal.newMutableMap();
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder participants(List<Long> participants) {
      // Rejects null elements, then keeps the caller's list itself; the immutable copy is only
      // made when build() reaches the constructor.
      Internal.checkElementsNotNull(participants);
      this.participants = participants;
      return this;
    }

    public Builder persistent(Boolean persistent) {
      this.persistent = persistent;
      return this;
    }

    public Builder idempotent_id(String idempotent_id) {
      this.idempotent_id = idempotent_id;
      return this;
    }

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder avatar_url(String avatar_url) {
      this.avatar_url = avatar_url;
      return this;
    }

    public Builder description(String description) {
      this.description = description;
      return this;
    }

    public Builder biz_ext(Map<String, String> biz_ext) {
      // For a map the check covers both keys and values. As with participants, the caller's map is
      // held by reference until build().
      Internal.checkElementsNotNull(biz_ext);
      this.biz_ext = biz_ext;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder notice(String notice) {
      this.notice = notice;
      return this;
    }

    @Override
    public CreateConversationV2RequestBody build() {
      return new CreateConversationV2RequestBody(this.conversation_type, this.participants, this.persistent, this.idempotent_id, this.name, this.avatar_url, this.description, this.biz_ext, this.ext, this.notice, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CreateConversationV2RequestBody extends ProtoAdapter<CreateConversationV2RequestBody> {
    /**
     * Map adapters encode a map as repeated length-delimited entry records, with the key as field
     * 1 and the value as field 2. biz_ext and ext each use their own adapter here.
     */
    private final ProtoAdapter<Map<String, String>> biz_ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_CreateConversationV2RequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, CreateConversationV2RequestBody.class);
    }

    @Override
    public int encodedSize(CreateConversationV2RequestBody value) {
      // Sums each field's tagged size plus the kept unknown bytes, and must match what encode
      // writes; null scalars and empty collections add 0. Example: participants [5, 7] add two
      // records of 1 key byte + 1 varint byte, which is 4 bytes. biz_ext {"a": "b"} adds 1 key
      // byte, 1 length byte and a 6-byte entry body, which is 8 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.participants) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.persistent) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.idempotent_id) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.name) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.avatar_url) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.description) + biz_ext.encodedSizeWithTag(8, value.biz_ext) + ext.encodedSizeWithTag(9, value.ext) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.notice) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CreateConversationV2RequestBody value) throws IOException {
      // Fields are written in tag order 1 to 10. A null scalar is skipped, and so are an empty
      // list or map, but an empty string is still written. A negative conversation_type takes a
      // 10-byte varint because INT32 sign-extends it to 64 bits.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.conversation_type);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.participants);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.persistent);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.idempotent_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.avatar_url);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.description);
      biz_ext.encodeWithTag(writer, 8, value.biz_ext);
      ext.encodeWithTag(writer, 9, value.ext);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.notice);
      // Unknown fields kept from decoding are appended after the known ones, byte for byte.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CreateConversationV2RequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop reads until nextTag returns -1 at the end of the bounds opened by beginMessage,
      // and endMessage then closes them with the same token. Scalar tags overwrite earlier values,
      // so if tag 5 appears twice the later name wins. Fields absent from the input stay null and
      // do not take the DEFAULT_ values.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 2 record appends one participant, keeping wire order.
          case 2: builder.participants.add(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.persistent(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.idempotent_id(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.avatar_url(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.description(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 8 record carries one map entry, which is merged into the builder's map. A key
          // seen twice keeps the later value, so entries a=1 then a=2 leave a=2.
          case 8: builder.biz_ext.putAll(biz_ext.decode(reader)); break;
          case 9: builder.ext.putAll(ext.decode(reader)); break;
          case 10: builder.notice(ProtoAdapter.STRING.decode(reader)); break;
          // Tags this schema does not know are read raw by their wire type and stored on the
          // builder, so re-encoding keeps them.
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
    public CreateConversationV2RequestBody redact(CreateConversationV2RequestBody value) {
      // Nothing here is redacted field by field, so the result differs from the input only in
      // having its unknown fields cleared.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
