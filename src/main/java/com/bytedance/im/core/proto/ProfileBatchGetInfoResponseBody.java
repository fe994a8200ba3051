/*
 * Models a protobuf response body with two repeated fields: Profile messages under tag 1 and
 * 64-bit user ids under tag 2 in failed_uids. Loading the class stores its adapter in the
 * ResponseBody adapter map under 2052, the same number the request body uses in the separate
 * RequestBody map. Decoding fills a fresh builder, and build copies its lists into an immutable
 * message. Encoding writes profiles, then ids, then any preserved unknown bytes, and encodedSize
 * adds up those same three parts.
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

public final class ProfileBatchGetInfoResponseBody extends Message<ProfileBatchGetInfoResponseBody, ProfileBatchGetInfoResponseBody.Builder> implements IWireExtensionMsg {
    public static final ProtoAdapter<ProfileBatchGetInfoResponseBody> ADAPTER = new ProtoAdapter_ProfileBatchGetInfoResponseBody();

    /**
     * Key for ADAPTER in the ResponseBody adapter map.
     */
    public static final int ResponseBody_EXTENSION_TAG = 2052;

    private static final long serialVersionUID = 0L;

    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.Profile#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @SerializedName("profiles")
    public final List<Profile> profiles;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REPEATED
    )
    @SerializedName("failed_uids")
    public final List<Long> failed_uids;

    static {
        // Executed on first use of the class, so the lookup entry exists without an explicit
        // registerAdapter call.
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    /**
     * Idempotent: it writes the same adapter under the same key.
     */
    public static void registerAdapter() {
        ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
    }

    public ProfileBatchGetInfoResponseBody(List<Profile> profiles, List<Long> failed_uids) {
        this(profiles, failed_uids, ByteString.EMPTY);
    }

    @Override
    public String toString() {
        // Gson uses the SerializedName keys, giving the class name followed by JSON with profiles
        // and failed_uids arrays.
        return "ProfileBatchGetInfoResponseBody" + GsonUtil.GSON.toJson(this);
    }

    public ProfileBatchGetInfoResponseBody(List<Profile> profiles, List<Long> failed_uids, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        // Both lists are copied into immutable lists, so later changes to a builder's lists do not
        // reach this message.
        this.profiles = Internal.immutableCopyOf("profiles", profiles);
        this.failed_uids = Internal.immutableCopyOf("failed_uids", failed_uids);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Fresh mutable copies let a caller edit the builder without changing this message.
        builder.profiles = Internal.copyOf("profiles", profiles);
        builder.failed_uids = Internal.copyOf("failed_uids", failed_uids);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ProfileBatchGetInfoResponseBody, Builder> {
        public List<Profile> profiles;

        public List<Long> failed_uids;

        public Builder() {
            // Both lists start as empty mutable lists because decode appends to them directly.
            profiles = Internal.newMutableList();
            failed_uids = Internal.newMutableList();
        }

        public Builder failed_uids(List<Long> failed_uids) {
            // Null elements are refused; the given list is kept as is and only copied at build.
            Internal.checkElementsNotNull(failed_uids);
            this.failed_uids = failed_uids;
            return this;
        }

        public Builder profiles(List<Profile> profiles) {
            Internal.checkElementsNotNull(profiles);
            this.profiles = profiles;
            return this;
        }

        @Override
        public ProfileBatchGetInfoResponseBody build() {
            return new ProfileBatchGetInfoResponseBody(profiles, failed_uids, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_ProfileBatchGetInfoResponseBody extends ProtoAdapter<ProfileBatchGetInfoResponseBody> {
        public ProtoAdapter_ProfileBatchGetInfoResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, ProfileBatchGetInfoResponseBody.class);
        }

        @Override
        public int encodedSize(ProfileBatchGetInfoResponseBody value) {
            // This is the sum of the same parts encode writes. For example, two profiles, no ids
            // and no unknowns give just the two tagged profile entries, and an empty message gives
            // 0.
            return Profile.ADAPTER.asRepeated().encodedSizeWithTag(1, value.profiles) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.failed_uids) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, ProfileBatchGetInfoResponseBody value) throws IOException {
            Profile.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.profiles);
            ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.failed_uids);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public ProfileBatchGetInfoResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Each occurrence appends one decoded Profile; tags 1 and 2 may interleave on
                    // the wire, and each list keeps its own arrival order.
                    case 1: builder.profiles.add(Profile.ADAPTER.decode(reader)); break;
                    case 2: builder.failed_uids.add(ProtoAdapter.INT64.decode(reader)); break;
                    default: {
                        // Unknown tags are decoded by wire type and stored so that encode re-emits
                        // them after the known fields.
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
        public ProfileBatchGetInfoResponseBody redact(ProfileBatchGetInfoResponseBody value) {
            Builder builder = value.newBuilder();
            // Each profile is replaced by Profile.ADAPTER's redacted form; ids are left as they
            // are and unknown fields are dropped.
            Internal.redactElements(builder.profiles, Profile.ADAPTER);
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
