/*
 * Carries a request that names a conversation by a required 64-bit short id, an optional 32-bit
 * type and a list of 64-bit message ids, as fields 1, 2 and 3. The Builder collects the values,
 * decode fills it tag by tag, and build turns it into an immutable message. newBuilder goes the
 * other way and hands out a mutable copy of the list. The adapter writes fields in tag order
 * followed by unknown bytes, so a decoded message re-encodes with its extras preserved.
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

public final class MarkMessageReadRequestBody extends Message<MarkMessageReadRequestBody, MarkMessageReadRequestBody.Builder> {
	public static final ProtoAdapter<MarkMessageReadRequestBody> ADAPTER = new ProtoAdapter_MarkMessageReadRequestBody();

	private static final long serialVersionUID = 0L;

	/**
	 * These are declared defaults only; a null conversation_type is left out of the encoding
	 * rather than replaced by 0.
	 */
	public static final Long DEFAULT_CONVERSATION_SHORT_ID = 0L;

	public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			label = WireField.Label.REQUIRED
	)
	@SerializedName("conversation_short_id")
	public final Long conversation_short_id;

	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	@SerializedName("conversation_type")
	public final Integer conversation_type;

	/**
	 * The field is repeated and not packed, so each id is written as its own tag-3 varint entry.
	 */
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			label = WireField.Label.REPEATED
	)
	@SerializedName("message_ids")
	public final List<Long> message_ids;

	public MarkMessageReadRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> message_ids) {
		this(conversation_short_id, conversation_type, message_ids, ByteString.EMPTY);
	}

	@Override
	public String toString() {
		return  "MarkMessageReadRequestBody"+ GsonUtil.GSON.toJson(this);
	}

	public MarkMessageReadRequestBody(Long conversation_short_id, Integer conversation_type, List<Long> message_ids, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.conversation_short_id = conversation_short_id;
		this.conversation_type = conversation_type;
		// The stored list is an immutable copy, so later changes to the caller's list do not reach
		// the message; a null list is rejected here.
		this.message_ids = Internal.immutableCopyOf("message_ids", message_ids);
	}

	public MarkMessageReadRequestBody.Builder newBuilder() {
		MarkMessageReadRequestBody.Builder builder = new MarkMessageReadRequestBody.Builder();
		builder.conversation_short_id = this.conversation_short_id;
		builder.conversation_type = this.conversation_type;
		// Gives the builder its own mutable list, because the message's list is immutable and
		// builder callers may add to or replace entries in it.
		builder.message_ids = Internal.copyOf("message_ids", this.message_ids);
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	private static final class ProtoAdapter_MarkMessageReadRequestBody extends ProtoAdapter<MarkMessageReadRequestBody> {
		public ProtoAdapter_MarkMessageReadRequestBody() {
			super(FieldEncoding.LENGTH_DELIMITED, MarkMessageReadRequestBody.class);
		}

		public int encodedSize(MarkMessageReadRequestBody value) {
			// Null fields add nothing. For example, short id 5, no type and ids [7, 8] give 2 + 0
			// + (2 + 2) = 6 bytes, where each entry is a 1-byte key plus a 1-byte varint.
			return ProtoAdapter.INT64.encodedSizeWithTag(1, value.conversation_short_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type) + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.message_ids) + value.unknownFields().size();
		}

		public void encode(ProtoWriter writer, MarkMessageReadRequestBody value) throws IOException {
			ProtoAdapter.INT64.encodeWithTag(writer, 1, value.conversation_short_id);
			ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
			ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.message_ids);
			writer.writeBytes(value.unknownFields());
		}

		public MarkMessageReadRequestBody decode(ProtoReader reader) throws IOException {
			MarkMessageReadRequestBody.Builder builder = new MarkMessageReadRequestBody.Builder();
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
							builder.conversation_short_id(ProtoAdapter.INT64.decode(reader));
							break;
						case 2:
							builder.conversation_type(ProtoAdapter.INT32.decode(reader));
							break;
						case 3:
							// Each tag-3 entry appends one id, so ids keep their wire order and
							// duplicates are retained.
							builder.message_ids.add(ProtoAdapter.INT64.decode(reader));
							break;
						default:
							FieldEncoding fieldEncoding = reader.peekFieldEncoding();
							builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
		}

		public MarkMessageReadRequestBody redact(MarkMessageReadRequestBody value) {
			MarkMessageReadRequestBody.Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MarkMessageReadRequestBody, MarkMessageReadRequestBody.Builder> {
		public Long conversation_short_id;

		public Integer conversation_type;

		public List<Long> message_ids;

		public Builder() {
			// Starts with an empty list so decode can append to message_ids without a null check.
			this.message_ids = Internal.newMutableList();
		}

		public MarkMessageReadRequestBody.Builder conversation_short_id(Long conversation_short_id) {
			this.conversation_short_id = conversation_short_id;
			return this;
		}

		public MarkMessageReadRequestBody.Builder conversation_type(Integer conversation_type) {
			this.conversation_type = conversation_type;
			return this;
		}

		public MarkMessageReadRequestBody.Builder message_ids(List<Long> message_ids) {
			Internal.checkElementsNotNull(message_ids);
			// Keeps the caller's list itself, not a copy; it becomes an immutable copy only when
			// build runs.
			this.message_ids = message_ids;
			return this;
		}

		public MarkMessageReadRequestBody build() {
			if (this.conversation_short_id == null) {
				// Thrown when the short id was never set, including when decoded input has no tag
				// 1; conversation_type may still be null.
				throw Internal.missingRequiredFields(this.conversation_short_id, "conversation_short_id");
			} else {
				return new MarkMessageReadRequestBody(this.conversation_short_id, this.conversation_type, this.message_ids, this.buildUnknownFields());
			}
		}
	}
}
