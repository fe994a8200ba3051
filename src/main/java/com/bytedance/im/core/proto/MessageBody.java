/*
 * Defines an immutable protobuf message of seventeen tagged fields, which the Wire library reads
 * and writes. An instance is made in one of two ways. Builder's chained setters collect values,
 * and build() passes every field plus any collected unknown bytes to the full constructor.
 * Otherwise ADAPTER's decode() fills a fresh Builder tag by tag. newBuilder() reverses build(),
 * copying an instance back into a mutable Builder. The adapter's encodedSize() and encode() walk
 * the same fields in the same tag order and must stay in step, and toString() renders the fields
 * as JSON through a shared Gson instance.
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

public final class MessageBody extends Message<MessageBody, MessageBody.Builder> {
  /**
   * Every instance hands this adapter to the Message superclass, which uses it to encode the
   * instance. It is declared before any instance can be built.
   */
  public static final ProtoAdapter<MessageBody> ADAPTER = new ProtoAdapter_MessageBody();

  private static final long serialVersionUID = 0L;

  /**
   * No DEFAULT_ constant is read by the constructors, build() or the adapter, so a field that is
   * never set stays null rather than taking this value.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Long DEFAULT_SERVER_MESSAGE_ID = 0L;

  public static final Long DEFAULT_INDEX_IN_CONVERSATION = 0L;

  public static final Long DEFAULT_INDEX_IN_CONVERSATION_V2 = 0L;

  public static final Long DEFAULT_CREATE_TIME = 0L;

  public static final Integer DEFAULT_MESSAGE_TYPE = 0;

  public static final Long DEFAULT_SENDER = 0L;

  public static final String DEFAULT_SEC_SENDER = "";

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_STATUS = 0;

  public static final Long DEFAULT_VERSION = 0L;

  public static final String DEFAULT_CLIENT_MESSAGE_ID = "";

  public static final Long DEFAULT_ORDER_IN_CONVERSATION = 0L;

  /**
   * Each field pairs a Gson name, used by toString(), with a protobuf tag and adapter. The adapter
   * below is hand-written and does not read these annotations, so each tag number must match the
   * one used in encodedSize(), encode() and decode().
   */
  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

  /**
   * Encoded as INT32, so under standard protobuf varint rules a negative value takes ten bytes on
   * the wire.
   */
  @SerializedName("conversation_type")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer conversation_type;

  @SerializedName("conversation_short_id")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long conversation_short_id;

  @SerializedName("server_message_id")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long server_message_id;

  @SerializedName("index_in_conversation")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation;

  @SerializedName("index_in_conversation_v2")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long index_in_conversation_v2;

  @SerializedName("create_time")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long create_time;

  /**
   * Held as a plain Integer rather than MessageType. A number with no MessageType constant, such
   * as 10002, is therefore stored and re-encoded unchanged.
   */
  @SerializedName("message_type")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer message_type;

  @SerializedName("sender")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long sender;

  @SerializedName("sec_sender")
  @WireField(
      tag = 10,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String sec_sender;

  @SerializedName("content")
  @WireField(
      tag = 11,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * On the wire each map entry is a separate tag-12 record holding one key and one value, which is
   * why decode() merges entries one at a time.
   */
  @SerializedName("ext")
  @WireField(
      tag = 12,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("status")
  @WireField(
      tag = 13,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;

  @SerializedName("version")
  @WireField(
      tag = 14,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long version;

  @SerializedName("client_message_id")
  @WireField(
      tag = 15,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_message_id;

  @SerializedName("order_in_conversation")
  @WireField(
      tag = 16,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long order_in_conversation;

  /**
   * A nested message, encoded through ReferenceInfo.ADAPTER. It is the only field that redact()
   * processes recursively.
   */
  @SerializedName("reference_info")
  @WireField(
      tag = 17,
      adapter = "com.bytedance.im.core.proto.ReferenceInfo#ADAPTER"
  )
  public final ReferenceInfo reference_info;

  /**
   * Convenience constructor for a message that carries no unknown fields.
   */
  public MessageBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long server_message_id, Long index_in_conversation, Long index_in_conversation_v2, Long create_time, Integer message_type, Long sender, String sec_sender, String content, Map<String, String> ext, Integer status, Long version, String client_message_id, Long order_in_conversation, ReferenceInfo reference_info) {
    this(conversation_id, conversation_type, conversation_short_id, server_message_id, index_in_conversation, index_in_conversation_v2, create_time, message_type, sender, sec_sender, content, ext, status, version, client_message_id, order_in_conversation, reference_info, ByteString.EMPTY);
  }

  /**
   * Full constructor used by build(). unknownFields holds bytes for tags this class does not
   * define, so those tags survive a decode and re-encode.
   */
  public MessageBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long server_message_id, Long index_in_conversation, Long index_in_conversation_v2, Long create_time, Integer message_type, Long sender, String sec_sender, String content, Map<String, String> ext, Integer status, Long version, String client_message_id, Long order_in_conversation, ReferenceInfo reference_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.conversation_short_id = conversation_short_id;
    this.server_message_id = server_message_id;
    this.index_in_conversation = index_in_conversation;
    this.index_in_conversation_v2 = index_in_conversation_v2;
    this.create_time = create_time;
    this.message_type = message_type;
    this.sender = sender;
    this.sec_sender = sec_sender;
    this.content = content;
    // Stores an immutable copy of the map, so later changes to the caller's or the Builder's map
    // do not reach this instance.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.status = status;
    this.version = version;
    this.client_message_id = client_message_id;
    this.order_in_conversation = order_in_conversation;
    this.reference_info = reference_info;
  }

  @Override
  public Builder newBuilder() {
    // The builder starts with every field of this instance. ext is copied into a new mutable map
    // so edits through the builder leave this instance untouched, and the unknown bytes are
    // carried over so build() keeps them.
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_type = this.conversation_type;
    builder.conversation_short_id = this.conversation_short_id;
    builder.server_message_id = this.server_message_id;
    builder.index_in_conversation = this.index_in_conversation;
    builder.index_in_conversation_v2 = this.index_in_conversation_v2;
    builder.create_time = this.create_time;
    builder.message_type = this.message_type;
    builder.sender = this.sender;
    builder.sec_sender = this.sec_sender;
    builder.content = this.content;
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.status = this.status;
    builder.version = this.version;
    builder.client_message_id = this.client_message_id;
    builder.order_in_conversation = this.order_in_conversation;
    builder.reference_info = this.reference_info;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Puts the class name in front of the Gson JSON form, whose keys are the SerializedName values
    // above.
    return "MessageBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * The mutable counterpart of MessageBody. Its fields are public, so newBuilder() and decode()
   * set them directly, while callers can also use the chained setters, each of which returns this.
   */
  public static final class Builder extends Message.Builder<MessageBody, Builder> {
    public String conversation_id;

    public Integer conversation_type;

    public Long conversation_short_id;

    public Long server_message_id;

    public Long index_in_conversation;

    public Long index_in_conversation_v2;

    public Long create_time;

    public Integer message_type;

    public Long sender;

    public String sec_sender;

    public String content;

    public Map<String, String> ext;

    public Integer status;

    public Long version;

    public String client_message_id;

    public Long order_in_conversation;

    public ReferenceInfo reference_info;

    public Builder() {
      // ext starts as an empty mutable map rather than null, so decode() can putAll into it and
      // build() always has a map to copy.
      this.ext = Internal.newMutableMap();
    }

    public Builder conversation_id(String conversation_id) {
      this.conversation_id = conversation_id;
      return this;
    }

    public Builder conversation_type(Integer conversation_type) {
      this.conversation_type = conversation_type;
      return this;
    }

    public Builder conversation_short_id(Long conversation_short_id) {
      this.conversation_short_id = conversation_short_id;
      return this;
    }

    public Builder server_message_id(Long server_message_id) {
      this.server_message_id = server_message_id;
      return this;
    }

    public Builder index_in_conversation(Long index_in_conversation) {
      this.index_in_conversation = index_in_conversation;
      return this;
    }

    public Builder index_in_conversation_v2(Long index_in_conversation_v2) {
      this.index_in_conversation_v2 = index_in_conversation_v2;
      return this;
    }

    public Builder create_time(Long create_time) {
      this.create_time = create_time;
      return this;
    }

    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder sender(Long sender) {
      this.sender = sender;
      return this;
    }

    public Builder sec_sender(String sec_sender) {
      this.sec_sender = sec_sender;
      return this;
    }

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Checks that the map holds no null key or value before keeping it. The map is held by
      // reference here and is copied only when build() runs.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder status(Integer status) {
      this.status = status;
      return this;
    }

    public Builder version(Long version) {
      this.version = version;
      return this;
    }

    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }

    public Builder order_in_conversation(Long order_in_conversation) {
      this.order_in_conversation = order_in_conversation;
      return this;
    }

    public Builder reference_info(ReferenceInfo reference_info) {
      this.reference_info = reference_info;
      return this;
    }

    @Override
    public MessageBody build() {
      // Passes every field, plus the unknown bytes gathered by addUnknownField() and
      // addUnknownFields(), to the full constructor, which makes the immutable copy of ext.
      return new MessageBody(this.conversation_id, this.conversation_type, this.conversation_short_id, this.server_message_id, this.index_in_conversation, this.index_in_conversation_v2, this.create_time, this.message_type, this.sender, this.sec_sender, this.content, this.ext, this.status, this.version, this.client_message_id, this.order_in_conversation, this.reference_info, super.buildUnknownFields());
    }
  }

  /**
   * Hand-written protobuf codec for MessageBody. encodedSize, encode and decode must all list the
   * same seventeen tags.
   */
  private static final class ProtoAdapter_MessageBody extends ProtoAdapter<MessageBody> {
    /**
     * Map adapter for tag 12 that encodes each entry as a string key and a string value.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_MessageBody() {
      // LENGTH_DELIMITED means that when this message is a field of another message, as in
      // MessageInfo, it is written with a length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, MessageBody.class);
    }

    @Override
    public int encodedSize(MessageBody value) {
      // Sums the tagged size of each field plus the raw unknown bytes, and a null field adds
      // nothing. For example, conversation_id "abc" adds 5 bytes: one tag byte, one length byte
      // and three characters. The tag for reference_info alone needs two bytes, because (17 << 3)
      // | 2 = 138 exceeds 127.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.server_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.index_in_conversation) + ProtoAdapter.INT64.encodedSizeWithTag(6, value.index_in_conversation_v2) + ProtoAdapter.INT64.encodedSizeWithTag(7, value.create_time) + ProtoAdapter.INT32.encodedSizeWithTag(8, value.message_type) + ProtoAdapter.INT64.encodedSizeWithTag(9, value.sender) + ProtoAdapter.STRING.encodedSizeWithTag(10, value.sec_sender) + ProtoAdapter.STRING.encodedSizeWithTag(11, value.content) + ext.encodedSizeWithTag(12, value.ext) + ProtoAdapter.INT32.encodedSizeWithTag(13, value.status) + ProtoAdapter.INT64.encodedSizeWithTag(14, value.version) + ProtoAdapter.STRING.encodedSizeWithTag(15, value.client_message_id) + ProtoAdapter.INT64.encodedSizeWithTag(16, value.order_in_conversation) + ReferenceInfo.ADAPTER.encodedSizeWithTag(17, value.reference_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MessageBody value) throws IOException {
      // Writes the fields in tag order. encodeWithTag skips a null value, so an unset field is
      // absent from the output rather than written as a default.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.server_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index_in_conversation);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.index_in_conversation_v2);
      ProtoAdapter.INT64.encodeWithTag(writer, 7, value.create_time);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.message_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 9, value.sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 10, value.sec_sender);
      ProtoAdapter.STRING.encodeWithTag(writer, 11, value.content);
      ext.encodeWithTag(writer, 12, value.ext);
      ProtoAdapter.INT32.encodeWithTag(writer, 13, value.status);
      ProtoAdapter.INT64.encodeWithTag(writer, 14, value.version);
      ProtoAdapter.STRING.encodeWithTag(writer, 15, value.client_message_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 16, value.order_in_conversation);
      ReferenceInfo.ADAPTER.encodeWithTag(writer, 17, value.reference_info);
      // The unknown bytes go last, after all known tags, so a message decoded with tags this class
      // lacks re-encodes with them intact.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MessageBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage must be handed back to endMessage. nextTag yields -1 once the
      // message's bytes are used up, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // If a scalar tag appears twice, its last value wins, because each setter overwrites the
        // one before.
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.server_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.index_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.index_in_conversation_v2(ProtoAdapter.INT64.decode(reader)); break;
          case 7: builder.create_time(ProtoAdapter.INT64.decode(reader)); break;
          case 8: builder.message_type(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.sender(ProtoAdapter.INT64.decode(reader)); break;
          case 10: builder.sec_sender(ProtoAdapter.STRING.decode(reader)); break;
          case 11: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          // Each entry decodes as a one-entry map and is merged in. A later entry whose key is
          // already present replaces the earlier value.
          case 12: builder.ext.putAll(ext.decode(reader)); break;
          case 13: builder.status(ProtoAdapter.INT32.decode(reader)); break;
          case 14: builder.version(ProtoAdapter.INT64.decode(reader)); break;
          case 15: builder.client_message_id(ProtoAdapter.STRING.decode(reader)); break;
          case 16: builder.order_in_conversation(ProtoAdapter.INT64.decode(reader)); break;
          case 17: builder.reference_info(ReferenceInfo.ADAPTER.decode(reader)); break;
          // Any tag not listed is read in its raw wire encoding and kept as an unknown field, so
          // skipping it does not lose data.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // build() is reached even when no tag was present. The result then has every scalar field
      // null and an empty ext.
      return builder.build();
    }

    @Override
    public MessageBody redact(MessageBody value) {
      // No field here is marked redacted. So every scalar and map value is kept, only the nested
      // reference_info is redacted, and the unknown fields are dropped.
      Builder builder = value.newBuilder();
      if (builder.reference_info != null) builder.reference_info = ReferenceInfo.ADAPTER.redact(builder.reference_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
