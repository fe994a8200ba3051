/*
 * Holds a request to apply a MarkAction, with a list of mark type strings, to one conversation.
 * The conversation is identified by a string id, a short id and a type. The message is an
 * immutable Wire protobuf message on tags 1 to 5: the Builder gathers the values and build()
 * freezes them with any unknown fields. ADAPTER writes the fields in tag order and decodes them
 * into a fresh Builder. An unrecognised MarkAction number is not an error: it is kept as an
 * unknown varint on tag 4, so it survives re-encoding while mark_action stays null.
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

import okio.ByteString;

public final class MarkConversationRequestBody extends Message<MarkConversationRequestBody, MarkConversationRequestBody.Builder> {
  public static final ProtoAdapter<MarkConversationRequestBody> ADAPTER = new ProtoAdapter_MarkConversationRequestBody();

  private static final long serialVersionUID = 0L;

  /**
   * The constructor and decode never apply these defaults, so any field absent on the wire reads
   * as null.
   */
  public static final String DEFAULT_CONVERSATION_ID = "";

  public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

  public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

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

  /**
   * This field is null when tag 4 is absent or carries a number MarkAction.ADAPTER does not
   * recognise.
   */
  @SerializedName("mark_action")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MarkAction#ADAPTER"
  )
  public final MarkAction mark_action;

  @SerializedName("mark_types")
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> mark_types;

  public MarkConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MarkAction mark_action, List<String> mark_types) {
    this(conversation_id, conversation_short_id, conversation_type, mark_action, mark_types, ByteString.EMPTY);
  }

  public MarkConversationRequestBody(String conversation_id, Long conversation_short_id, Integer conversation_type, MarkAction mark_action, List<String> mark_types, ByteString unknownFields) {
    // unknownFields carries unrecognised tags, including an unknown mark_action number, so encode
    // can write them back.
    super(ADAPTER, unknownFields);
    this.conversation_id = conversation_id;
    this.conversation_short_id = conversation_short_id;
    this.conversation_type = conversation_type;
    this.mark_action = mark_action;
    // Wire's immutableCopyOf throws NullPointerException for a null mark_types, so pass an empty
    // list instead.
    this.mark_types = Internal.immutableCopyOf("mark_types", mark_types);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.conversation_id = this.conversation_id;
    builder.conversation_short_id = this.conversation_short_id;
    builder.conversation_type = this.conversation_type;
    builder.mark_action = this.mark_action;
    // Hands the builder its own mutable list, so types added through the builder do not change
    // this message.
    builder.mark_types = Internal.copyOf("mark_types", this.mark_types);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the class name followed directly by Gson's JSON, keyed by the SerializedName values.
    return "MarkConversationRequestBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<MarkConversationRequestBody, Builder> {
    public String conversation_id;

    public Long conversation_short_id;

    public Integer conversation_type;

    public MarkAction mark_action;

    public List<String> mark_types;

    public Builder() {
      // Starts with an empty mutable list because decode appends each tag-5 string into it
      // directly.
      this.mark_types = Internal.newMutableList();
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

    public Builder mark_action(MarkAction mark_action) {
      this.mark_action = mark_action;
      return this;
    }

    public Builder mark_types(List<String> mark_types) {
      // Throws NullPointerException for a null list or a null string. The list is kept by
      // reference until build().
      Internal.checkElementsNotNull(mark_types);
      this.mark_types = mark_types;
      return this;
    }

    @Override
    public MarkConversationRequestBody build() {
      return new MarkConversationRequestBody(this.conversation_id, this.conversation_short_id, this.conversation_type, this.mark_action, this.mark_types, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_MarkConversationRequestBody extends ProtoAdapter<MarkConversationRequestBody> {
    ProtoAdapter_MarkConversationRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, MarkConversationRequestBody.class);
    }

    @Override
    public int encodedSize(MarkConversationRequestBody value) {
      // Null fields and an empty list add zero. Example: a conversation_id of "ab" costs a key
      // byte, a length byte and two data bytes, 4 in all; mark_types ["x", "yz"] cost 3 plus 4,
      // giving 11 for the two.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(3, value.conversation_type) + MarkAction.ADAPTER.encodedSizeWithTag(4, value.mark_action) + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(5, value.mark_types) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, MarkConversationRequestBody value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.conversation_short_id);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.conversation_type);
      // The action is written as a varint of the value its MarkAction constant carries, and is
      // skipped when null.
      MarkAction.ADAPTER.encodeWithTag(writer, 4, value.mark_action);
      // Each mark type goes out as its own tag-5 entry, in list order.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 5, value.mark_types);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public MarkConversationRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.conversation_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.conversation_short_id(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.conversation_type(ProtoAdapter.INT32.decode(reader)); break;
          // MarkAction.ADAPTER throws EnumConstantNotFoundException for a number it does not know.
          // Example: if 7 is unknown, the catch stores tag 4 as the varint 7 among the unknown
          // fields, so encode writes it back unchanged while mark_action keeps its earlier value,
          // null unless an earlier tag 4 set it.
          case 4: {
            try {
              builder.mark_action(MarkAction.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each tag-5 occurrence appends one string, keeping the order on the wire.
          case 5: builder.mark_types.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // An unknown tag is read in its raw wire form and stored so that re-encoding keeps it.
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
    public MarkConversationRequestBody redact(MarkConversationRequestBody value) {
      Builder builder = value.newBuilder();
      // No field here is marked redacted, so this drops only the unknown fields, including any
      // preserved unknown mark_action number.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
