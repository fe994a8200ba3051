/*
 * Holds a reply that lists MarkMessageSuccessInfo entries as repeated field 1, with each entry a
 * nested message handled by that type's own adapter. Decode appends one entry to the Builder's
 * list for each tag-1 field. Encode writes the entries in list order, followed by unknown bytes.
 * Redact redacts every entry as well as clearing this message's unknown fields, and an empty list
 * contributes no bytes for field 1.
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

public final class MarkMessageReadResponseBody extends Message<MarkMessageReadResponseBody, MarkMessageReadResponseBody.Builder> {
	public static final ProtoAdapter<MarkMessageReadResponseBody> ADAPTER = new ProtoAdapter_MarkMessageReadResponseBody();

	private static final long serialVersionUID = 0L;

	@WireField(
			tag = 1,
			adapter = "com.bytedance.im.core.proto.MarkMessageSuccessInfo#ADAPTER",
			label = WireField.Label.REPEATED
	)
	@SerializedName("mark_message_success_infos")
	public final List<MarkMessageSuccessInfo> mark_message_success_infos;

	public MarkMessageReadResponseBody(List<MarkMessageSuccessInfo> mark_message_success_infos) {
		this(mark_message_success_infos, ByteString.EMPTY);
	}

	@Override
	public String toString() {
		return  "MarkMessageReadResponseBody"+ GsonUtil.GSON.toJson(this);
	}

	public MarkMessageReadResponseBody(List<MarkMessageSuccessInfo> mark_message_success_infos, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		// Stores an immutable copy, so neither the builder nor the caller can change the message's
		// entries afterwards; a null list is rejected.
		this.mark_message_success_infos = Internal.immutableCopyOf("mark_message_success_infos", mark_message_success_infos);
	}

	public MarkMessageReadResponseBody.Builder newBuilder() {
		MarkMessageReadResponseBody.Builder builder = new MarkMessageReadResponseBody.Builder();
		// A mutable copy lets the builder, and redact after it, replace entries without touching
		// this message.
		builder.mark_message_success_infos = Internal.copyOf("mark_message_success_infos", this.mark_message_success_infos);
		builder.addUnknownFields(this.unknownFields());
		return builder;
	}

	private static final class ProtoAdapter_MarkMessageReadResponseBody extends ProtoAdapter<MarkMessageReadResponseBody> {
		public ProtoAdapter_MarkMessageReadResponseBody() {
			super(FieldEncoding.LENGTH_DELIMITED, MarkMessageReadResponseBody.class);
		}

		public int encodedSize(MarkMessageReadResponseBody value) {
			// Each entry costs a 1-byte key, a varint length prefix and the entry's own encoded
			// size; an entry of 10 bytes therefore takes 1 + 1 + 10 = 12.
			return MarkMessageSuccessInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.mark_message_success_infos) + value.unknownFields().size();
		}

		public void encode(ProtoWriter writer, MarkMessageReadResponseBody value) throws IOException {
			MarkMessageSuccessInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.mark_message_success_infos);
			writer.writeBytes(value.unknownFields());
		}

		public MarkMessageReadResponseBody decode(ProtoReader reader) throws IOException {
			MarkMessageReadResponseBody.Builder builder = new MarkMessageReadResponseBody.Builder();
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
							// Each tag-1 field is decoded by MarkMessageSuccessInfo.ADAPTER and
							// appended, so entries keep their arrival order.
							builder.mark_message_success_infos.add(MarkMessageSuccessInfo.ADAPTER.decode(reader));
							break;
						default:
							FieldEncoding fieldEncoding = reader.peekFieldEncoding();
							builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
					}
				}
			}
		}

		public MarkMessageReadResponseBody redact(MarkMessageReadResponseBody value) {
			MarkMessageReadResponseBody.Builder builder = value.newBuilder();
			// Replaces each entry with its redacted form inside the builder's mutable list, which
			// works only because newBuilder handed over a copy.
			Internal.redactElements(builder.mark_message_success_infos, MarkMessageSuccessInfo.ADAPTER);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	public static final class Builder extends com.squareup.wire.Message.Builder<MarkMessageReadResponseBody, MarkMessageReadResponseBody.Builder> {
		public List<MarkMessageSuccessInfo> mark_message_success_infos;

		public Builder() {
			// Initialised to a non-null list so decode can add entries directly.
			this.mark_message_success_infos = Internal.newMutableList();
		}

		public MarkMessageReadResponseBody.Builder mark_message_success_infos(List<MarkMessageSuccessInfo> mark_message_success_infos) {
			Internal.checkElementsNotNull(mark_message_success_infos);
			// Takes the given list itself after checking the list and its elements for null, so
			// later edits to that list show up in the builder until build copies it.
			this.mark_message_success_infos = mark_message_success_infos;
			return this;
		}

		public MarkMessageReadResponseBody build() {
			return new MarkMessageReadResponseBody(this.mark_message_success_infos, this.buildUnknownFields());
		}
	}
}
