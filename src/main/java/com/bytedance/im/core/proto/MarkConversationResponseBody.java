/*
 * Represents a message body that declares no fields, so anything it receives is kept only as
 * unknown-field bytes. The nested adapter sizes, encodes and decodes it, and decode fills a
 * Builder. newBuilder and redact also work through that Builder, so bytes read by decode are
 * written back unchanged when the message is re-encoded.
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

public final class MarkConversationResponseBody extends Message<MarkConversationResponseBody, MarkConversationResponseBody.Builder> {
	public static final ProtoAdapter<MarkConversationResponseBody> ADAPTER = new ProtoAdapter_MarkConversationResponseBody();

	private static final long serialVersionUID = 0L;

	public MarkConversationResponseBody() {
		this(ByteString.EMPTY);
	}

	@Override
	public String toString() {
		// Prints the class name directly followed by the JSON that GsonUtil.GSON produces for this
		// object, with no separator between them.
		return "MarkConversationResponseBody"+ GsonUtil.GSON.toJson(this);
	}

	public MarkConversationResponseBody(ByteString unknownFields) {
		super(ADAPTER, unknownFields);
	}

	public MarkConversationResponseBody.Builder newBuilder() {
		MarkConversationResponseBody.Builder builder = new MarkConversationResponseBody.Builder();
		// Carries the raw unknown bytes over, so a message rebuilt from this builder re-encodes to
		// the same bytes.
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	private static final class ProtoAdapter_MarkConversationResponseBody extends ProtoAdapter<MarkConversationResponseBody> {
		public ProtoAdapter_MarkConversationResponseBody() {
			super(FieldEncoding.LENGTH_DELIMITED, MarkConversationResponseBody.class);
		}

		public int encodedSize(MarkConversationResponseBody value) {
			// With no known fields, the size is just the length of the retained bytes; an empty
			// body sizes to 0 and encodes to nothing.
			return value.unknownFields().size();
		}

		public void encode(ProtoWriter writer, MarkConversationResponseBody value) throws IOException {
			writer.writeBytes(value.unknownFields());
		}

		public MarkConversationResponseBody decode(ProtoReader reader) throws IOException {
			MarkConversationResponseBody.Builder builder = new MarkConversationResponseBody.Builder();
			long token = reader.beginMessage();

			while(true) {
				while(true) {
					int tag = reader.nextTag();
					// nextTag returns -1 once the limit set by beginMessage is reached, and
					// endMessage must then receive that same token to restore the enclosing limit.
					if (tag == -1) {
						reader.endMessage(token);
						return builder.build();
					}

					FieldEncoding fieldEncoding = reader.peekFieldEncoding();
					// Every tag lands here. peekFieldEncoding selects the raw adapter for the wire
					// type, so the value is read whole and stored under its tag; for example, a
					// tag-3 varint is re-emitted as a tag-3 varint.
					builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
				}
			}
		}

		public MarkConversationResponseBody redact(MarkConversationResponseBody value) {
			MarkConversationResponseBody.Builder builder = value.newBuilder();
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MarkConversationResponseBody, MarkConversationResponseBody.Builder> {
		@Override
		public MarkConversationResponseBody build() {
			return new MarkConversationResponseBody(super.buildUnknownFields());
		}
	}
}
