/*
 * Holds a Wire protobuf message with a required 64-bit uid at tag 1 and an optional 32-bit app_id
 * at tag 2. Values are made through Builder, which refuses a missing uid. The nested adapter held
 * in ADAPTER turns messages into bytes and back. Decoding reads each tag into a Builder and
 * finishes with build(), so the same required-field check guards both hand-built and decoded
 * messages. Tags other than 1 and 2 are kept as unknown fields and written back after the known
 * ones on encode.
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

public final class CheckTokenRequestBody extends Message<CheckTokenRequestBody, CheckTokenRequestBody.Builder> {
    public static final ProtoAdapter<CheckTokenRequestBody> ADAPTER = new ProtoAdapter_CheckTokenRequestBody();

    public static final Long DEFAULT_UID = 0L;

    public static final Integer DEFAULT_APP_ID = 0;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @SerializedName("uid")
    public final Long uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    @SerializedName("app_id")
    public final Integer app_id;

    /**
     * Creates a message with no unknown fields; nothing here checks uid, so only Builder.build()
     * enforces the required field.
     */
    public CheckTokenRequestBody(Long uid, Integer app_id) {
        this(uid, app_id, ByteString.EMPTY);
    }

    public CheckTokenRequestBody(Long uid, Integer app_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.uid = uid;
        this.app_id = app_id;
    }

    @Override
    public Builder newBuilder() {
        // Copies both known fields and the retained unknown bytes, so calling build() on the
        // returned builder reproduces an equal message.
        Builder builder = new Builder();
        builder.uid = uid;
        builder.app_id = app_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    @Override
    public String toString() {
        // Renders the class name followed by Gson's JSON of the object, with fields keyed by their
        // @SerializedName names.
        return "CheckTokenRequestBody" + GsonUtil.GSON.toJson(this);
    }

    public static final class Builder extends Message.Builder<CheckTokenRequestBody, Builder> {
        public Long uid;

        public Integer app_id;

        public Builder uid(Long uid) {
            this.uid = uid;
            return this;
        }

        public Builder app_id(Integer app_id) {
            this.app_id = app_id;
            return this;
        }

        @Override
        public CheckTokenRequestBody build() {
            // uid is required at tag 1, so a builder lacking it fails here with the exception from
            // Internal.missingRequiredFields instead of producing a message. Decoded input without
            // tag 1 fails the same way.
            if (uid == null) {
                throw Internal.missingRequiredFields(uid, "uid");
            }
            return new CheckTokenRequestBody(uid, app_id, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_CheckTokenRequestBody extends ProtoAdapter<CheckTokenRequestBody> {
        public ProtoAdapter_CheckTokenRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, CheckTokenRequestBody.class);
        }

        @Override
        public int encodedSize(CheckTokenRequestBody value) {
            // Wire's size helpers count 0 for a null field, so an unset app_id adds nothing;
            // unknown-field bytes are added at their raw length, matching what encode writes.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.uid) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.app_id) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, CheckTokenRequestBody value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.app_id);
            // Unknown fields are appended raw after the known ones, which lets fields this class
            // doesn't declare survive a decode-then-encode round trip.
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public CheckTokenRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag() returns -1 once this message's bytes are used up. A repeated tag
            // overwrites the earlier value, so the last one wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.uid(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.app_id(ProtoAdapter.INT32.decode(reader));
                        break;
                    default: {
                        // Any other tag is read with the generic adapter for its wire type and
                        // stored, so it is not lost and is re-emitted by encode.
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
        public CheckTokenRequestBody redact(CheckTokenRequestBody value) {
            // Drops only the unknown fields while keeping uid and app_id unchanged.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
