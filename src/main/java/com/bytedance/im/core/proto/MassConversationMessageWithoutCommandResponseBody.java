/*
 * Carries a reply holding a list of MessageInfo entries, a next index and a has_more flag, as an
 * immutable Wire protobuf message. No field is required, so build never throws for a missing
 * value. Decode appends each tag-1 entry straight into the builder's list, and the constructor
 * then turns that list into an immutable copy. newBuilder hands back a mutable copy, so editing a
 * builder never touches an existing message.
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

public final class MassConversationMessageWithoutCommandResponseBody extends Message<MassConversationMessageWithoutCommandResponseBody, MassConversationMessageWithoutCommandResponseBody.Builder> {
    public static final ProtoAdapter<MassConversationMessageWithoutCommandResponseBody> ADAPTER = new ProtoAdapter_MassConversationMessageWithoutCommandResponseBody();
    public static final Long DEFAULT_NEXT_INDEX_IN_CONVERSATION_V2 = 0L;
    /**
     * Not applied anywhere shown: an absent tag 3 decodes to null, not false.
     */
    public static final Boolean DEFAULT_HAS_MORE = false;
    private static final long serialVersionUID = 0L;

    @SerializedName("infos")
    @WireField(adapter = "com.bytedance.im.core.proto.MessageInfo#ADAPTER", label = WireField.Label.REPEATED, tag = 1)
    public final List<MessageInfo> infos;

    @SerializedName("next_index_in_conversation_v2")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 2)
    public final Long next_index_in_conversation_v2;

    @SerializedName("has_more")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", tag = 3)
    public final Boolean has_more;

    public MassConversationMessageWithoutCommandResponseBody(List<MessageInfo> infos, Long next_index_in_conversation_v2, Boolean has_more) {
        this(infos, next_index_in_conversation_v2, has_more, ByteString.EMPTY);
    }

    public String toString() {
        return "MassConversationMessageWithoutCommandResponseBody" + GsonUtil.GSON.toJson(this);
    }

    public MassConversationMessageWithoutCommandResponseBody(List<MessageInfo> infos, Long next_index_in_conversation_v2, Boolean has_more, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The copy is taken here, so later changes to the builder's list, or to a list passed in
        // directly, do not reach this message.
        this.infos = Internal.immutableCopyOf("infos", infos);
        this.next_index_in_conversation_v2 = next_index_in_conversation_v2;
        this.has_more = has_more;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy, so adding to builder.infos leaves this message's immutable list as it
        // was.
        builder.infos = Internal.copyOf("infos", this.infos);
        builder.next_index_in_conversation_v2 = this.next_index_in_conversation_v2;
        builder.has_more = this.has_more;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MassConversationMessageWithoutCommandResponseBody, Builder> {
        public Boolean has_more;
        /**
         * Starts as an empty mutable list, so decode can add entries without calling infos(); a
         * reply with no tag 1 therefore gets an empty list, not null.
         */
        public List<MessageInfo> infos = Internal.newMutableList();
        public Long next_index_in_conversation_v2;

        public Builder has_more(Boolean has_more) {
            this.has_more = has_more;
            return this;
        }

        public Builder infos(List<MessageInfo> infos) {
            // Rejects null elements before storing, but keeps the list itself by reference until
            // build copies it.
            Internal.checkElementsNotNull(infos);
            this.infos = infos;
            return this;
        }

        public Builder next_index_in_conversation_v2(Long next_index_in_conversation_v2) {
            this.next_index_in_conversation_v2 = next_index_in_conversation_v2;
            return this;
        }

        @Override
        public MassConversationMessageWithoutCommandResponseBody build() {
            // Unlike the request body, nothing is checked here, so an empty builder gives a
            // message with an empty infos list and two null fields.
            return new MassConversationMessageWithoutCommandResponseBody(this.infos, this.next_index_in_conversation_v2, this.has_more, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MassConversationMessageWithoutCommandResponseBody extends ProtoAdapter<MassConversationMessageWithoutCommandResponseBody> {
        public ProtoAdapter_MassConversationMessageWithoutCommandResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, MassConversationMessageWithoutCommandResponseBody.class);
        }

        public int encodedSize(MassConversationMessageWithoutCommandResponseBody value) {
            // Each MessageInfo is its own tag-1 record with its own length prefix, so an empty
            // list adds 0 bytes; the sum must match what encode writes.
            return MessageInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.infos) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_index_in_conversation_v2) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MassConversationMessageWithoutCommandResponseBody value) throws IOException {
            MessageInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.infos);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_index_in_conversation_v2);
            ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
            writer.writeBytes(value.unknownFields());
        }

        public MassConversationMessageWithoutCommandResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                } else if (nextTag == 1) {
                    // Repeated tag 1 accumulates: three tag-1 records give a three-entry list in
                    // the order they appear on the wire.
                    builder.infos.add(MessageInfo.ADAPTER.decode(reader));
                } else if (nextTag == 2) {
                    builder.next_index_in_conversation_v2(ProtoAdapter.INT64.decode(reader));
                } else if (nextTag != 3) {
                    FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                    builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                } else {
                    builder.has_more(ProtoAdapter.BOOL.decode(reader));
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        public MassConversationMessageWithoutCommandResponseBody redact(MassConversationMessageWithoutCommandResponseBody value) {
            Builder builder = value.newBuilder();
            // Redacts each MessageInfo with that type's own adapter before dropping this message's
            // unknown fields.
            Internal.redactElements(builder.infos, MessageInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
