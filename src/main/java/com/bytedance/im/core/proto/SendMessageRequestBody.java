/*
 * Builds the request for sending a chat message: conversation keys, text content, a string map
 * ext, message type, ticket, client message id, mentioned user ids, a MessagePriority enum and a
 * nested ReferenceInfo, under tags 1 to 11. The nested ADAPTER serialises it with Wire;
 * encodedSize() and encode() walk the same fields in tag order, then append the kept unknown
 * bytes. The constructor freezes ext and mentioned_users as immutable copies, while the Builder
 * holds mutable ones that decode() fills in place. newBuilder() copies everything back into a
 * Builder so an edited copy can be made without touching the original.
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

public final class SendMessageRequestBody extends Message<SendMessageRequestBody, SendMessageRequestBody.Builder> {
  /**
   * One adapter per class; the constructors pass it to Message, so this instance's encoding goes
   * through it.
   */
  public static final ProtoAdapter<SendMessageRequestBody> ADAPTER = new ProtoAdapter_SendMessageRequestBody();

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final String DEFAULT_CONTENT = "";

  public static final Integer DEFAULT_MESSAGE_TYPE = 0;

  public static final String DEFAULT_TICKET = "";

  public static final String DEFAULT_CLIENT_MESSAGE_ID = "";

  @SerializedName("conversation_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String conversation_id;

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

  @SerializedName("content")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String content;

  /**
   * A key can hold only one value here; decode() shows how a key repeated on the wire is resolved.
   */
  @SerializedName("ext")
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  @SerializedName("message_type")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer message_type;

  @SerializedName("ticket")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String ticket;

  @SerializedName("client_message_id")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String client_message_id;

  /**
   * Each id travels under its own tag 9; the list is never null once built, and is empty when no
   * ids were given.
   */
  @SerializedName("mentioned_users")
  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  public final List<Long> mentioned_users;

  /**
   * Null when tag 10 is absent or held a number MessagePriority does not know; in the latter case
   * the number sits in the unknown fields.
   */
  @SerializedName("priority")
  @WireField(
      tag = 10,
      adapter = "com.bytedance.im.core.proto.MessagePriority#ADAPTER"
  )
  public final MessagePriority priority;

  @SerializedName("ref_msg_info")
  @WireField(
      tag = 11,
      adapter = "com.bytedance.im.core.proto.ReferenceInfo#ADAPTER"
  )
  public final ReferenceInfo ref_msg_info;

  public SendMessageRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, String content, Map<String, String> ext, Integer message_type, String ticket, String client_message_id, List<Long> mentioned_users, MessagePriority priority, ReferenceInfo ref_msg_info) {
    this(conversation_id, conversation_type, conversation_short_id, content, ext, message_type, ticket, client_message_id, mentioned_users, priority, ref_msg_info, ByteString.EMPTY);
  }

  public SendMessageRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, String content, Map<String, String> ext, Integer message_type, String ticket, String client_message_id, List<Long> mentioned_users, MessagePriority priority, ReferenceInfo ref_msg_info, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_type = conversation_type;
    this.conversation_short_id = conversation_short_id;
    this.content = content;
    // immutableCopyOf throws on a null map and stores an unmodifiable copy, so later changes to
    // the map a Builder holds cannot reach this message.
    this.ext = Internal.immutableCopyOf("ext", ext);
    this.message_type = message_type;
    this.ticket = ticket;
    this.client_message_id = client_message_id;
    this.mentioned_users = Internal.immutableCopyOf("mentioned_users", mentioned_users);
    this.priority = priority;
    this.ref_msg_info = ref_msg_info;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_type = this.conversation_type;
    builder.conversation_short_id = this.conversation_short_id;
    builder.content = this.content;
    // The builder gets its own mutable copies of both collections, so editing them leaves this
    // message unchanged.
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.message_type = this.message_type;
    builder.ticket = this.ticket;
    builder.client_message_id = this.client_message_id;
    builder.mentioned_users = Internal.copyOf("mentioned_users", this.mentioned_users);
    builder.priority = this.priority;
    builder.ref_msg_info = this.ref_msg_info;
    // Unknown fields ride along, so a message rebuilt from this builder still re-encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Output is the class name followed directly by the Gson JSON of the object, with keys taken
    // from the @SerializedName names.
    return "SendMessageRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SendMessageRequestBody, Builder> {
    public String conversation_id;

    public Integer conversation_type;

    public Long conversation_short_id;

    public String content;

    public Map<String, String> ext;

    public Integer message_type;

    public String ticket;

    public String client_message_id;

    public List<Long> mentioned_users;

    public MessagePriority priority;

    public ReferenceInfo ref_msg_info;

    /**
     * Collections start empty, not null, so build() works without calling ext() or
     * mentioned_users(), and decode() can add to them directly.
     */
    public Builder() {
      this.ext = Internal.newMutableMap();
      this.mentioned_users = Internal.newMutableList();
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

    public Builder content(String content) {
      this.content = content;
      return this;
    }

    /**
     * Keeps the caller's map itself after checking it holds no null key or value; edits made to it
     * before build() show up in the message, edits after do not, because the constructor copies
     * it.
     */
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    public Builder message_type(Integer message_type) {
      this.message_type = message_type;
      return this;
    }

    public Builder ticket(String ticket) {
      this.ticket = ticket;
      return this;
    }

    public Builder client_message_id(String client_message_id) {
      this.client_message_id = client_message_id;
      return this;
    }

    public Builder mentioned_users(List<Long> mentioned_users) {
      // Same rule as ext(): null elements are refused and the list is kept by reference until
      // build() copies it.
      Internal.checkElementsNotNull(mentioned_users);
      this.mentioned_users = mentioned_users;
      return this;
    }

    public Builder priority(MessagePriority priority) {
      this.priority = priority;
      return this;
    }

    public Builder ref_msg_info(ReferenceInfo ref_msg_info) {
      this.ref_msg_info = ref_msg_info;
      return this;
    }

    @Override
    public SendMessageRequestBody build() {
      return new SendMessageRequestBody(this.conversation_id, this.conversation_type, this.conversation_short_id, this.content, this.ext, this.message_type, this.ticket, this.client_message_id, this.mentioned_users, this.priority, this.ref_msg_info, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SendMessageRequestBody extends ProtoAdapter<SendMessageRequestBody> {
    /**
     * Each map entry is written as its own nested key/value record under the field tag; this one
     * adapter instance is shared by encodedSize, encode and decode.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_SendMessageRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SendMessageRequestBody.class);
    }

    @Override
    public int encodedSize(SendMessageRequestBody value) {
      // Must mirror encode() field for field; a mismatch gives a wrong length prefix when this
      // message is nested. Null fields and empty collections add 0.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.content) + ext.encodedSizeWithTag(5, value.ext) + ProtoAdapter.INT32.encodedSizeWithTag(6, value.message_type) + ProtoAdapter.STRING.encodedSizeWithTag(7, value.ticket) + ProtoAdapter.STRING.encodedSizeWithTag(8, value.client_message_id) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(9, value.mentioned_users) + MessagePriority.ADAPTER.encodedSizeWithTag(10, value.priority) + ReferenceInfo.ADAPTER.encodedSizeWithTag(11, value.ref_msg_info) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SendMessageRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
      ext.encodeWithTag(writer, 5, value.ext);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.message_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 7, value.ticket);
      ProtoAdapter.STRING.encodeWithTag(writer, 8, value.client_message_id);
      // Unpacked form: ids [7, 9] become two separate tag-9 entries.
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 9, value.mentioned_users);
      MessagePriority.ADAPTER.encodeWithTag(writer, 10, value.priority);
      ReferenceInfo.ADAPTER.encodeWithTag(writer, 11, value.ref_msg_info);
      // Unknown fields go last, after every known tag.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SendMessageRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.content(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-5 entry decodes to a one-entry map merged into the builder's map, so a
          // repeated key keeps its later value: a=1 then a=2 leaves a=2.
          case 5: builder.ext.putAll(ext.decode(reader)); break;
          case 6: builder.message_type(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.ticket(ProtoAdapter.STRING.decode(reader)); break;
          case 8: builder.client_message_id(ProtoAdapter.STRING.decode(reader)); break;
          // Appends in wire order and keeps duplicates: 7, 7, 9 decodes to [7, 7, 9].
          case 9: builder.mentioned_users.add(ProtoAdapter.INT64.decode(reader)); break;
          case 10: {
            try {
              builder.priority(MessagePriority.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unmapped priority number is stored as a varint under tag 10 instead of failing
              // the whole decode, so re-encoding writes the same number back while priority stays
              // null.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 11: builder.ref_msg_info(ReferenceInfo.ADAPTER.decode(reader)); break;
          // Unrecognised tags are read raw in their own wire encoding and kept for re-encoding.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // Closes the scope opened by beginMessage(), using its token, before the builder is turned
      // into a message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public SendMessageRequestBody redact(SendMessageRequestBody value) {
      Builder builder = value.newBuilder();
      // The nested reference is redacted by its own adapter, only when present; the enum and
      // scalar fields are kept as they are.
      if (builder.ref_msg_info != null) builder.ref_msg_info = ReferenceInfo.ADAPTER.redact(builder.ref_msg_info);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
