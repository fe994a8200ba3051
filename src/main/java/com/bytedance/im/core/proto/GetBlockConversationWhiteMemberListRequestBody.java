/*
 * Holds three required 64-bit values, conversation_short_id, cursor and limit, as an immutable
 * Wire protobuf message. Callers fill the mutable Builder, and its build() refuses to produce a
 * message until all three are set. The nested adapter turns a message into bytes and back, and
 * decoding feeds values into the same Builder, so the required-field check also guards decoded
 * input. Tags the adapter does not recognise are kept as unknown fields, so a decode followed by a
 * re-encode carries them through unchanged.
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

public final class GetBlockConversationWhiteMemberListRequestBody extends Message<GetBlockConversationWhiteMemberListRequestBody, GetBlockConversationWhiteMemberListRequestBody.Builder> {
    /**
     * One shared adapter is handed to the Message superclass, and every encode, decode and size
     * calculation for this type runs through it.
     */
    public static final ProtoAdapter<GetBlockConversationWhiteMemberListRequestBody> ADAPTER = new ProtoAdapter_GetBlockConversationWhiteMemberListRequestBody();
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
    public static final Long DEFAULT_CURSOR = 0L;

    public static final Long DEFAULT_LIMIT = 0L;
    private static final long serialVersionUID = 0L;
    /**
     * The tags 1 to 3 in these annotations must match the numbers used in encodedSize, encode and
     * the decode switch. Changing one without the others breaks wire compatibility. The
     * SerializedName keys decide the JSON names that toString prints.
     */
    @SerializedName("conversation_short_id")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long conversation_short_id;
    @SerializedName("cursor")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long cursor;
    @SerializedName("limit")
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long limit;


    /**
     * For messages built in code that carry no unknown fields, an empty ByteString is passed on.
     */
    public GetBlockConversationWhiteMemberListRequestBody(Long conversation_short_id, Long cursor, Long limit) {
        this(conversation_short_id, cursor, limit, ByteString.EMPTY);
    }

    /**
     * Prints the class name followed directly by the JSON that the shared Gson instance produces
     * for this object.
     */
    public String toString() {
        return "GetBlockConversationWhiteMemberListRequestBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * Does no null checking itself; the required-field check lives only in Builder.build.
     */
    public GetBlockConversationWhiteMemberListRequestBody(Long conversation_short_id, Long cursor, Long limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_short_id = conversation_short_id;
        this.cursor = cursor;
        this.limit = limit;
    }

    /**
     * Copies the three values and the unknown-field bytes into a fresh Builder, so a changed
     * message can be derived without touching this immutable one. Redact relies on this.
     */
    public GetBlockConversationWhiteMemberListRequestBody.Builder newBuilder() {
        GetBlockConversationWhiteMemberListRequestBody.Builder builder = new GetBlockConversationWhiteMemberListRequestBody.Builder();
        builder.conversation_short_id = this.conversation_short_id;
        builder.cursor = this.cursor;
        builder.limit = this.limit;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_GetBlockConversationWhiteMemberListRequestBody extends ProtoAdapter<GetBlockConversationWhiteMemberListRequestBody> {
        public ProtoAdapter_GetBlockConversationWhiteMemberListRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetBlockConversationWhiteMemberListRequestBody.class);
        }

        /**
         * Adds each field's tag-plus-varint size to the raw unknown bytes. Example:
         * conversation_short_id 5, cursor 0 and limit 20 each take one tag byte and one varint
         * byte, which gives 6 bytes before unknown fields. A zero that is set is still counted,
         * and a negative value takes a full 10-byte varint.
         */
        public int encodedSize(GetBlockConversationWhiteMemberListRequestBody value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.limit) + value.unknownFields().size();
        }

        /**
         * Writes tags in the order 1, 2, 3 and then appends the unknown bytes verbatim. The total
         * written must agree with encodedSize.
         */
        public void encode(ProtoWriter writer, GetBlockConversationWhiteMemberListRequestBody value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.cursor);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.limit);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tag after tag until nextTag returns -1 at the end of this message, then closes the
         * token from beginMessage and builds. A tag that appears twice overwrites the earlier
         * value. Input lacking any of the three fields makes build throw.
         */
        public GetBlockConversationWhiteMemberListRequestBody decode(ProtoReader reader) throws IOException {
            GetBlockConversationWhiteMemberListRequestBody.Builder builder = new GetBlockConversationWhiteMemberListRequestBody.Builder();
            long token = reader.beginMessage();

            while(true) {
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
                            builder.cursor(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 3:
                            builder.limit(ProtoAdapter.INT64.decode(reader));
                            break;
                        // An unrecognised tag is decoded raw by the wire encoding it declares and
                        // stored, so it survives re-encoding.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Keeps all three known values and drops only the unknown fields. It works on a builder
         * copy, so the original message is left unchanged.
         */
        public GetBlockConversationWhiteMemberListRequestBody redact(GetBlockConversationWhiteMemberListRequestBody value) {
            GetBlockConversationWhiteMemberListRequestBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetBlockConversationWhiteMemberListRequestBody, GetBlockConversationWhiteMemberListRequestBody.Builder> {
        public Long conversation_short_id;
        public Long cursor;
        public Long limit;

        public Builder() {
        }

        public GetBlockConversationWhiteMemberListRequestBody.Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public GetBlockConversationWhiteMemberListRequestBody.Builder cursor(Long cursor) {
            this.cursor = cursor;
            return this;
        }

        public GetBlockConversationWhiteMemberListRequestBody.Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }


        /**
         * All three fields must be non-null. Otherwise missingRequiredFields builds an exception
         * naming each missing field, and it is thrown here.
         */
        public GetBlockConversationWhiteMemberListRequestBody build() {
            if (this.conversation_short_id != null && this.cursor != null && this.limit != null) {
                return new GetBlockConversationWhiteMemberListRequestBody(this.conversation_short_id, this.cursor, this.limit, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.conversation_short_id, "conversation_short_id", this.cursor, "cursor", this.limit, "limit");
            }
        }
    }
}
