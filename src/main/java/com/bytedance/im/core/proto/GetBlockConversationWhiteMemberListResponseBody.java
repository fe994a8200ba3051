/*
 * Holds a list of Participant entries together with a required next_cursor and a has_more flag, as
 * an immutable Wire protobuf message. The mutable Builder starts with an empty participant list,
 * and build() insists only on the two scalar fields, so an empty list gives a valid message. The
 * nested adapter encodes the scalars and then each Participant through Participant.ADAPTER.
 * Decoding feeds the same Builder and appends one participant for each occurrence of tag 3.
 * Unrecognised tags are kept as raw unknown fields.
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

public final class GetBlockConversationWhiteMemberListResponseBody extends Message<GetBlockConversationWhiteMemberListResponseBody, GetBlockConversationWhiteMemberListResponseBody.Builder> {
    /**
     * One shared adapter is handed to the Message superclass and used for all encoding, decoding
     * and sizing of this type.
     */
    public static final ProtoAdapter<GetBlockConversationWhiteMemberListResponseBody> ADAPTER = new ProtoAdapter_GetBlockConversationWhiteMemberListResponseBody();
    public static final Long DEFAULT_NEXT_CURSOR = 0L;
    public static final Boolean DEFAULT_HAS_MORE = false;
    private static final long serialVersionUID = 0L;
    @SerializedName("next_cursor")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    public final Long next_cursor;
    @SerializedName("has_more")
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    public final Boolean has_more;
    /**
     * Repeated field: each element is its own tag-3 entry on the wire, and elements are written in
     * list order.
     */
    @SerializedName("white_member_list")
    @WireField(
            tag = 3,
            adapter = "com.bytedance.im.core.proto.Participant#ADAPTER",
            label = WireField.Label.REPEATED
    )
    public final List<Participant> white_member_list;


    public GetBlockConversationWhiteMemberListResponseBody(Long next_cursor, Boolean has_more, List<Participant> white_member_list) {
        this(next_cursor, has_more, white_member_list, ByteString.EMPTY);
    }

    public String toString() {
        return "GetBlockConversationWhiteMemberListResponseBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * Stores an immutable copy of the list, so later changes to the caller's list or to a
     * Builder's list do not show through this message.
     */
    public GetBlockConversationWhiteMemberListResponseBody(Long next_cursor, Boolean has_more, List<Participant> white_member_list, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.next_cursor = next_cursor;
        this.has_more = has_more;
        this.white_member_list = Internal.immutableCopyOf("white_member_list", white_member_list);
    }

    /**
     * Gives the Builder a mutable copy of the list, so participants added or removed there leave
     * this message unchanged.
     */
    public GetBlockConversationWhiteMemberListResponseBody.Builder newBuilder() {
        GetBlockConversationWhiteMemberListResponseBody.Builder builder = new GetBlockConversationWhiteMemberListResponseBody.Builder();
        builder.next_cursor = this.next_cursor;
        builder.has_more = this.has_more;
        builder.white_member_list = Internal.copyOf("white_member_list", this.white_member_list);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_GetBlockConversationWhiteMemberListResponseBody extends ProtoAdapter<GetBlockConversationWhiteMemberListResponseBody> {
        public ProtoAdapter_GetBlockConversationWhiteMemberListResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetBlockConversationWhiteMemberListResponseBody.class);
        }

        /**
         * Example: next_cursor 0 and has_more true take 2 bytes each, one tag byte plus one value
         * byte. Each participant then adds a tag byte, a length prefix and its own size as
         * reported by Participant.ADAPTER. An empty list adds nothing.
         */
        public int encodedSize(GetBlockConversationWhiteMemberListResponseBody value) {
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.next_cursor) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) + Participant.ADAPTER.asRepeated().encodedSizeWithTag(3, value.white_member_list) + value.unknownFields().size();
        }

        /**
         * Writes tags in the order 1, 2, 3 with the unknown bytes last, and this must stay
         * consistent with encodedSize.
         */
        public void encode(ProtoWriter writer, GetBlockConversationWhiteMemberListResponseBody value) throws IOException {
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.next_cursor);
            ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
            Participant.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.white_member_list);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Loops over tags until -1 marks the end of this message, then closes the beginMessage
         * token and builds. A response missing next_cursor or has_more makes build throw.
         */
        public GetBlockConversationWhiteMemberListResponseBody decode(ProtoReader reader) throws IOException {
            GetBlockConversationWhiteMemberListResponseBody.Builder builder = new GetBlockConversationWhiteMemberListResponseBody.Builder();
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
                            builder.next_cursor(ProtoAdapter.INT64.decode(reader));
                            break;
                        case 2:
                            builder.has_more(ProtoAdapter.BOOL.decode(reader));
                            break;
                        // Each tag-3 entry is one length-delimited Participant appended to the
                        // builder's list. Two entries give a list of two, in stream order.
                        case 3:
                            builder.white_member_list.add(Participant.ADAPTER.decode(reader));
                            break;
                        // Unrecognised tags are decoded raw by their declared encoding and kept,
                        // so re-encoding preserves them.
                        default:
                            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                            builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
        }

        /**
         * Runs each participant through its adapter's redaction in place on the builder's copy,
         * and also drops unknown fields. The original message is left untouched.
         */
        public GetBlockConversationWhiteMemberListResponseBody redact(GetBlockConversationWhiteMemberListResponseBody value) {
            GetBlockConversationWhiteMemberListResponseBody.Builder builder = value.newBuilder();
            Internal.redactElements(builder.white_member_list, Participant.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetBlockConversationWhiteMemberListResponseBody, GetBlockConversationWhiteMemberListResponseBody.Builder> {
        public Long next_cursor;
        public Boolean has_more;
        /**
         * Starts as an empty mutable list so that decode can append to it without a null check.
         */
        public List<Participant> white_member_list = Internal.newMutableList();

        public Builder() {
        }

        public GetBlockConversationWhiteMemberListResponseBody.Builder next_cursor(Long next_cursor) {
            this.next_cursor = next_cursor;
            return this;
        }

        public GetBlockConversationWhiteMemberListResponseBody.Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        /**
         * Rejects null elements, then stores the given list itself rather than a copy. The
         * immutable copy is made only when build passes the list to the constructor.
         */
        public GetBlockConversationWhiteMemberListResponseBody.Builder white_member_list(List<Participant> white_member_list) {
            Internal.checkElementsNotNull(white_member_list);
            this.white_member_list = white_member_list;
            return this;
        }


        /**
         * Only next_cursor and has_more are checked here. The list is not checked, and an empty
         * one yields a message with no participants.
         */
        public GetBlockConversationWhiteMemberListResponseBody build() {
            if (this.next_cursor != null && this.has_more != null) {
                return new GetBlockConversationWhiteMemberListResponseBody(this.next_cursor, this.has_more, this.white_member_list, super.buildUnknownFields());
            } else {
                throw Internal.missingRequiredFields(this.next_cursor, "next_cursor", this.has_more, "has_more");
            }
        }
    }
}
