/*
 * Immutable protobuf message, built on the Wire runtime, that describes a reference to another
 * message: an id, a hint string, a type number, a status enum and a string-to-string map. Callers
 * fill a Builder, and build() passes its values to the full constructor. The nested adapter turns
 * instances into wire bytes and back; decoding fills the same Builder, so parsed and hand-built
 * instances are created the same way. newBuilder() copies an instance back into a Builder for
 * edits, and redact() uses it to drop unknown fields. Tags the adapter does not recognise are kept
 * as raw records and written back after the known fields, so they survive a decode-then-encode
 * round trip.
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

public final class ReferenceInfo extends Message<ReferenceInfo, ReferenceInfo.Builder> {
  /**
   * One shared adapter; every constructor passes it to the Message base class, so all instances
   * encode through it.
   */
  public static final ProtoAdapter<ReferenceInfo> ADAPTER = new ProtoAdapter_ReferenceInfo();

  private static final long serialVersionUID = 0L;

  /**
   * This constant and the two below are not applied by build() or decode(): an unset field stays
   * null, and a null field is left out of the encoding entirely.
   */
  public static final Long DEFAULT_REFERENCED_MESSAGE_ID = 0L;

  public static final String DEFAULT_HINT = "";

  public static final Long DEFAULT_REF_MESSAGE_TYPE = 0L;

  /**
   * Tag 1 varint; the key byte is (1 << 3) | 0 = 8, so an id of 5 encodes as the two bytes 0x08
   * 0x05.
   */
  @SerializedName("referenced_message_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long referenced_message_id;

  @SerializedName("hint")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String hint;

  @SerializedName("ref_message_type")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ref_message_type;

  /**
   * Enum under tag 4 (key byte 32); a number with no matching constant is not dropped on input but
   * kept as an unknown varint, see decode().
   */
  @SerializedName("referenced_message_status")
  @WireField(
      tag = 4,
      adapter = "com.bytedance.im.core.proto.MessageStatus#ADAPTER"
  )
  public final MessageStatus referenced_message_status;

  /**
   * Each entry travels as its own tag-5 length-delimited record holding the key as field 1 and the
   * value as field 2; {"a": "b"} becomes key byte 42, length 6, then 0x0A 0x01 'a' 0x12 0x01 'b',
   * eight bytes in all.
   */
  @SerializedName("ext")
  @WireField(
      tag = 5,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public ReferenceInfo(Long referenced_message_id, String hint, Long ref_message_type, MessageStatus referenced_message_status, Map<String, String> ext) {
    this(referenced_message_id, hint, ref_message_type, referenced_message_status, ext, ByteString.EMPTY);
  }

  /**
   * immutableCopyOf freezes ext, so the message cannot be changed through it and later edits to
   * the caller's map do not reach it; a null map is rejected with an exception.
   */
  public ReferenceInfo(Long referenced_message_id, String hint, Long ref_message_type, MessageStatus referenced_message_status, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.referenced_message_id = referenced_message_id;
    this.hint = hint;
    this.ref_message_type = ref_message_type;
    this.referenced_message_status = referenced_message_status;
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  /**
   * Scalars and the enum are shared as they are immutable; ext gets a mutable copy so builder
   * edits leave this instance untouched.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.referenced_message_id = this.referenced_message_id;
    builder.hint = this.hint;
    builder.ref_message_type = this.ref_message_type;
    builder.referenced_message_status = this.referenced_message_status;
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "ReferenceInfo" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Mutable staging area for callers and for decode(); fields start null except ext, which starts
   * as an empty mutable map so decode() can merge entries into it.
   */
  public static final class Builder extends Message.Builder<ReferenceInfo, Builder> {
    public Long referenced_message_id;

    public String hint;

    public Long ref_message_type;

    public MessageStatus referenced_message_status;

    public Map<String, String> ext;

    public Builder() {
      this.ext = Internal.newMutableMap();
    }

    public Builder referenced_message_id(Long referenced_message_id) {
      this.referenced_message_id = referenced_message_id;
      return this;
    }

    public Builder hint(String hint) {
      this.hint = hint;
      return this;
    }

    public Builder ref_message_type(Long ref_message_type) {
      this.ref_message_type = ref_message_type;
      return this;
    }

    public Builder referenced_message_status(MessageStatus referenced_message_status) {
      this.referenced_message_status = referenced_message_status;
      return this;
    }

    /**
     * Keeps the caller's map itself after rejecting null keys or values; the frozen copy is taken
     * only in build().
     */
    public Builder ext(Map<String, String> ext) {
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public ReferenceInfo build() {
      return new ReferenceInfo(this.referenced_message_id, this.hint, this.ref_message_type, this.referenced_message_status, this.ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_ReferenceInfo extends ProtoAdapter<ReferenceInfo> {
    /**
     * One map adapter reused for all encodes and decodes; it writes each entry as a nested
     * key/value record.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_ReferenceInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, ReferenceInfo.class);
    }

    /**
     * Must count exactly the bytes encode() writes, since an enclosing message uses this number as
     * the length prefix; a null field adds 0.
     */
    @Override
    public int encodedSize(ReferenceInfo value) {
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.referenced_message_id) + ProtoAdapter.STRING.encodedSizeWithTag(2, value.hint) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.ref_message_type) + MessageStatus.ADAPTER.encodedSizeWithTag(4, value.referenced_message_status) + ext.encodedSizeWithTag(5, value.ext) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ReferenceInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.referenced_message_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.hint);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ref_message_type);
      MessageStatus.ADAPTER.encodeWithTag(writer, 4, value.referenced_message_status);
      ext.encodeWithTag(writer, 5, value.ext);
      // Unknown records always go last, after the known tags, wherever they appeared in the input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ReferenceInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message ends in the input and must be handed back to
      // endMessage().
      long token = reader.beginMessage();
      // nextTag() returns -1 at the end of this message; a scalar tag seen twice is passed to its
      // setter twice, so the last value wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.referenced_message_id(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.hint(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.ref_message_type(ProtoAdapter.INT64.decode(reader)); break;
          case 4: {
            try {
              builder.referenced_message_status(MessageStatus.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Keeps the unmatched enum number as a raw varint under tag 4, so re-encoding emits
              // it unchanged instead of losing it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Each record decodes to a one-entry map; putAll merges them, and a key seen twice keeps
          // the later value.
          case 5: builder.ext.putAll(ext.decode(reader)); break;
          default: {
            // Unmapped tag: the field encoding is peeked from the key so the raw value can be read
            // whole and stored with its tag for re-encoding.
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
    public ReferenceInfo redact(ReferenceInfo value) {
      // None of the fields is a nested message, so redaction here only strips unknown fields from
      // a copy.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
