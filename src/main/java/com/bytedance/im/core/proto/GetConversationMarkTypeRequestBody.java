/*
 * Holds a required 64-bit conversation_short_id and an optional 32-bit conversation_type as an
 * immutable Wire protobuf message. The Builder collects both values, and build() demands only the
 * id, so conversation_type may stay null. The nested adapter sizes, writes and reads the two tags.
 * It passes decoded values back through the Builder and keeps unrecognised tags as unknown fields.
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

public final class GetConversationMarkTypeRequestBody extends Message<GetConversationMarkTypeRequestBody, GetConversationMarkTypeRequestBody.Builder> {
    /**
     * One shared adapter is handed to the Message superclass and used for all encoding, decoding
     * and sizing of this type.
     */
    public static final ProtoAdapter<GetConversationMarkTypeRequestBody> ADAPTER = new ProtoAdapter_GetConversationMarkTypeRequestBody();
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    private static final long serialVersionUID = 0L;
    @SerializedName("conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long conversation_short_id;
    /**
     * Carries no REQUIRED label, so this field may be null. A null value adds no bytes to the
     * encoding and is still null after decoding.
     */
    @SerializedName("conversation_type")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer conversation_type;


    /**
     * For messages built in code, an empty ByteString stands for no unknown fields.
     */
    public GetConversationMarkTypeRequestBody(Long conversation_short_id, Integer conversation_type) {
        this(conversation_short_id, conversation_type, ByteString.EMPTY);
    }

    public String toString() {
        return "GetConversationMarkTypeRequestBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * Leaves the check on conversation_short_id to Builder.build, and a null conversation_type is
     * allowed.
     */
    public GetConversationMarkTypeRequestBody(Long conversation_short_id, Integer conversation_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_short_id = conversation_short_id;
        this.conversation_type = conversation_type;
    }

    /**
     * Copies both values and the unknown bytes into a new Builder, so a changed message can be
     * derived without altering this one.
     */
    public GetConversationMarkTypeRequestBody.Builder newBuilder() {
        GetConversationMarkTypeRequestBody.Builder builder = new GetConversationMarkTypeRequestBody.Builder();
        builder.conversation_short_id = this.conversation_short_id;
        builder.conversation_type = this.conversation_type;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_GetConversationMarkTypeRequestBody extends ProtoAdapter<GetConversationMarkTypeRequestBody> {
        public ProtoAdapter_GetConversationMarkTypeRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationMarkTypeRequestBody.class);
        }

        /**
         * Example: id 7 with a null conversation_type sizes as 2 bytes, one tag byte plus one
         * varint byte, and nothing for tag 2. Setting conversation_type to 3 adds another 2 bytes.
         * A negative int32 is sign-extended into a 10-byte varint.
         */
        public int encodedSize(GetConversationMarkTypeRequestBody value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + value.unknownFields().size();
        }

        /**
         * Writes tag 1, then tag 2 when it is set, then the unknown bytes. The total must agree
         * with encodedSize.
         */
        public void encode(ProtoWriter writer, GetConversationMarkTypeRequestBody value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until -1 ends the message. A missing tag 2 is accepted, while a missing tag 1
         * makes build throw. A tag that appears twice keeps its last value.
         */
        public GetConversationMarkTypeRequestBody decode(ProtoReader reader) throws IOException {
            GetConversationMarkTypeRequestBody.Builder builder = new GetConversationMarkTypeRequestBody.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    case 1:
                        builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                        break;
                    // Unrecognised tags are decoded raw by their declared encoding and kept for
                    // re-encoding.
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Keeps both known values and drops only the unknown fields, working on a builder copy.
         */
        public GetConversationMarkTypeRequestBody redact(GetConversationMarkTypeRequestBody value) {
            GetConversationMarkTypeRequestBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetConversationMarkTypeRequestBody, GetConversationMarkTypeRequestBody.Builder> {
        public Long conversation_short_id;
        public Integer conversation_type;

        public Builder() {
        }

        public GetConversationMarkTypeRequestBody.Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public GetConversationMarkTypeRequestBody.Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }


        /**
         * Only conversation_short_id is required. When it is null, missingRequiredFields builds an
         * exception naming it, and it is thrown here.
         */
        public GetConversationMarkTypeRequestBody build() {
            if (this.conversation_short_id != null) {
                return new GetConversationMarkTypeRequestBody(this.conversation_short_id, this.conversation_type, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.conversation_short_id, "conversation_short_id");
            }
        }
    }
}
