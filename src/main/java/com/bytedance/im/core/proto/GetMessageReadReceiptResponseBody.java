/*
 * Carries the answer to a read-receipt query as an ordered list of MessageRead entries in an
 * immutable Wire protobuf message. The Builder collects the entries and build() freezes them.
 * ADAPTER writes each entry as a length-delimited tag-1 field through MessageRead.ADAPTER and
 * reads the entries back in wire order. Unknown tags survive a decode and encode round trip, while
 * redact strips them and redacts every entry.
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

public final class GetMessageReadReceiptResponseBody extends Message<GetMessageReadReceiptResponseBody, GetMessageReadReceiptResponseBody.Builder> {
  public static final ProtoAdapter<GetMessageReadReceiptResponseBody> ADAPTER = new ProtoAdapter_GetMessageReadReceiptResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("message_reads")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MessageRead#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<MessageRead> message_reads;

  public GetMessageReadReceiptResponseBody(List<MessageRead> message_reads) {
    this(message_reads, ByteString.EMPTY);
  }

  public GetMessageReadReceiptResponseBody(List<MessageRead> message_reads, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Wire's immutableCopyOf throws NullPointerException for a null list, so an empty response
    // needs an empty list.
    this.message_reads = Internal.immutableCopyOf("message_reads", message_reads);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // Hands the builder its own mutable list, so edits made through the builder leave this message
    // unchanged.
    builder.message_reads = Internal.copyOf("message_reads", this.message_reads);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Prints the class name followed directly by Gson's JSON, keyed by the SerializedName values.
    return "GetMessageReadReceiptResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetMessageReadReceiptResponseBody, Builder> {
    public List<MessageRead> message_reads;

    public Builder() {
      // Starts with an empty mutable list because decode appends entries into it directly.
      this.message_reads = Internal.newMutableList();
    }

    public Builder message_reads(List<MessageRead> message_reads) {
      // Throws NullPointerException for a null list or a null entry. The list is kept by reference
      // until build().
      Internal.checkElementsNotNull(message_reads);
      this.message_reads = message_reads;
      return this;
    }

    @Override
    public GetMessageReadReceiptResponseBody build() {
      return new GetMessageReadReceiptResponseBody(this.message_reads, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetMessageReadReceiptResponseBody extends ProtoAdapter<GetMessageReadReceiptResponseBody> {
    ProtoAdapter_GetMessageReadReceiptResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMessageReadReceiptResponseBody.class);
    }

    @Override
    public int encodedSize(GetMessageReadReceiptResponseBody value) {
      // Each entry costs a key byte, a length prefix and MessageRead's own encoded size. An empty
      // list adds zero.
      return MessageRead.ADAPTER.asRepeated().encodedSizeWithTag(1, value.message_reads) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMessageReadReceiptResponseBody value) throws IOException {
      MessageRead.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.message_reads);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMessageReadReceiptResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag-1 occurrence decodes one nested MessageRead and appends it, so the order on
          // the wire is kept.
          case 1: builder.message_reads.add(MessageRead.ADAPTER.decode(reader)); break;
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
    public GetMessageReadReceiptResponseBody redact(GetMessageReadReceiptResponseBody value) {
      Builder builder = value.newBuilder();
      // Replaces each entry with MessageRead.ADAPTER's redacted form, so redaction also reaches
      // fields inside the entries.
      Internal.redactElements(builder.message_reads, MessageRead.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
