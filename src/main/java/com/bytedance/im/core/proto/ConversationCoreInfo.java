/*
 * Describes a conversation's core attributes as an immutable Wire protobuf message: IDs and type,
 * name, desc, icon, notice, owner, a dissolved flag, and an ext map of string pairs. The nested
 * Builder gathers values, and build stores an unmodifiable copy of the map. The nested adapter
 * holds one map adapter that it reuses to size, write and read ext. Unknown tags are kept as
 * unknown fields and written back after the known ones.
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

public final class ConversationCoreInfo extends Message<ConversationCoreInfo, ConversationCoreInfo.Builder> {
  public static final ProtoAdapter<ConversationCoreInfo> ADAPTER = new ProtoAdapter_ConversationCoreInfo();

  private static final long serialVersionUID = 0L;

  /**
   * None of these defaults is applied by the constructor or builder: an unset field stays null,
   * encodes to nothing, and readers see null rather than "" or 0.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_NOTICE = "";

  public static final Long DEFAULT_OWNER = 0L;

  public static final Boolean DEFAULT_IS_DISSOLVED = false;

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

  @SerializedName("name")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String name;

  @SerializedName("desc")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String desc;

  @SerializedName("icon")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String icon;

  @SerializedName("notice")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String notice;

  @SerializedName("owner")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long owner;

  /**
   * On the wire the map is a repeated tag-9 entry, each holding a string key and a string value.
   */
  @SerializedName("ext")
  @WireField(
      tag = 9,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("is_dissolved")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_dissolved;

  public ConversationCoreInfo(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, String desc, String icon, String notice, Long owner, Map<String, String> ext, Boolean is_dissolved) {
    this(conversation_id, conversation_short_id, conversation_type, name, desc, icon, notice, owner, ext, is_dissolved, ByteString.EMPTY);
  }

  public ConversationCoreInfo(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, String desc, String icon, String notice, Long owner, Map<String, String> ext, Boolean is_dissolved, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.name = name;
    this.desc = desc;
    this.icon = icon;
    this.notice = notice;
    this.owner = owner;
    // Stores an unmodifiable copy of the map, so later changes to the caller's map don't reach the
    // message; a null map throws a NullPointerException naming ext.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.is_dissolved = is_dissolved;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.name = this.name;
    builder.desc = this.desc;
    builder.icon = this.icon;
    builder.notice = this.notice;
    builder.owner = this.owner;
    // Gives the builder a mutable copy of ext, so putAll during edits leaves this message
    // unchanged.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.is_dissolved = this.is_dissolved;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the fields as JSON through Gson, prefixed with the class name.
    return "ConversationCoreInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<ConversationCoreInfo, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public String name;

    public String desc;

    public String icon;

    public String notice;

    public Long owner;

    public Map<String, String> ext;

    public Boolean is_dissolved;

    public Builder() {
      // Only ext starts non-null, as an empty mutable map that decode merges entries into; every
      // other field starts null.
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

    public Builder name(String name) {
      this.name = name;
      return this;
    }

    public Builder desc(String desc) {
      this.desc = desc;
      return this;
    }

    public Builder icon(String icon) {
      this.icon = icon;
      return this;
    }

    public Builder notice(String notice) {
      this.notice = notice;
      return this;
    }

    public Builder owner(Long owner) {
      this.owner = owner;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects null keys or values, then keeps the caller's map itself; build copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder is_dissolved(Boolean is_dissolved) {
      this.is_dissolved = is_dissolved;
      return this;
    }

    @Override
    public ConversationCoreInfo build() {
      // The map is frozen here; all the singular fields pass through as is, nulls included.
      return new ConversationCoreInfo(this.conversation_id, this.conversation_short_id, this.conversation_type, this.name, this.desc, this.icon, this.notice, this.owner, this.ext, this.is_dissolved, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ConversationCoreInfo extends ProtoAdapter<ConversationCoreInfo> {
    /**
     * Built once per adapter and shared by encodedSize, encode and decode, so the three treat ext
     * the same way.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_ConversationCoreInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ConversationCoreInfo.class);
    }

    @Override
    public int encodedSize(ConversationCoreInfo value) {
      // Each ext entry costs its own tag and length plus the key and value fields. For example,
      // {"k":"v"} is 1 tag + 1 length + (1+1+1) + (1+1+1) = 8 bytes. is_dissolved true adds 2
      // bytes, because tag 10 still fits in a one-byte key.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.desc) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.icon) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.notice) + ProtoAdapter.INT64.encodedSizeWithTag(8, value.owner) + ext.encodedSizeWithTag(9, value.ext) + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_dissolved) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ConversationCoreInfo value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.notice);
      ProtoAdapter.INT64.encodeWithTag(writer, 8, value.owner);
      // Entries are written in the map's iteration order, between owner and is_dissolved, to keep
      // tag order.
      ext.encodeWithTag(writer, 9, value.ext);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_dissolved);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ConversationCoreInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // For singular tags, a repeated occurrence overwrites the earlier value, so the last one
          // read wins.
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.notice(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.owner(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag-9 entry decodes to a one-entry map that putAll merges in, so a key seen twice
          // keeps its later value.
          case 9: builder.ext.putAll(ext.decode(reader)); break;
          case 10: builder.is_dissolved(ProtoAdapter.BOOL.decode(reader)); break;
          // Any other tag is decoded with the raw adapter for its wire type and retained for
          // re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Passes back the token from beginMessage so the reader returns to the enclosing message's
      // bounds before build.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ConversationCoreInfo redact(ConversationCoreInfo value) {
      // Redaction drops only unknown fields; ext, names and all other fields are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
