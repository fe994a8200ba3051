/*
 * Models a reply body that declares no fields, so its whole content is whatever unknown-field
 * bytes were read. Decode passes every tag into the Builder as unknown data, and encode writes
 * those bytes back verbatim. Redact rebuilds the message with them cleared, which leaves an empty
 * body.
 */
package com.bytedance.im.core.proto;

import com.bytedance.im.core.internal.utils.GsonUtil;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;

import java.io.IOException;

import okio.ByteString;

public final class MarkFriendApplyReadResponseBody extends Message<MarkFriendApplyReadResponseBody, MarkFriendApplyReadResponseBody.Builder> {
	public static final ProtoAdapter<MarkFriendApplyReadResponseBody> ADAPTER = new ProtoAdapter_MarkFriendApplyReadResponseBody();

	private static final long serialVersionUID = 0L;

	public MarkFriendApplyReadResponseBody() {
		this(ByteString.EMPTY);
	}

	@Override
	public String toString() {
		return  "MarkFriendApplyReadResponseBody"+ GsonUtil.GSON.toJson(this);
	}

	public MarkFriendApplyReadResponseBody(ByteString unknownFields) {
		super(ADAPTER, unknownFields);
	}

	public MarkFriendApplyReadResponseBody.Builder newBuilder() {
		MarkFriendApplyReadResponseBody.Builder builder = new MarkFriendApplyReadResponseBody.Builder();
		// Unknown bytes are the only content to copy, so the builder starts as an exact byte-level
		// duplicate of this message.
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	private static final class ProtoAdapter_MarkFriendApplyReadResponseBody extends ProtoAdapter<MarkFriendApplyReadResponseBody> {
		public ProtoAdapter_MarkFriendApplyReadResponseBody() {
			super(FieldEncoding.LENGTH_DELIMITED, MarkFriendApplyReadResponseBody.class);
		}

		public int encodedSize(MarkFriendApplyReadResponseBody value) {
			// The size is the byte length of the retained unknown data; an instance made with the
			// no-argument constructor holds ByteString.EMPTY and so sizes to 0.
			return value.unknownFields().size();
		}

		public void encode(ProtoWriter writer, MarkFriendApplyReadResponseBody value) throws IOException {
			writer.writeBytes(value.unknownFields());
		}

		public MarkFriendApplyReadResponseBody decode(ProtoReader reader) throws IOException {
			MarkFriendApplyReadResponseBody.Builder builder = new MarkFriendApplyReadResponseBody.Builder();
			long token = reader.beginMessage();

			while(true) {
				while(true) {
					int tag = reader.nextTag();
					if (tag == -1) {
						reader.endMessage(token);
						return builder.build();
					}

					// The loop exits only through the return above. Each field, whatever its tag,
					// is read by the raw adapter for its wire type and kept under that tag.
					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		public MarkFriendApplyReadResponseBody redact(MarkFriendApplyReadResponseBody value) {
			MarkFriendApplyReadResponseBody.Builder builder = value.newBuilder();
			// Dropping the unknown fields leaves nothing, so a redacted copy encodes to zero
			// bytes.
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MarkFriendApplyReadResponseBody, MarkFriendApplyReadResponseBody.Builder> {
		@Override
		public MarkFriendApplyReadResponseBody build() {
			return new MarkFriendApplyReadResponseBody(super.buildUnknownFields());
		}
	}
}
