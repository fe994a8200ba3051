/*
 * Carries the list of per-user failures for a delete-friend response and converts it to and from
 * protobuf bytes through the Wire library. The message is immutable; Builder holds a mutable list
 * that newBuilder copies in and build freezes. The nested adapter decodes each tag-1 entry as a
 * FailedInfo through FailedInfo.ADAPTER and keeps other tags as unknown fields, so their bytes
 * survive a decode and encode round trip. ADAPTER is stored in ResponseBody's adapterMap under tag
 * 2051 when the class loads and on each registerAdapter call.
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

public final class DeleteFriendResponseBody extends Message<DeleteFriendResponseBody, DeleteFriendResponseBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<DeleteFriendResponseBody> ADAPTER = new ProtoAdapter_DeleteFriendResponseBody();
    /**
     * Key in ResponseBody's adapterMap, which is a separate map from RequestBody's, so sharing
     * 2051 with the request body does not clash.
     */
    public static final int ResponseBody_EXTENSION_TAG = 2051;
    private static final long serialVersionUID = 0;
    /**
     * Tag 1, one length-delimited FailedInfo per element; an empty list encodes to zero bytes.
     */
    @SerializedName("FailedInfos")
    @WireField(tag = 1, adapter = "com.bytedance.im.core.proto.FailedInfo#ADAPTER", label = WireField.Label.REPEATED)
    public final List<FailedInfo> FailedInfos;

    // Register with the ResponseBody extension adapters when the class loads
    static {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    public DeleteFriendResponseBody(List<FailedInfo> FailedInfos) {
        this(FailedInfos, ByteString.EMPTY);
    }

    /**
     * Repeats the static block's put with the same key and value, so extra calls leave the map
     * unchanged.
     */
    public static void registerAdapter() {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    @Override
    public String toString() {
        return "DeleteFriendResponseBody"+ GsonUtil.GSON.toJson(this);
    }


    public DeleteFriendResponseBody(List<FailedInfo> FailedInfos, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // A null list throws a NullPointerException naming FailedInfos; the copy is immutable, and
        // its FailedInfo elements are immutable messages as well.
        this.FailedInfos = Internal.immutableCopyOf("FailedInfos", FailedInfos);
    }

    /**
     * 构建器生成器
     * */
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.FailedInfos = Internal.copyOf("FailedInfos", FailedInfos);
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * 构建器
     * */
    public static final class Builder extends Message.Builder<DeleteFriendResponseBody, Builder> {
        public List<FailedInfo> FailedInfos;

        public Builder() {
            FailedInfos = Internal.newMutableList();
        }

        /**
         * Keeps the given list itself and throws if any element is null; build copies it, so edits
         * made after build never reach the built message.
         */
        public Builder FailedInfos(List<FailedInfo> FailedInfos) {
            Internal.checkElementsNotNull(FailedInfos);
            this.FailedInfos = FailedInfos;
            return this;
        }

        @Override
        public DeleteFriendResponseBody build() {
            return new DeleteFriendResponseBody(FailedInfos, super.buildUnknownFields());
        }


    }

    private static final class ProtoAdapter_DeleteFriendResponseBody extends ProtoAdapter<DeleteFriendResponseBody> {
        public ProtoAdapter_DeleteFriendResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, DeleteFriendResponseBody.class);
        }


        @Override
        public DeleteFriendResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // Each tag-1 entry is a nested message decoded in full by
                        // FailedInfo.ADAPTER, which throws if that entry lacks a required field,
                        // and that throw fails the whole decode.
                        builder.FailedInfos.add(FailedInfo.ADAPTER.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read by wire type and stored as unknown fields, so
                        // encode writes them back after the list.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, DeleteFriendResponseBody value) throws IOException {
            // Writes one tag-1 entry per FailedInfo in list order, then the kept unknown bytes;
            // encodedSize sums the same two parts.
            FailedInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.FailedInfos);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(DeleteFriendResponseBody value) {
            return FailedInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.FailedInfos)
                    + value.unknownFields().size();
        }

        @Override
        public DeleteFriendResponseBody redact(DeleteFriendResponseBody value) {
            Builder builder = value.newBuilder();
            // Each FailedInfo is replaced by its own redacted form, which drops only that
            // element's unknown fields.
            Internal.redactElements(builder.FailedInfos, FailedInfo.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
