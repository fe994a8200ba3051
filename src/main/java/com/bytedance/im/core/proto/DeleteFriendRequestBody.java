/*
 * Holds two lists of 64-bit ids for a delete-friend request and converts them to and from protobuf
 * bytes through the Wire library. Instances are immutable, so changes go through Builder:
 * newBuilder seeds it with mutable copies and build turns it back into a new message. The nested
 * adapter decodes by filling a fresh Builder tag by tag. It encodes each list under its own tag,
 * then the unknown fields it kept. The adapter is stored in RequestBody's adapterMap under tag
 * 2051, both when the class loads and on each registerAdapter call.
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

public final class DeleteFriendRequestBody extends Message<DeleteFriendRequestBody, DeleteFriendRequestBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<DeleteFriendRequestBody> ADAPTER = new ProtoAdapter_DeleteFriendRequestBody();
    /**
     * Key under which ADAPTER is stored in RequestBody's adapterMap; the response body uses the
     * same number, but in a different map.
     */
    public static final int RequestBody_EXTENSION_TAG = 2051;
    private static final long serialVersionUID = 0;
    /**
     * Tag 1; each element is written as its own INT64 entry, so an empty list adds no bytes to the
     * encoding.
     */
    @SerializedName("user_id")
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final List<Long> user_id;
    @SerializedName("user_ids")
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REPEATED)
    public final List<Long> user_ids;

    // Register with the RequestBody extension adapters when the class loads
    static {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    public DeleteFriendRequestBody(List<Long> user_id, List<Long> user_ids) {
        this(user_id, user_ids, ByteString.EMPTY);
    }


    /**
     * Repeats the static block's put; storing the same key and value again leaves the map as it
     * was, so calling this more than once is allowed.
     */
    public static void registerAdapter() {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    @Override
    public String toString() {
        // Renders the message as JSON after the class name, such as
        // DeleteFriendRequestBody{"user_id":[5],...}, with keys taken from @SerializedName.
        return "DeleteFriendRequestBody" + GsonUtil.GSON.toJson(this);
    }


    public DeleteFriendRequestBody(List<Long> user_id, List<Long> user_ids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // immutableCopyOf rejects a null list with a NullPointerException naming the field and
        // freezes a copy, so later edits to the caller's list or a Builder's list never reach this
        // message.
        this.user_id = Internal.immutableCopyOf("user_id", user_id);
        this.user_ids = Internal.immutableCopyOf("user_ids", user_ids);
    }

    /**
     * 构建器生成器
     * */
    public Builder newBuilder() {
        Builder builder = new Builder();
        // The builder gets mutable copies, so adding to its lists leaves this message untouched.
        builder.user_id = Internal.copyOf("user_id", user_id);
        builder.user_ids = Internal.copyOf("user_ids", user_ids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * 构建器
     * */
    public static final class Builder extends Message.Builder<DeleteFriendRequestBody, Builder> {
        public List<Long> user_id;
        public List<Long> user_ids;

        public Builder() {
            user_id = Internal.newMutableList();
            user_ids = Internal.newMutableList();
        }

        /**
         * Stores the given list itself and throws if any element is null; the list is copied only
         * when build runs.
         */
        public Builder user_id(List<Long> user_id) {
            Internal.checkElementsNotNull(user_id);
            this.user_id = user_id;
            return this;
        }

        public Builder user_ids(List<Long> user_ids) {
            Internal.checkElementsNotNull(user_ids);
            this.user_ids = user_ids;
            return this;
        }

        @Override
        public DeleteFriendRequestBody build() {
            return new DeleteFriendRequestBody(user_id, user_ids, super.buildUnknownFields());
        }


    }

    private static final class ProtoAdapter_DeleteFriendRequestBody extends ProtoAdapter<DeleteFriendRequestBody> {
        public ProtoAdapter_DeleteFriendRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, DeleteFriendRequestBody.class);
        }


        @Override
        public DeleteFriendRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // nextTag returns -1 at the end of this message's bytes; each tag-1 or tag-2 entry
            // appends one value, so repeated entries accumulate in the order read.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.user_id.add(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        builder.user_ids.add(ProtoAdapter.INT64.decode(reader));
                        break;
                    default:
                        // Any other tag is read with the raw adapter for its wire type and kept as
                        // an unknown field, so encoding the result writes it back.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, DeleteFriendRequestBody value) throws IOException {
            // Output order is tag 1, then tag 2, then the kept unknown bytes; encodedSize must add
            // up exactly the same parts.
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.user_id);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.user_ids);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(DeleteFriendRequestBody value) {
            // Example: user_id [5] and user_ids [300] give 1 key byte plus 1 varint byte, then 1
            // key byte plus 2 varint bytes, so 4 bytes before unknown fields.
            return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.user_id)
                    + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.user_ids)
                    + value.unknownFields().size();
        }

        @Override
        public DeleteFriendRequestBody redact(DeleteFriendRequestBody value) {
            Builder builder = value.newBuilder();
            // Both id lists are kept as they are; only unknown fields are dropped.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
