/*
 * Describes one failed user in a delete-friend response: the user's id, a StatusCode and a reason
 * string, all three required. It converts to and from protobuf bytes through the Wire library. The
 * adapter's decode fills a Builder, and build refuses to produce an instance unless all three
 * fields are set. Values under tags it does not know, and enum numbers StatusCode cannot map, are
 * kept as unknown fields and written back after the known fields on encode.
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

public final class FailedInfo extends Message<FailedInfo, FailedInfo.Builder> {
    public static final ProtoAdapter<FailedInfo> ADAPTER = new ProtoAdapter_FailedInfo();
    /**
     * Default for each field, with the code defaulting to StatusCode.OK.
     */
    public static final Long DEFAULT_FAILED_USER_ID = 0L;
    public static final StatusCode DEFAULT_FAILED_CODE = StatusCode.OK;
    public static final String DEFAULT_FAILED_REASON = "";
    private static final long serialVersionUID = 0;
    /**
     * Tag 1, a 64-bit id; REQUIRED means Builder.build fails while it is null.
     */
    @SerializedName("failed_user_id")
    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED)
    public final Long failed_user_id;
    @SerializedName("failed_code")
    @WireField(tag = 2, adapter = "com.bytedance.im.core.proto.StatusCode#ADAPTER", label = WireField.Label.REQUIRED)
    public final StatusCode failed_code;
    @SerializedName("failed_reason")
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.REQUIRED)
    public final String failed_reason;

    public FailedInfo(Long failed_user_id, StatusCode failed_code, String failed_reason) {
        this(failed_user_id, failed_code, failed_reason, ByteString.EMPTY);
    }

    @Override
    public String toString() {
        return "FailedInfo"+ GsonUtil.GSON.toJson(this);
    }

    /**
     * Unlike Builder.build, this constructor does not check for null fields, so only build
     * enforces the required-field rule.
     */
    public FailedInfo(Long failed_user_id, StatusCode failed_code, String failed_reason, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.failed_user_id = failed_user_id;
        this.failed_code = failed_code;
        this.failed_reason = failed_reason;
    }

    /**
     * 构建器生成器
     * */
    public Builder newBuilder() {
        // Copies the field references; Long, StatusCode and String values are immutable, so
        // builder changes never affect this message.
        Builder builder = new Builder();
        builder.failed_user_id = failed_user_id;
        builder.failed_code = failed_code;
        builder.failed_reason = failed_reason;
        builder.addUnknownFields(unknownFields());
        return builder;
    }


    /**
     * 构建器
     * */
    public static final class Builder extends Message.Builder<FailedInfo, Builder> {
        public Long failed_user_id;
        public StatusCode failed_code;
        public String failed_reason;

        public Builder() {

        }

        /**
         * Setters accept null; a null field is reported only when build runs.
         */
        public Builder failed_code(StatusCode failed_code) {
            this.failed_code = failed_code;
            return this;
        }

        public Builder failed_reason(String failed_reason) {
            this.failed_reason = failed_reason;
            return this;
        }

        public Builder failed_user_id(Long failed_user_id) {
            this.failed_user_id = failed_user_id;
            return this;
        }

        @Override
        public FailedInfo build() {
            // Any null field makes missingRequiredFields throw an IllegalStateException listing
            // each missing name; for example, a builder with only failed_user_id set reports
            // failed_code and failed_reason.
            if (failed_user_id == null
                    || failed_code == null
                    || failed_reason == null) {
                throw Internal.missingRequiredFields(failed_user_id, "failed_user_id",
                        failed_code, "failed_code",
                        failed_reason, "failed_reason");
            }
            return new FailedInfo(failed_user_id, failed_code, failed_reason, super.buildUnknownFields());
        }


    }

    private static final class ProtoAdapter_FailedInfo extends ProtoAdapter<FailedInfo> {
        public ProtoAdapter_FailedInfo() {
            super(FieldEncoding.LENGTH_DELIMITED, FailedInfo.class);
        }


        @Override
        public FailedInfo decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            // If a tag appears twice, its setter overwrites the earlier value, so the last value
            // read wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.failed_user_id(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 2:
                        try {
                            builder.failed_code(StatusCode.ADAPTER.decode(reader));
                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                            builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
                        }
                        break;
                    case 3:
                        builder.failed_reason(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Any other tag is decoded with the raw adapter for its wire type and
                        // stored as an unknown field.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public void encode(ProtoWriter writer, FailedInfo value) throws IOException {
            // Fields go out in tag order 1, 2, 3, then the kept unknown bytes, so an unmapped code
            // kept at decode is written after the reason.
            ProtoAdapter.INT64.encodeWithTag(writer, 1, value.failed_user_id);
            StatusCode.ADAPTER.encodeWithTag(writer, 2, value.failed_code);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.failed_reason);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public int encodedSize(FailedInfo value) {
            // Example: id 7, a code whose number is 1 and reason "ab" take 1+1, 1+1 and 1+1+2
            // bytes, so 8 bytes before unknown fields.
            return ProtoAdapter.INT64.encodedSizeWithTag(1, value.failed_user_id)
                    + StatusCode.ADAPTER.encodedSizeWithTag(2, value.failed_code)
                    + ProtoAdapter.STRING.encodedSizeWithTag(3, value.failed_reason)
                    + value.unknownFields().size();
        }

        @Override
        public FailedInfo redact(FailedInfo value) {
            // Keeps id, code and reason; only unknown fields are removed, which also drops an
            // unmapped code that was kept as unknown.
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
