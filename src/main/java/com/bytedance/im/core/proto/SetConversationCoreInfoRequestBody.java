/*
 * Carries a request to change a conversation's core details: the conversation id, short id and
 * type, new name, desc, icon and notice strings, a string map ext, and four is_*_set flags, under
 * tags 1 to 12. The nested ADAPTER converts it to and from protobuf bytes with Wire; encodedSize()
 * and encode() walk the fields in tag order and append the kept unknown bytes. The constructor
 * freezes ext as an immutable copy, while the Builder keeps a mutable map that decode() fills
 * entry by entry. newBuilder() copies a message back into a Builder so a changed copy can be
 * built.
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

public final class SetConversationCoreInfoRequestBody extends Message<SetConversationCoreInfoRequestBody, SetConversationCoreInfoRequestBody.Builder> {
  /**
   * Shared adapter; the constructor passes it to Message, which uses it for this instance's
   * encoding.
   */
  public static final ProtoAdapter<SetConversationCoreInfoRequestBody> ADAPTER = new ProtoAdapter_SetConversationCoreInfoRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final String DEFAULT_NAME = "";

  public static final String DEFAULT_DESC = "";

  public static final String DEFAULT_ICON = "";

  public static final String DEFAULT_NOTICE = "";

  /**
   * Decoding an absent tag 9 leaves is_name_set null rather than this value; encode writes a flag
   * whenever it is non-null, false included.
   */
  public static final Boolean DEFAULT_IS_NAME_SET = false;

  public static final Boolean DEFAULT_IS_DESC_SET = false;

  public static final Boolean DEFAULT_IS_ICON_SET = false;

  public static final Boolean DEFAULT_IS_NOTICE_SET = false;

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

  /**
   * Never null once built; empty when no entries were set or decoded.
   */
  @SerializedName("ext")
  @WireField(
      tag = 8,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  /**
   * Each flag is encoded on its own, separate from the string it is named after; nothing in this
   * class checks that a flag and its string agree, so name "x" with is_name_set false is encoded
   * as given.
   */
  @SerializedName("is_name_set")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_name_set;

  @SerializedName("is_desc_set")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_desc_set;

  @SerializedName("is_icon_set")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_icon_set;

  @SerializedName("is_notice_set")
  @WireField(
      tag = 12,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean is_notice_set;

  public SetConversationCoreInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, String desc, String icon, String notice, Map<String, String> ext, Boolean is_name_set, Boolean is_desc_set, Boolean is_icon_set, Boolean is_notice_set) {
    this(conversation_id, conversation_short_id, conversation_type, name, desc, icon, notice, ext, is_name_set, is_desc_set, is_icon_set, is_notice_set, ByteString.EMPTY);
  }

  public SetConversationCoreInfoRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, String name, String desc, String icon, String notice, Map<String, String> ext, Boolean is_name_set, Boolean is_desc_set, Boolean is_icon_set, Boolean is_notice_set, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.name = name;
    this.desc = desc;
    this.icon = icon;
    this.notice = notice;
    // immutableCopyOf throws on a null map and keeps an unmodifiable copy, so the builder's map
    // can change later without affecting this message.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.is_name_set = is_name_set;
    this.is_desc_set = is_desc_set;
    this.is_icon_set = is_icon_set;
    this.is_notice_set = is_notice_set;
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
    // The builder receives its own mutable copy of ext, so editing it does not alter this message.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.is_name_set = this.is_name_set;
    builder.is_desc_set = this.is_desc_set;
    builder.is_icon_set = this.is_icon_set;
    builder.is_notice_set = this.is_notice_set;
    // Unknown fields are carried into the builder and written again by any message it builds.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Class name followed by the Gson JSON of the object, keyed by the @SerializedName names.
    return "SetConversationCoreInfoRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SetConversationCoreInfoRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public String name;

    public String desc;

    public String icon;

    public String notice;

    public Map<String, String> ext;

    public Boolean is_name_set;

    public Boolean is_desc_set;

    public Boolean is_icon_set;

    public Boolean is_notice_set;

    public Builder() {
      // Starts empty rather than null, so build() works without ext() and decode() can merge
      // entries into it directly.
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

    public Builder ext(Map<String, String> ext) {
      // Refuses a map with a null key or value, then keeps the caller's map itself; changes to it
      // before build() reach the message, changes after do not, because the constructor copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder is_name_set(Boolean is_name_set) {
      this.is_name_set = is_name_set;
      return this;
    }

    public Builder is_desc_set(Boolean is_desc_set) {
      this.is_desc_set = is_desc_set;
      return this;
    }

    public Builder is_icon_set(Boolean is_icon_set) {
      this.is_icon_set = is_icon_set;
      return this;
    }

    public Builder is_notice_set(Boolean is_notice_set) {
      this.is_notice_set = is_notice_set;
      return this;
    }

    @Override
    public SetConversationCoreInfoRequestBody build() {
      // super.buildUnknownFields() turns the unknown fields gathered in the builder, from decode
      // or newBuilder(), into this message's unknown bytes.
      return new SetConversationCoreInfoRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.name, this.desc, this.icon, this.notice, this.ext, this.is_name_set, this.is_desc_set, this.is_icon_set, this.is_notice_set, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetConversationCoreInfoRequestBody extends ProtoAdapter<SetConversationCoreInfoRequestBody> {
    /**
     * One key/value map adapter, built once and shared by encodedSize, encode and decode; each
     * entry is written as a nested record under the field tag.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_SetConversationCoreInfoRequestBody() {
      // LENGTH_DELIMITED: as a nested field this message is written as a length followed by its
      // bytes, with the length taken from encodedSize().
      super(FieldEncoding.LENGTH_DELIMITED, SetConversationCoreInfoRequestBody.class);
    }

    @Override
    public int encodedSize(SetConversationCoreInfoRequestBody value) {
      // Must mirror encode() exactly, since the sum is the length prefix when nested; null fields
      // and an empty ext add 0. Example: is_notice_set true costs 2 bytes, because tag 12 still
      // fits a one-byte key and true is one varint byte.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.name) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.desc) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.icon) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.notice) + ext.encodedSizeWithTag(8, value.ext) + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.is_name_set) + ProtoAdapter.BOOL.encodedSizeWithTag(10, value.is_desc_set) + ProtoAdapter.BOOL.encodedSizeWithTag(11, value.is_icon_set) + ProtoAdapter.BOOL.encodedSizeWithTag(12, value.is_notice_set) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetConversationCoreInfoRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.name);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.desc);
      ProtoAdapter.STRING.encodeWithTag(writer, 6, value.icon);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.notice);
      // An ext with two entries writes two tag-8 records.
      ext.encodeWithTag(writer, 8, value.ext);
      ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.is_name_set);
      ProtoAdapter.BOOL.encodeWithTag(writer, 10, value.is_desc_set);
      ProtoAdapter.BOOL.encodeWithTag(writer, 11, value.is_icon_set);
      ProtoAdapter.BOOL.encodeWithTag(writer, 12, value.is_notice_set);
      // Kept unknown fields follow all known tags.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetConversationCoreInfoRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Loops until nextTag() gives -1 at the end of this message; a repeated scalar tag leaves
      // the later value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.name(ProtoAdapter.STRING.decode(reader)); break;
          case 5: builder.desc(ProtoAdapter.STRING.decode(reader)); break;
          case 6: builder.icon(ProtoAdapter.STRING.decode(reader)); break;
          case 7: builder.notice(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-8 record decodes to a one-entry map merged into the builder's map, so k=a
          // then k=b leaves k=b.
          case 8: builder.ext.putAll(ext.decode(reader)); break;
          case 9: builder.is_name_set(ProtoAdapter.BOOL.decode(reader)); break;
          case 10: builder.is_desc_set(ProtoAdapter.BOOL.decode(reader)); break;
          case 11: builder.is_icon_set(ProtoAdapter.BOOL.decode(reader)); break;
          case 12: builder.is_notice_set(ProtoAdapter.BOOL.decode(reader)); break;
          // Any tag outside 1 to 12 is read raw in its own wire encoding and kept for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage() with its token before the builder is built.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SetConversationCoreInfoRequestBody redact(SetConversationCoreInfoRequestBody value) {
      // No field is marked for redaction, so every field including ext is kept and only the
      // unknown fields are dropped.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
