/*
 * Describes a request for messages of one conversation as an immutable Wire protobuf message. The
 * conversation is named by a string id, an int type and a long short id, and the query by a start
 * index, a limit and a MessageDirection. Only the index (tag 4) and the limit (tag 5) are
 * required. Builder.build enforces that, and the adapter's decode always ends in build, so parsed
 * input is held to the same rule. The adapter encodes the six tags in order and keeps any other
 * tag, and any direction number the enum lacks, as unknown fields.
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

public final class MassConversationMessageWithoutCommandRequestBody extends Message<MassConversationMessageWithoutCommandRequestBody, MassConversationMessageWithoutCommandRequestBody.Builder> {
    public static final ProtoAdapter<MassConversationMessageWithoutCommandRequestBody> ADAPTER = new ProtoAdapter_MassConversationMessageWithoutCommandRequestBody();
    public static final Integer DEFAULT_CONVERSATION_TYPE = 0;
    public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;
    /**
     * Chained through the previous constant, so this value and DEFAULT_LIMIT are both 0; no code
     * shown fills unset fields with these defaults.
     */
    public static final Long DEFAULT_INDEX_IN_CONVERSATION_V2 = MassConversationMessageWithoutCommandRequestBody.DEFAULT_CONVERSATION_SHORT_ID;
    public static final Long DEFAULT_LIMIT = MassConversationMessageWithoutCommandRequestBody.DEFAULT_INDEX_IN_CONVERSATION_V2;
    private static final long serialVersionUID = 0L;
    public static final String DEFAULT_CONVERSATION_ID = "";
    /**
     * OLDER is only published as the default: a Builder given no direction leaves it null, and
     * encode then writes no tag 6 at all.
     */
    public static final MessageDirection DEFAULT_DIRECTION = MessageDirection.OLDER;

    @SerializedName("conversation_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", tag = 1)
    public final String conversation_id;

    @SerializedName("conversation_type")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT32", tag = 2)
    public final Integer conversation_type;

    @SerializedName("conversation_short_id")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", tag = 3)
    public final Long conversation_short_id;

    /**
     * Required together with limit; the other four fields may stay null, and Wire writes nothing
     * for a null field.
     */
    @SerializedName("index_in_conversation_v2")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 4)
    public final Long index_in_conversation_v2;

    @SerializedName("limit")
    @WireField(adapter = "com.squareup.wire.ProtoAdapter#INT64", label = WireField.Label.REQUIRED, tag = 5)
    public final Long limit;

    @SerializedName("direction")
    @WireField(adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER", tag = 6)
    public final MessageDirection direction;

    public MassConversationMessageWithoutCommandRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long index_in_conversation_v2, Long limit, MessageDirection direction) {
        this(conversation_id, conversation_type, conversation_short_id, index_in_conversation_v2, limit, direction, ByteString.EMPTY);
    }

    public String toString() {
        return "MassConversationMessageWithoutCommandRequestBody" + GsonUtil.GSON.toJson(this);
    }

    public MassConversationMessageWithoutCommandRequestBody(String conversation_id, Integer conversation_type, Long conversation_short_id, Long index_in_conversation_v2, Long limit, MessageDirection direction, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.conversation_id = conversation_id;
        this.conversation_type = conversation_type;
        this.conversation_short_id = conversation_short_id;
        this.index_in_conversation_v2 = index_in_conversation_v2;
        this.limit = limit;
        this.direction = direction;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.conversation_id = this.conversation_id;
        builder.conversation_type = this.conversation_type;
        builder.conversation_short_id = this.conversation_short_id;
        builder.index_in_conversation_v2 = this.index_in_conversation_v2;
        builder.limit = this.limit;
        builder.direction = this.direction;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    /**
     * Mutable staging area used both by callers and by decode; its fields are public, so setters
     * and direct assignment (as in newBuilder) have the same effect.
     */
    public static final class Builder extends Message.Builder<MassConversationMessageWithoutCommandRequestBody, Builder> {
        public String conversation_id;
        public Long conversation_short_id;
        public Integer conversation_type;
        public MessageDirection direction;
        public Long index_in_conversation_v2;
        public Long limit;

        public Builder conversation_id(String conversation_id) {
            this.conversation_id = conversation_id;
            return this;
        }

        public Builder conversation_type(Integer conversation_type) {
            this.conversation_type = conversation_type;
            return this;
        }

        public Builder conversation_short_id(Long conversation_short_id) {
            this.conversation_short_id = conversation_short_id;
            return this;
        }

        public Builder index_in_conversation_v2(Long index_in_conversation_v2) {
            this.index_in_conversation_v2 = index_in_conversation_v2;
            return this;
        }

        public Builder limit(Long limit) {
            this.limit = limit;
            return this;
        }

        public Builder direction(MessageDirection direction) {
            this.direction = direction;
            return this;
        }

        @Override
        public MassConversationMessageWithoutCommandRequestBody build() {
            // Example: a builder with limit 20 but no index_in_conversation_v2 throws here with
            // the missing name; conversation_id and the other optional fields are never checked.
            if (this.index_in_conversation_v2 == null || this.limit == null) {
                throw Internal.missingRequiredFields(this.index_in_conversation_v2, "index_in_conversation_v2", this.limit, "limit");
            }
            return new MassConversationMessageWithoutCommandRequestBody(this.conversation_id, this.conversation_type, this.conversation_short_id, this.index_in_conversation_v2, this.limit, this.direction, super.buildUnknownFields());
        }
    }

    private static final class ProtoAdapter_MassConversationMessageWithoutCommandRequestBody extends ProtoAdapter<MassConversationMessageWithoutCommandRequestBody> {
        public ProtoAdapter_MassConversationMessageWithoutCommandRequestBody() {
            super(FieldEncoding.LENGTH_DELIMITED, MassConversationMessageWithoutCommandRequestBody.class);
        }

        public int encodedSize(MassConversationMessageWithoutCommandRequestBody value) {
            // Sum of each tag's size, where a null field adds 0. Example: conversation_type 1 adds
            // 2 bytes (key 0x10, value 1), while a negative INT32 is sign-extended to a 10-byte
            // varint. The total must match what encode writes, because Wire uses it as the length
            // prefix when this body is nested.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.encodedSizeWithTag(3, value.conversation_short_id) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.index_in_conversation_v2) + ProtoAdapter.INT64.encodedSizeWithTag(5, value.limit) + MessageDirection.ADAPTER.encodedSizeWithTag(6, value.direction) + value.unknownFields().size();
        }

        public void encode(ProtoWriter writer, MassConversationMessageWithoutCommandRequestBody value) throws IOException {
            // Tags are written in ascending order, matching encodedSize, and unknown fields follow
            // last.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.conversation_short_id);
            ProtoAdapter.INT64.encodeWithTag(writer, 4, value.index_in_conversation_v2);
            ProtoAdapter.INT64.encodeWithTag(writer, 5, value.limit);
            MessageDirection.ADAPTER.encodeWithTag(writer, 6, value.direction);
            writer.writeBytes(value.unknownFields());
        }

        public MassConversationMessageWithoutCommandRequestBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            long token = reader.beginMessage();
            while (true) {
                int nextTag = reader.nextTag();
                if (nextTag == -1) {
                    break;
                }
                // The negated tests form a chain in which each tag that does not match falls
                // through to the next test. Tags 1 to 6 each reach their own setter, and only
                // other tags land in the innermost unknown-field branch.
                if (nextTag != 1) {
                    if (nextTag != 2) {
                        if (nextTag != 3) {
                            if (nextTag != 4) {
                                if (nextTag != 5) {
                                    if (nextTag != 6) {
                                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                                        builder.addUnknownField(nextTag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                                    } else {
                                        // MessageDirection.ADAPTER throws when a number has no
                                        // constant. The catch stores that number as a VARINT
                                        // unknown field so it is re-sent unchanged. direction
                                        // keeps whatever it held before, which is null if tag 6
                                        // appeared only once.
                                        try {
                                            builder.direction(MessageDirection.ADAPTER.decode(reader));
                                        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
                                            builder.addUnknownField(nextTag, FieldEncoding.VARINT, (long) e.value);
                                        }
                                    }
                                } else {
                                    builder.limit(ProtoAdapter.INT64.decode(reader));
                                }
                            } else {
                                builder.index_in_conversation_v2(ProtoAdapter.INT64.decode(reader));
                            }
                        } else {
                            builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
                        }
                    } else {
                        builder.conversation_type(ProtoAdapter.INT32.decode(reader));
                    }
                } else {
                    builder.conversation_id(ProtoAdapter.STRING.decode(reader));
                }
            }
            // Closes the scope opened by beginMessage and must get the token that call returned;
            // only after this does build run the required-field check.
            reader.endMessage(token);
            return builder.build();
        }

        /**
         * Drops unknown fields, including any unmatched direction number kept by decode, then
         * rebuilds through the same required-field check.
         */
        public MassConversationMessageWithoutCommandRequestBody redact(MassConversationMessageWithoutCommandRequestBody value) {
            Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
