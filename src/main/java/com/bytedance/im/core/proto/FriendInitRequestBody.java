/*
 * Defines an immutable protobuf request body carrying two optional 64-bit limits, with a Wire
 * adapter for bytes and a builder. Decoding reads tags into a Builder and calls build(), which
 * never rejects input because neither field is required. Encoding writes tag 1, then tag 2, and
 * appends any unrecognised fields kept from decoding.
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

import java.io.IOException;

import okio.ByteString;

public final class FriendInitRequestBody extends Message<FriendInitRequestBody, FriendInitRequestBody.Builder> {
    public static final ProtoAdapter<FriendInitRequestBody> ADAPTER = new ProtoAdapter_FriendInitRequestBody();
    public static final Long DEFAULT_FRIEND_LIMIT = 0L;
    public static final Long DEFAULT_FRIEND_APPLY_LIMIT = 0L;
    private static final long serialVersionUID = 0;
    /**
     * Tag 2. It is declared before friend_apply_limit, but the constructors and the wire both put
     * friend_apply_limit first, as tag 1.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    @SerializedName("friend_limit")
    public final Long friend_limit;
    @SerializedName("friend_apply_limit")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long friend_apply_limit;

    public FriendInitRequestBody(Long friend_apply_limit, Long friend_limit) {
        this(friend_apply_limit, friend_limit, ByteString.EMPTY);
    }

    /**
     * The unknown fields hold the bytes of unrecognised tags, so re-encoding keeps them.
     */
    public FriendInitRequestBody(Long friend_apply_limit, Long friend_limit, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.friend_apply_limit = friend_apply_limit;
        this.friend_limit = friend_limit;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.friend_apply_limit = this.friend_apply_limit;
        builder.friend_limit = this.friend_limit;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    public String toString() {
        return "FriendInitRequestBody" + GsonUtil.GSON.toJson(this);
    }

    private static final class ProtoAdapter_FriendInitRequestBody extends ProtoAdapter<FriendInitRequestBody> {
        public ProtoAdapter_FriendInitRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, FriendInitRequestBody.class);
        }

        public int encodedSize(FriendInitRequestBody value) {
            // Must match what encode writes. Null fields cost nothing. For example, friend_limit =
            // 300 costs one tag byte plus a two-byte varint, because 300 needs more than seven
            // bits, so 3 bytes in total.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.friend_apply_limit) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.friend_limit) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, FriendInitRequestBody value) throws IOException {
            // Fields are written in ascending tag order and null values write no bytes. The
            // preserved unknown fields follow unchanged.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.friend_apply_limit);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.friend_limit);
            writer.writeBytes(value.unknownFields());
        }

        public FriendInitRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();

            while (true) {
                while (true) {
                    int tag = reader.nextTag();
                    // -1 marks the end of this message's bytes, as bounded by beginMessage.
                    if (tag == -1) {
                        reader.endMessage(token);
                        return builder.build();
                    }

                    // Neither field is an enum, so no catch for unknown enum constants is needed
                    // around these decodes.
                    switch (tag) {
                        case 1:
                            builder.friend_apply_limit(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.friend_limit(ProtoAdapter.INT64.decode(reader));
                            break;
                        default:
                            // Any other tag is read raw by its wire type and kept as an unknown
                            // field rather than dropped.
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Drops only the unknown fields; both limits are kept.
         */
        public FriendInitRequestBody redact(FriendInitRequestBody value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<FriendInitRequestBody, Builder> {
        public Long friend_limit;
        public Long friend_apply_limit;

        public Builder() {
        }

        public Builder friend_limit(Long friend_limit) {
            this.friend_limit = friend_limit;
            return this;
        }

        public Builder friend_apply_limit(Long friend_apply_limit) {
            this.friend_apply_limit = friend_apply_limit;
            return this;
        }

        public FriendInitRequestBody build() {
            // There is no required-field check. Either limit may be null, and it is then omitted
            // when encoded.
            return new FriendInitRequestBody(this.friend_apply_limit, this.friend_limit, this.buildUnknownFields());
        }
    }
}
