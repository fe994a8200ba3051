/*
 * Wraps a list of strings as an immutable Wire protobuf message with a single repeated field at
 * tag 1. The Builder starts with an empty mutable list, and build() checks no required fields. The
 * nested adapter encodes each string as its own tag-1 entry and decodes by appending entries in
 * stream order. Unrecognised tags survive as unknown fields.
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

public final class GetConversationMarkTypeResponseBody extends Message<GetConversationMarkTypeResponseBody, GetConversationMarkTypeResponseBody.Builder> {
    public static final ProtoAdapter<GetConversationMarkTypeResponseBody> ADAPTER = new ProtoAdapter_GetConversationMarkTypeResponseBody();
    private static final long serialVersionUID = 0L;
    @SerializedName("mark_types")
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REPEATED
    )
    public final List<String> mark_types;

    public GetConversationMarkTypeResponseBody(List<String> mark_types) {
        this(mark_types, ByteString.EMPTY);
    }

    public String toString() {
        return "GetConversationMarkTypeResponseBody" + GsonUtil.GSON.toJson(this);
    }

    /**
     * Stores an immutable copy of the list, so later changes to the source list do not reach this
     * message.
     */
    public GetConversationMarkTypeResponseBody(List<String> mark_types, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.mark_types = Internal.immutableCopyOf("mark_types", mark_types);
    }

    /**
     * Gives the Builder a mutable copy of the list, so edits there leave this message unchanged.
     */
    public GetConversationMarkTypeResponseBody.Builder newBuilder() {
        GetConversationMarkTypeResponseBody.Builder builder = new GetConversationMarkTypeResponseBody.Builder();
        builder.mark_types = Internal.copyOf("mark_types", this.mark_types);
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class ProtoAdapter_GetConversationMarkTypeResponseBody extends ProtoAdapter<GetConversationMarkTypeResponseBody> {
        public ProtoAdapter_GetConversationMarkTypeResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, GetConversationMarkTypeResponseBody.class);
        }

        /**
         * Example: mark_types ["a","bc"] sizes as one tag byte, one length byte and 1 data byte,
         * plus one tag byte, one length byte and 2 data bytes, which is 7 bytes. An empty list
         * sizes to 0.
         */
        public int encodedSize(GetConversationMarkTypeResponseBody value) {
            return ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.mark_types) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, GetConversationMarkTypeResponseBody value) throws IOException {
            ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.mark_types);
            writer.writeBytes(value.unknownFields());
        }

        /**
         * Reads tags until -1 ends the message, then closes the beginMessage token and builds.
         * With no required fields, even an empty body decodes to a message with an empty list.
         */
        public GetConversationMarkTypeResponseBody decode(ProtoReader reader) throws IOException {
            GetConversationMarkTypeResponseBody.Builder builder = new GetConversationMarkTypeResponseBody.Builder();
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                if (tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                switch(tag) {
                    // Every tag-1 entry is appended, so duplicate strings are kept as separate
                    // elements rather than merged.
                    case 1:
                        builder.mark_types.add(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
        }

        /**
         * Strings have no redaction of their own, so only the unknown fields are dropped.
         */
        public GetConversationMarkTypeResponseBody redact(GetConversationMarkTypeResponseBody value) {
            GetConversationMarkTypeResponseBody.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<GetConversationMarkTypeResponseBody, GetConversationMarkTypeResponseBody.Builder> {
        /**
         * Starts as an empty mutable list so that decode can append to it directly.
         */
        public List<String> mark_types = Internal.newMutableList();

        public Builder() {
        }

        /**
         * Rejects null elements, then stores the given list itself, and build makes the immutable
         * copy.
         */
        public GetConversationMarkTypeResponseBody.Builder mark_types(List<String> mark_types) {
            Internal.checkElementsNotNull(mark_types);
            this.mark_types = mark_types;
            return this;
        }


        /**
         * No field is required, so this builds directly from the current list and the unknown
         * fields.
         */
        public GetConversationMarkTypeResponseBody build() {
            return new GetConversationMarkTypeResponseBody(this.mark_types, super.buildUnknownFields());
        }
    }
}
