/*
 * Holds one server response page carrying a list of FriendUserInfo and a list of ApplyUserInfo,
 * each with a total count, next cursor and has-more flag, plus an unread count and a command
 * cursor. It is an immutable Wire protobuf message with two repeated fields and eight required
 * scalar fields. A message is made either by setting fields on the Builder, whose build() rejects
 * any unset required field, or by the nested adapter. The adapter reads tags 1 to 10 into a fresh
 * Builder and then calls build(). Encoding walks the same tags in order and appends any retained
 * unknown fields, so a decode and re-encode keeps tags this class does not define.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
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

public final class FriendInitResponseBody extends Message<FriendInitResponseBody, FriendInitResponseBody.Builder> {
    private static final long serialVersionUID = 0L;

    /**
     * The single adapter shared by every instance; the constructor passes it to super, and the
     * WireField annotations refer to the other adapters by "Class#FIELD" strings.
     */
    public static final ProtoAdapter<FriendInitResponseBody> ADAPTER = new ProtoAdapter_FriendInitResponseBody();

    /**
     * These proto2-style defaults (zero and false) are not substituted by build(), so leaving a
     * required field unset still fails rather than falling back to these values.
     */
    public static final Long DEFAULT_FRIEND_TOTAL_COUNT = 0L;

    public static final Long DEFAULT_FRIEND_NEXT_CURSOR = 0L;

    public static final Boolean DEFAULT_FRIEND_HAS_MORE = false;

    public static final Long DEFAULT_APPLY_TOTAL_COUNT = 0L;

    public static final Long DEFAULT_APPLY_NEXT_CURSOR = 0L;

    public static final Long DEFAULT_APPLY_UNREAD_COUNT = 0L;

    public static final Boolean DEFAULT_APPLY_HAS_MORE = false;

    public static final Long DEFAULT_COMMAND_CURSOR = 0L;

    /**
     * Tag 1 may appear many times on the wire; decode appends one FriendUserInfo per occurrence,
     * in arrival order.
     */
    @WireField(
            tag = 1,
            adapter = "com.bytedance.im.core.proto.FriendUserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @com.google.gson.annotations.SerializedName("friend_list")
    public final List<FriendUserInfo> friend_list;

    /**
     * build() throws when this field or any of the other REQUIRED scalars is null, but the public
     * constructors do no such check, so a directly constructed instance can hold null here.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("friend_total_count")
    public final Long friend_total_count;

    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("friend_next_cursor")
    public final Long friend_next_cursor;

    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("friend_has_more")
    public final Boolean friend_has_more;

    /**
     * Repeated like friend_list, so an absent tag 5 simply yields an empty list rather than a
     * missing-field error.
     */
    @WireField(
            tag = 5,
            adapter = "com.bytedance.im.core.proto.ApplyUserInfo#ADAPTER",
            label = WireField.Label.REPEATED
    )
    @com.google.gson.annotations.SerializedName("apply_list")
    public final List<ApplyUserInfo> apply_list;

    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("apply_total_count")
    public final Long apply_total_count;

    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("apply_next_cursor")
    public final Long apply_next_cursor;

    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("apply_unread_count")
    public final Long apply_unread_count;

    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#BOOL",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("apply_has_more")
    public final Boolean apply_has_more;

    /**
     * Required like the other scalars; it is checked last in build()'s missing-field test.
     */
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#INT64",
            label = WireField.Label.REQUIRED
    )
    @com.google.gson.annotations.SerializedName("command_cursor")
    public final Long command_cursor;

    /**
     * Delegates with ByteString.EMPTY, so a message built this way has no unknown fields and
     * encode appends zero extra bytes.
     */
    public FriendInitResponseBody(
            List<FriendUserInfo> friend_list,
            Long friend_total_count,
            Long friend_next_cursor,
            Boolean friend_has_more,
            List<ApplyUserInfo> apply_list,
            Long apply_total_count,
            Long apply_next_cursor,
            Long apply_unread_count,
            Boolean apply_has_more,
            Long command_cursor) {
        this(
                friend_list,
                friend_total_count,
                friend_next_cursor,
                friend_has_more,
                apply_list,
                apply_total_count,
                apply_next_cursor,
                apply_unread_count,
                apply_has_more,
                command_cursor,
                ByteString.EMPTY);
    }

    @Override
    public String toString() {
        // The simple class name is appended with no separator, so the result looks like
        // FriendInitResponseBody{...}, with JSON keys taken from the SerializedName annotations.
        StringBuilder sb = new StringBuilder();
        sb.append(FriendInitResponseBody.class.getSimpleName());
        sb.append(GsonUtil.GSON.toJson(this));
        return sb.toString();
    }

    public FriendInitResponseBody(
            List<FriendUserInfo> friend_list,
            Long friend_total_count,
            Long friend_next_cursor,
            Boolean friend_has_more,
            List<ApplyUserInfo> apply_list,
            Long apply_total_count,
            Long apply_next_cursor,
            Long apply_unread_count,
            Boolean apply_has_more,
            Long command_cursor,
            ByteString unknownFields) {
        // Ties this instance to ADAPTER and keeps the raw unknown-field bytes that encode and
        // encodedSize later write and count.
        super(ADAPTER, unknownFields);
        // Lists pass through Internal.immutableCopyOf, unlike the scalars, which are assigned
        // directly because Long and Boolean values are immutable.
        this.friend_list = Internal.immutableCopyOf("friend_list", friend_list);
        this.friend_total_count = friend_total_count;
        this.friend_next_cursor = friend_next_cursor;
        this.friend_has_more = friend_has_more;
        this.apply_list = Internal.immutableCopyOf("apply_list", apply_list);
        this.apply_total_count = apply_total_count;
        this.apply_next_cursor = apply_next_cursor;
        this.apply_unread_count = apply_unread_count;
        this.apply_has_more = apply_has_more;
        this.command_cursor = command_cursor;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        // Internal.copyOf gives the builder a list it can change; redact relies on this when it
        // rewrites the builder's elements in place.
        builder.friend_list = Internal.copyOf("friend_list", friend_list);
        builder.friend_total_count = friend_total_count;
        builder.friend_next_cursor = friend_next_cursor;
        builder.friend_has_more = friend_has_more;
        builder.apply_list = Internal.copyOf("apply_list", apply_list);
        builder.apply_total_count = apply_total_count;
        builder.apply_next_cursor = apply_next_cursor;
        builder.apply_unread_count = apply_unread_count;
        builder.apply_has_more = apply_has_more;
        builder.command_cursor = command_cursor;
        // Carrying the unknown fields over lets a rebuilt message re-encode them; redact then
        // clears them explicitly.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<FriendInitResponseBody, Builder> {
        public List<FriendUserInfo> friend_list;

        public Long friend_total_count;

        public Long friend_next_cursor;

        public Boolean friend_has_more;

        public List<ApplyUserInfo> apply_list;

        public Long apply_total_count;

        public Long apply_next_cursor;

        public Long apply_unread_count;

        public Boolean apply_has_more;

        public Long command_cursor;

        /**
         * Both lists start empty and mutable because decode appends to builder.friend_list and
         * builder.apply_list directly instead of going through the setters.
         */
        public Builder() {
            friend_list = Internal.newMutableList();
            apply_list = Internal.newMutableList();
        }

        /**
         * Rejects a list that contains a null element, then keeps the caller's list reference as
         * is; the immutable copy is only taken when build() calls the constructor.
         */
        public Builder friend_list(List<FriendUserInfo> friend_list) {
            Internal.checkElementsNotNull(friend_list);
            this.friend_list = friend_list;
            return this;
        }

        public Builder friend_total_count(Long friend_total_count) {
            this.friend_total_count = friend_total_count;
            return this;
        }

        public Builder friend_next_cursor(Long friend_next_cursor) {
            this.friend_next_cursor = friend_next_cursor;
            return this;
        }

        public Builder friend_has_more(Boolean friend_has_more) {
            this.friend_has_more = friend_has_more;
            return this;
        }

        /**
         * Same null-element check and reference storage as friend_list.
         */
        public Builder apply_list(List<ApplyUserInfo> apply_list) {
            Internal.checkElementsNotNull(apply_list);
            this.apply_list = apply_list;
            return this;
        }

        public Builder apply_total_count(Long apply_total_count) {
            this.apply_total_count = apply_total_count;
            return this;
        }

        public Builder apply_next_cursor(Long apply_next_cursor) {
            this.apply_next_cursor = apply_next_cursor;
            return this;
        }

        public Builder apply_unread_count(Long apply_unread_count) {
            this.apply_unread_count = apply_unread_count;
            return this;
        }

        public Builder apply_has_more(Boolean apply_has_more) {
            this.apply_has_more = apply_has_more;
            return this;
        }

        public Builder command_cursor(Long command_cursor) {
            this.command_cursor = command_cursor;
            return this;
        }

        /**
         * The two lists are not checked because an empty list is a valid value for a repeated
         * field.
         */
        @Override public FriendInitResponseBody build() {
            if (friend_total_count == null
                    || friend_next_cursor == null
                    || friend_has_more == null
                    || apply_total_count == null
                    || apply_next_cursor == null
                    || apply_unread_count == null
                    || apply_has_more == null
                    || command_cursor == null) {
                // Internal.missingRequiredFields takes value/name pairs and builds the exception
                // that is thrown here; for example, with only command_cursor unset it receives
                // seven non-null values and one null, paired with "command_cursor".
                throw Internal.missingRequiredFields(
                        friend_total_count, "friend_total_count",
                        friend_next_cursor, "friend_next_cursor",
                        friend_has_more, "friend_has_more",
                        apply_total_count, "apply_total_count",
                        apply_next_cursor, "apply_next_cursor",
                        apply_unread_count, "apply_unread_count",
                        apply_has_more, "apply_has_more",
                        command_cursor, "command_cursor");
            }
            // super.buildUnknownFields() gathers whatever addUnknownField or addUnknownFields put
            // on this builder, which is how decode and newBuilder preserve unrecognised tags.
            return new FriendInitResponseBody(
                    friend_list,
                    friend_total_count,
                    friend_next_cursor,
                    friend_has_more,
                    apply_list,
                    apply_total_count,
                    apply_next_cursor,
                    apply_unread_count,
                    apply_has_more,
                    command_cursor,
                    super.buildUnknownFields());
        }
    }

    /**
     * LENGTH_DELIMITED is the wire type this message uses when embedded as a field of another
     * message.
     */
    private static final class ProtoAdapter_FriendInitResponseBody extends ProtoAdapter<FriendInitResponseBody> {
        public ProtoAdapter_FriendInitResponseBody() {
            super(FieldEncoding.LENGTH_DELIMITED, FriendInitResponseBody.class);
        }

        @Override
        public int encodedSize(FriendInitResponseBody value) {
            // Sums each field's size including its tag key, plus the raw unknown bytes; it must
            // match what encode writes, since Wire uses it to size length prefixes. For example,
            // friend_total_count = 5 costs 2 bytes: one key byte (tag 2, varint wire type gives
            // 16) and one varint byte.
            return FriendUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.friend_list)
                    + ProtoAdapter.INT64.encodedSizeWithTag(2, value.friend_total_count)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.friend_next_cursor)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(4, value.friend_has_more)
                    + ApplyUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(5, value.apply_list)
                    + ProtoAdapter.INT64.encodedSizeWithTag(6, value.apply_total_count)
                    + ProtoAdapter.INT64.encodedSizeWithTag(7, value.apply_next_cursor)
                    + ProtoAdapter.INT64.encodedSizeWithTag(8, value.apply_unread_count)
                    + ProtoAdapter.BOOL.encodedSizeWithTag(9, value.apply_has_more)
                    + ProtoAdapter.INT64.encodedSizeWithTag(10, value.command_cursor)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, FriendInitResponseBody value) throws IOException {
            // Fields are written in ascending tag order, and the retained unknown bytes come last,
            // copied verbatim.
            FriendUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.friend_list);
            ProtoAdapter.INT64.encodeWithTag(writer, 2, value.friend_total_count);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.friend_next_cursor);
            ProtoAdapter.BOOL.encodeWithTag(writer, 4, value.friend_has_more);
            ApplyUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 5, value.apply_list);
            ProtoAdapter.INT64.encodeWithTag(writer, 6, value.apply_total_count);
            ProtoAdapter.INT64.encodeWithTag(writer, 7, value.apply_next_cursor);
            ProtoAdapter.INT64.encodeWithTag(writer, 8, value.apply_unread_count);
            ProtoAdapter.BOOL.encodeWithTag(writer, 9, value.apply_has_more);
            ProtoAdapter.INT64.encodeWithTag(writer, 10, value.command_cursor);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public FriendInitResponseBody decode(ProtoReader reader) throws IOException {
            Builder builder = new Builder();
            // beginMessage and endMessage bracket this message's bytes, and nextTag returns -1
            // once they are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1;) {
                switch (tag) {
                    // Repeated tags append, while a scalar tag seen twice goes through its setter
                    // again, so the later value replaces the earlier one.
                    case 1: builder.friend_list.add(FriendUserInfo.ADAPTER.decode(reader)); break;
                    case 2: builder.friend_total_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 3: builder.friend_next_cursor(ProtoAdapter.INT64.decode(reader)); break;
                    case 4: builder.friend_has_more(ProtoAdapter.BOOL.decode(reader)); break;
                    case 5: builder.apply_list.add(ApplyUserInfo.ADAPTER.decode(reader)); break;
                    case 6: builder.apply_total_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 7: builder.apply_next_cursor(ProtoAdapter.INT64.decode(reader)); break;
                    case 8: builder.apply_unread_count(ProtoAdapter.INT64.decode(reader)); break;
                    case 9: builder.apply_has_more(ProtoAdapter.BOOL.decode(reader)); break;
                    case 10: builder.command_cursor(ProtoAdapter.INT64.decode(reader)); break;
                    // An unrecognised tag is read with the raw adapter for its wire encoding and
                    // stored, so it survives re-encoding instead of being dropped.
                    default: {
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                    }
                }
            }
            reader.endMessage(token);
            // Because decode ends with build(), a payload lacking any of the eight required tags
            // makes decode throw instead of returning a partial message.
            return builder.build();
        }

        @Override
        public FriendInitResponseBody redact(FriendInitResponseBody value) {
            // Only list elements are redacted, through their own adapters; no scalar field carries
            // a redaction mark, so they are copied unchanged.
            Builder builder = value.newBuilder();
            Internal.redactElements(builder.friend_list, FriendUserInfo.ADAPTER);
            Internal.redactElements(builder.apply_list, ApplyUserInfo.ADAPTER);
            // Unknown fields are dropped because their contents cannot be inspected for redaction.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
