/*
 * Holds a Wire protobuf message whose only declared field is a required boolean is_matched at tag
 * 1. Builder enforces that is_matched is set. The adapter in ADAPTER encodes the flag followed by
 * any retained unknown fields, and decodes bytes back through the Builder, so input without tag 1
 * fails in build(). Other tags are kept as unknown fields so they survive a round trip.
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

public final class CheckTokenResponseBody extends Message<CheckTokenResponseBody, CheckTokenResponseBody.Builder> {
    public static final ProtoAdapter<CheckTokenResponseBody> ADAPTER = new ProtoAdapter_CheckTokenResponseBody();

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_IS_MATCHED = false;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    @SerializedName("is_matched")
    public final Boolean is_matched;

    /**
     * No check happens here; a null is_matched is only rejected by Builder.build().
     */
    public CheckTokenResponseBody(Boolean is_matched) {
        this(is_matched, ByteString.EMPTY);
    }

    public CheckTokenResponseBody(Boolean is_matched, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.is_matched = is_matched;
    }

    @Override
    public Builder newBuilder() {
        // Copies is_matched and the retained unknown bytes so the builder can rebuild an equal
        // message.
        Builder builder = new Builder();
        builder.is_matched = is_matched;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        return "CheckTokenResponseBody" + GsonUtil.GSON.toJson(this);
    }

    public static final class Builder extends Message.Builder<CheckTokenResponseBody, Builder> {
        public Boolean is_matched;

        public Builder is_matched(Boolean is_matched) {
            this.is_matched = is_matched;
            return this;
        }

        @Override
        public CheckTokenResponseBody build() {
            // A response decoded without tag 1 throws here rather than yielding a null flag. The
            // false value in DEFAULT_IS_MATCHED is not filled in.
            if (is_matched == null) {
                throw Internal.missingRequiredFields(is_matched, "is_matched");
            }
            return new CheckTokenResponseBody(is_matched, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CheckTokenResponseBody extends ProtoAdapter<CheckTokenResponseBody> {
        public ProtoAdapter_CheckTokenResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckTokenResponseBody.class);
        }

        @Override
        public int encodedSize(CheckTokenResponseBody value) {
            // Size is the tag-plus-varint size of the flag, or 0 if it is null, plus the raw
            // unknown-field length. It must match what encode writes.
            return ProtoAdapter.BOOL.encodedSizeWithTag(1, value.is_matched) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CheckTokenResponseBody value) throws IOException {
            ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.is_matched);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CheckTokenResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // Loops until nextTag() reports -1 at the end of this message; a repeated tag 1 keeps
            // the last value read.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.is_matched(ProtoAdapter.BOOL.decode(reader));
                        break;
                    default: {
                        // Unrecognized tags are decoded by their wire type and stored so encode
                        // can write them back.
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
        public CheckTokenResponseBody redact(CheckTokenResponseBody value) {
            // Removes unknown fields only; is_matched carries over, so build() succeeds whenever
            // the original flag was non-null.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
