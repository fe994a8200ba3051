/*
 * Carries one required 64-bit value, ReadIndex, as protobuf field 1, plus any unrecognised fields.
 * The adapter writes field 1 and then the unknown bytes. Decode routes tag 1 into the Builder and
 * every other tag into unknown fields. Builder.build fails when ReadIndex is null, so a decoded
 * payload without field 1 throws instead of producing a message.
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

public final class MarkFriendApplyReadRequestBody extends Message<MarkFriendApplyReadRequestBody, MarkFriendApplyReadRequestBody.Builder> {
	public static final ProtoAdapter<MarkFriendApplyReadRequestBody> ADAPTER = new ProtoAdapter_MarkFriendApplyReadRequestBody();

	private static final long serialVersionUID = 0L;

	/**
	 * This is only a declared default; nothing here substitutes it, so a missing ReadIndex still
	 * fails Builder.build.
	 */
	public static final Long DEFAULT_READINDEX = 0L;

	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#INT64",
			label = WireField.Label.REQUIRED
	)
	@SerializedName("ReadIndex")
	public final Long ReadIndex;

	public MarkFriendApplyReadRequestBody(Long ReadIndex) {
		this(ReadIndex, ByteString.EMPTY);
	}

	@Override
	public String toString() {
		return  "MarkFriendApplyReadRequestBody"+ GsonUtil.GSON.toJson(this);
	}

	public MarkFriendApplyReadRequestBody(Long ReadIndex, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		// The constructors do not check for null; only Builder.build enforces the required field.
		this.ReadIndex = ReadIndex;
	}

	public MarkFriendApplyReadRequestBody.Builder newBuilder() {
		MarkFriendApplyReadRequestBody.Builder builder = new MarkFriendApplyReadRequestBody.Builder();
		builder.ReadIndex = this.ReadIndex;
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	private static final class ProtoAdapter_MarkFriendApplyReadRequestBody extends ProtoAdapter<MarkFriendApplyReadRequestBody> {
		public ProtoAdapter_MarkFriendApplyReadRequestBody() {
			super(FieldEncoding.LENGTH_DELIMITED, MarkFriendApplyReadRequestBody.class);
		}

		public int encodedSize(MarkFriendApplyReadRequestBody value) {
			// Sizing is a 1-byte key plus a varint. For example, ReadIndex = 300 takes 1 + 2 = 3
			// bytes, and any negative value takes 1 + 10 = 11 bytes.
			return ProtoAdapter.INT64.encodedSizeWithTag(1, value.ReadIndex) + value.unknownFields().size();
		}

		public void encode(ProtoWriter writer, MarkFriendApplyReadRequestBody value) throws IOException {
			ProtoAdapter.INT64.encodeWithTag(writer, 1, value.ReadIndex);
			// Unknown fields are written after the known field, so data kept by decode is
			// re-emitted following field 1.
			writer.writeBytes(value.unknownFields());
		}

		public MarkFriendApplyReadRequestBody decode(ProtoReader reader) throws IOException {
			MarkFriendApplyReadRequestBody.Builder builder = new MarkFriendApplyReadRequestBody.Builder();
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
							// If tag 1 appears more than once, the last value read wins, because
							// the setter overwrites the earlier one.
							builder.ReadIndex(ProtoAdapter.INT64.decode(reader));
							break;
						default:
							FieldEncoding fieldEncoding = reader.peekFieldEncoding();
							builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
		}

		public MarkFriendApplyReadRequestBody redact(MarkFriendApplyReadRequestBody value) {
			MarkFriendApplyReadRequestBody.Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MarkFriendApplyReadRequestBody, MarkFriendApplyReadRequestBody.Builder> {
		public Long ReadIndex;

		public MarkFriendApplyReadRequestBody.Builder ReadIndex(Long ReadIndex) {
			this.ReadIndex = ReadIndex;
			return this;
		}

		public MarkFriendApplyReadRequestBody build() {
			if (this.ReadIndex == null) {
				// Throws the exception built by Internal instead of returning a message, which is
				// what makes decode fail on input that lacks tag 1.
				throw Internal.missingRequiredFields(this.ReadIndex, "ReadIndex");
			} else {
				return new MarkFriendApplyReadRequestBody(this.ReadIndex, this.buildUnknownFields());
			}
		}
	}
}
