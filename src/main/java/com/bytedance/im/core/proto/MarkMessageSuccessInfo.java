/*
 * Holds two required 64-bit numbers, message_id and message_version, as an immutable Wire protobuf
 * message. It also has a Builder to assemble one and a nested adapter that turns it into and out
 * of protobuf bytes. The adapter's decode fills a Builder tag by tag and ends in Builder.build,
 * which is where the two required fields are enforced. Tags the class does not know are kept as
 * unknown fields, so re-encoding keeps them.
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

import okio.ByteString;

public final class MarkMessageSuccessInfo extends Message<MarkMessageSuccessInfo, MarkMessageSuccessInfo.Builder> {
    public static final ProtoAdapter<MarkMessageSuccessInfo> ADAPTER = new ProtoAdapter_MarkMessageSuccessInfo();
    public static final Long DEFAULT_MESSAGE_ID = 0L;
    /**
     * Set from DEFAULT_MESSAGE_ID rather than a literal, so it is also 0 and changes with it; no
     * code here applies either default, so an unset field stays null.
     */
    public static final Long DEFAULT_MESSAGE_VERSION = MarkMessageSuccessInfo.DEFAULT_MESSAGE_ID;
    private static final long serialVersionUID = 0L;
    @SerializedName("message_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 1)
    public final Long message_id;
    @SerializedName("message_version")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 2)
    public final Long message_version;

    public MarkMessageSuccessInfo(Long message_id, Long message_version) {
        this(message_id, message_version, ByteString.EMPTY);
    }

    public String toString() {
        return "MarkMessageSuccessInfo" + GsonUtil.GSON.toJson(this);
    }

    public MarkMessageSuccessInfo(Long message_id, Long message_version, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.message_id = message_id;
        this.message_version = message_version;
    }

    @Override
    public Builder newBuilder() {
        // Copies both fields and the unknown-field bytes, so calling build on the untouched result
        // gives an equal message; redact relies on this copy.
        Builder builder = new Builder();
        builder.message_id = this.message_id;
        builder.message_version = this.message_version;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MarkMessageSuccessInfo, Builder> {
        public Long message_id;
        public Long message_version;

        public Builder message_id(Long message_id) {
            this.message_id = message_id;
            return this;
        }

        public Builder message_version(Long message_version) {
            this.message_version = message_version;
            return this;
        }

        @Override
        public MarkMessageSuccessInfo build() {
            // The check sits here and not in the constructor, so decoding bytes that lack tag 1 or
            // tag 2 fails at this point instead of yielding a half-filled message.
            if (this.message_id == null || this.message_version == null) {
                throw Internal.missingRequiredFields(this.message_id, "message_id", this.message_version, "message_version");
            }
            return new MarkMessageSuccessInfo(this.message_id, this.message_version, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MarkMessageSuccessInfo extends ProtoAdapter<MarkMessageSuccessInfo> {
        public ProtoAdapter_MarkMessageSuccessInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, MarkMessageSuccessInfo.class);
        }

        public int encodedSize(MarkMessageSuccessInfo value) {
            // Must agree with encode byte for byte, since Wire writes this size as the length
            // prefix when the message is nested. Example: message_id 5 and message_version 2 each
            // take one key byte and one value byte, so 4 bytes plus any unknown fields. A negative
            // value costs ten value bytes as a varint.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.message_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.message_version) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MarkMessageSuccessInfo value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.message_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.message_version);
            // Unknown fields go after the known ones, so a round trip can move them relative to
            // tags 1 and 2.
            writer.writeBytes(value.unknownFields());
        }

        public MarkMessageSuccessInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                // -1 marks the end of this message's bytes; a tag seen twice keeps its last value
                // because each setter overwrites.
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    builder.message_id(ProtoAdapter.INT64.decode(reader));
                } else if (nextTag != 2) {
                    // Any other tag is read with its own wire type and kept raw, so fields this
                    // class lacks survive re-encoding.
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.message_version(ProtoAdapter.INT64.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Rebuilds without unknown fields; because this goes through build, the required-field
         * check runs again.
         */
        public MarkMessageSuccessInfo redact(MarkMessageSuccessInfo value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
