/*
 * Models a protobuf request body holding a repeated list of 64-bit user ids. Loading the class
 * stores its adapter under 2052 in the map held by RequestBody's adapter. Decode fills a builder
 * field by field, build freezes it into an immutable message, and encode writes the ids followed
 * by any preserved unknown bytes.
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

public final class ProfileBatchGetInfoRequestBody extends Message<ProfileBatchGetInfoRequestBody, ProfileBatchGetInfoRequestBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<ProfileBatchGetInfoRequestBody> ADAPTER = new ProtoAdapter_ProfileBatchGetInfoRequestBody();

    /**
     * Key under which ADAPTER is stored in the RequestBody adapter map.
     */
    public static final int RequestBody_EXTENSION_TAG = 2052;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REPEATED
    )
    @SerializedName("userids")
    public final List<Long> userids;

    static {
        // Runs once when the class loads, so the adapter is in the map as soon as the class is
        // first touched.
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    /**
     * Puts the same entry again; repeated calls just overwrite key 2052 with the same adapter.
     */
    public static void registerAdapter() {
        RequestBody.ProtoAdapter_RequestBody.adapterMap.put(RequestBody_EXTENSION_TAG, ADAPTER);
    }

    public ProfileBatchGetInfoRequestBody(List<Long> userids) {
        this(userids, ByteString.EMPTY);
    }

    @Override
    public String toString() {
        // Gson names the field by its SerializedName, so the output is the class name followed by
        // a JSON object with a userids array.
        return "ProfileBatchGetInfoRequestBody" + GsonUtil.GSON.toJson(this);
    }

    public ProfileBatchGetInfoRequestBody(List<Long> userids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // The immutable copy keeps later changes to the caller's or builder's list from reaching
        // this message.
        this.userids = Internal.immutableCopyOf("userids", userids);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // A mutable copy lets edits through the builder leave this message unchanged; unknown
        // fields are carried over so a rebuild keeps them.
        builder.userids = Internal.copyOf("userids", userids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ProfileBatchGetInfoRequestBody, Builder> {
        public List<Long> userids;

        public Builder() {
            userids = Internal.newMutableList();
        }

        public Builder userids(List<Long> userids) {
            // Rejects lists holding null; the list itself is stored without copying, and build
            // makes the copy.
            Internal.checkElementsNotNull(userids);
            this.userids = userids;
            return this;
        }

        @Override
        public ProfileBatchGetInfoRequestBody build() {
            return new ProfileBatchGetInfoRequestBody(userids, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ProfileBatchGetInfoRequestBody extends ProtoAdapter<ProfileBatchGetInfoRequestBody> {
        public ProtoAdapter_ProfileBatchGetInfoRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, ProfileBatchGetInfoRequestBody.class);
        }

        @Override
        public int encodedSize(ProfileBatchGetInfoRequestBody value) {
            // Must match what encode writes: one tag-1 entry per id plus the raw unknown bytes. An
            // empty list adds nothing, so an empty message with no unknowns has size 0.
            return ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(1, value.userids) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ProfileBatchGetInfoRequestBody value) throws IOException {
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 1, value.userids);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ProfileBatchGetInfoRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each tag-1 field read appends one id, so ids keep their wire order and any
                    // duplicates.
                    case 1: builder.userids.add(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unrecognised tags are read with the raw adapter for their wire type and
                        // kept, so encode writes them back unchanged.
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
        public ProfileBatchGetInfoRequestBody redact(ProfileBatchGetInfoRequestBody value) {
            Builder builder = value.newBuilder();
            // Only unknown fields are dropped; the id list survives redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
