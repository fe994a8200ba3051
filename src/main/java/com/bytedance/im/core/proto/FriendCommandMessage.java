/*
 * Defines an immutable protobuf message for a friend command, plus a Wire adapter that turns it to
 * and from bytes and a builder that assembles it. Decoding reads tags one at a time into a Builder
 * and ends with build(), which enforces the three required fields app_id, message_id and
 * message_type. Encoding writes the fields in tag order, followed by any unrecognised fields kept
 * from decoding. newBuilder copies a message back into a builder so that a changed copy can be
 * made, and toString renders the fields as JSON through a shared Gson instance.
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

public final class FriendCommandMessage extends Message<FriendCommandMessage, FriendCommandMessage.Builder> {
    /**
     * Shared codec passed to the superclass by every constructor, so encoding any instance goes
     * through this adapter.
     */
    public static final ProtoAdapter<FriendCommandMessage> ADAPTER = new ProtoAdapter_FriendCommandMessage();
    public static final Integer DEFAULT_APP_ID = 0;
    public static final Long DEFAULT_FROM_ID = 0L;
    public static final Long DEFAULT_INDEX = 0L;
    public static final Integer DEFAULT_INBOX_TYPE = 0;
    public static final Long DEFAULT_MESSAGE_ID = 0L;
    public static final FriendMessageType DEFAULT_MESSAGE_TYPE = FriendMessageType.NotUsed;
    public static final Long DEFAULT_TO_ID = 0L;
    public static final String DEFAULT_CONTENT = "";
    private static final long serialVersionUID = 0;
    /**
     * Required field with tag 1; build() refuses to produce a message while it is null. The
     * SerializedName keys set the JSON names that toString uses.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT32",
            label = WireField.Label.REQUIRED
    )
    @SerializedName("app_id")
    public final Integer app_id;
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @SerializedName("message_id")
    public final Long message_id;
    /**
     * Optional field with tag 4. The fields are declared out of tag order, but the adapter sets
     * the wire order, not the declaration order.
     */
    @SerializedName("content")
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String content;
    /**
     * Tag 6 string-to-string map. On the wire each entry is its own tag-6 record, and the
     * constructor stores an unmodifiable copy.
     */
    @SerializedName("ext")
    @WireField(
            tag = 6,
            keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final Map<String, String> ext;
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("index")
    public final Long index;
    @SerializedName("from_id")
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long from_id;
    /**
     * Required enum field with tag 3. If decode meets an enum number it does not know, this field
     * is left unset.
     */
    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.FriendMessageType#ADAPTER",
            label = WireField.Label.REQUIRED
    )
    @SerializedName("message_type")
    public final FriendMessageType message_type;
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("inbox_type")
    public final Integer inbox_type;
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("to_id")
    public final Long to_id;

    public FriendCommandMessage(Integer app_id, Long message_id, FriendMessageType message_type, String content, Long index, Map<String, String> ext, Long from_id, Long to_id, Integer inbox_type) {
        this(app_id, message_id, message_type, content, index, ext, from_id, to_id, inbox_type, ByteString.EMPTY);
    }

    /**
     * The unknown fields are the raw bytes of tags the decoder did not recognise, kept so that
     * re-encoding preserves them.
     */
    public FriendCommandMessage(Integer app_id, Long message_id, FriendMessageType message_type, String content, Long index, Map<String, String> ext, Long from_id, Long to_id, Integer inbox_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.message_id = message_id;
        this.message_type = message_type;
        this.content = content;
        this.index = index;
        // The copy is immutable, so later changes to the caller's map or the builder's map cannot
        // reach this message.
        this.ext = Internal.immutableCopyOf("ext", ext);
        this.from_id = from_id;
        this.to_id = to_id;
        this.inbox_type = inbox_type;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.app_id = this.app_id;
        builder.message_id = this.message_id;
        builder.message_type = this.message_type;
        builder.content = this.content;
        builder.index = this.index;
        // Makes a mutable copy, so edits through the builder leave this message's unmodifiable map
        // untouched.
        builder.ext = Internal.copyOf("ext", this.ext);
        builder.from_id = this.from_id;
        builder.to_id = this.to_id;
        builder.inbox_type = this.inbox_type;
        // Carries the preserved unrecognised bytes over, so a message rebuilt from this builder
        // still re-encodes them.
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        // The output is the class name followed directly by the JSON object, whose keys come from
        // the SerializedName annotations.
        return "FriendCommandMessage" + GsonUtil.GSON.toJson(this);
    }

    private static final class ProtoAdapter_FriendCommandMessage extends ProtoAdapter<FriendCommandMessage> {
        /**
         * Map codec for tag 6. It writes each entry as a separate length-delimited record holding
         * a string key and a string value.
         */
        private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

        public ProtoAdapter_FriendCommandMessage() {
            super(FieldEncoding.LENGTH_DELIMITED, FriendCommandMessage.class);
        }

        public int encodedSize(FriendCommandMessage value) {
            // Must equal the byte count that encode writes. Null fields add nothing. For example,
            // app_id = 5 costs one tag byte (field 1, varint) plus one value byte, so 2 bytes in
            // total.
            return ProtoAdapter.INT32.encodedSizeWithTag(1, value.app_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.message_id) + FriendMessageType.ADAPTER.encodedSizeWithTag(3, value.message_type) + ProtoAdapter.STRING.encodedSizeWithTag(4, value.content) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.index) + this.ext.encodedSizeWithTag(6, value.ext) + ProtoAdapter.INT64.encodedSizeWithTag(7, value.from_id) + ProtoAdapter.INT64.encodedSizeWithTag(8, value.to_id) + ProtoAdapter.INT32.encodedSizeWithTag(9, value.inbox_type) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FriendCommandMessage value) throws IOException {
            // Fields are written in ascending tag order. Wire's encodeWithTag skips null values,
            // so unset optional fields produce no bytes.
            ProtoAdapter.INT32.encodeWithTag(writer, 1, value.app_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.message_id);
            FriendMessageType.ADAPTER.encodeWithTag(writer, 3, value.message_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index);
            this.ext.encodeWithTag(writer, 6, value.ext);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.from_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.to_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 9, value.inbox_type);
            // Unrecognised fields kept from decoding are appended unchanged after the known ones.
            writer.writeBytes(value.unknownFields());
        }

        public FriendCommandMessage decode(ProtoReader reader) throws IOException {
            FriendCommandMessage.Builder builder = new FriendCommandMessage.Builder();
            // beginMessage bounds the reader to this message's length, so nextTag returns -1 at
            // its end instead of reading into the enclosing data.
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    if (tag == -1) {
                        reader.endMessage(token);
                        // build() applies the required-field check, so a payload that lacks tag 1,
                        // 2 or 3 fails here.
                        return builder.build();
                    }

                    try {
                        switch (tag) {
                            case 1:
                                builder.app_id(ProtoAdapter.INT32.decode(reader));
                                break;
                            case 2:
                                builder.message_id(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 3:
                                builder.message_type(FriendMessageType.ADAPTER.decode(reader));
                                break;
                            case 4:
                                builder.content(ProtoAdapter.STRING.decode(reader));
                                break;
                            case 5:
                                builder.index(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 6:
                                // putAll merges each decoded entry into the builder's map, so a
                                // key seen twice keeps its last value.
                                builder.ext.putAll(this.ext.decode(reader));
                                break;
                            case 7:
                                builder.from_id(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 8:
                                builder.to_id(ProtoAdapter.INT64.decode(reader));
                                break;
                            case 9:
                                builder.inbox_type(ProtoAdapter.INT32.decode(reader));
                                break;
                            default:
                                // An unrecognised tag is read with the raw codec for its wire type
                                // and kept, so it survives a decode-then-encode round trip.
                                FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                                builder.addUnknownField(tag, fieldEncoding, value);
                        }
                    } catch (EnumConstantNotFoundException e) {
                        // An enum number that FriendMessageType does not define is kept as a raw
                        // varint unknown field. message_type stays unset, so build() then fails
                        // unless a later tag 3 decodes.
                        builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                    }
                }
            }
        }

        /**
         * Only unknown fields are dropped; no field here is marked for redaction, so all known
         * values are kept.
         */
        public FriendCommandMessage redact(FriendCommandMessage value) {
            FriendCommandMessage.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    /**
     * Mutable holder whose public fields or chained setters can be filled in any order before
     * build().
     */
    public static final class Builder extends com.squareup.wire.Message.Builder<FriendCommandMessage, Builder> {
        public Integer app_id;
        public Long message_id;
        public FriendMessageType message_type;
        public String content;
        public Long index;
        public Map<String, String> ext;
        public Long from_id;
        public Long to_id;
        public Integer inbox_type;

        public Builder() {
            // Starts with an empty mutable map, so decode can putAll into it without a null check.
            this.ext = Internal.newMutableMap();
        }

        public Builder app_id(Integer app_id) {
            this.app_id = app_id;
            return this;
        }


        public Builder message_id(Long message_id) {
            this.message_id = message_id;
            return this;
        }

        public Builder message_type(FriendMessageType message_type) {
            this.message_type = message_type;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder index(Long index) {
            this.index = index;
            return this;
        }

        public Builder ext(Map<String, String> ext) {
            // Rejects null keys or values with an exception. The map itself is stored without a
            // copy until build() copies it.
            Internal.checkElementsNotNull(ext);
            this.ext = ext;
            return this;
        }

        public Builder from_id(Long from_id) {
            this.from_id = from_id;
            return this;
        }

        public Builder to_id(Long to_id) {
            this.to_id = to_id;
            return this;
        }

        public Builder inbox_type(Integer inbox_type) {
            this.inbox_type = inbox_type;
            return this;
        }

        public FriendCommandMessage build() {
            // Only these three fields are required. The rest may stay null, and they are then left
            // out of the encoded bytes.
            if (this.app_id != null && this.message_id != null && this.message_type != null) {
                return new FriendCommandMessage(this.app_id, this.message_id, this.message_type, this.content, this.index, this.ext, this.from_id, this.to_id, this.inbox_type, this.buildUnknownFields());
            } else {
                // The thrown exception names each required field that is still null.
                throw Internal.missingRequiredFields(this.app_id, "app_id", this.message_id, "message_id", this.message_type, "message_type");
            }
        }
    }
}
