/*
 * Defines an immutable Wire protobuf message with seven fields under tags 1 to 7: a conversation
 * id and type, a notify type, a MessageBody, an index within the conversation, a MsgTrace and a
 * ReferenceInfo. A Builder assembles it. The ProtoAdapter sizes, writes and reads those tags,
 * keeping unrecognised ones as unknown-field bytes, and redacts the three nested messages.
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

import java.io.IOException;

import okio.ByteString;

public final class NewMassChatMessageNotify extends Message<NewMassChatMessageNotify, NewMassChatMessageNotify.Builder> {
	public static final ProtoAdapter<NewMassChatMessageNotify> ADAPTER = new ProtoAdapter_NewMassChatMessageNotify();

	private static final long serialVersionUID = 0L;

	public static final String DEFAULT_CONVERSATION_ID = "";

	public static final Integer DEFAULT_CONVERSATION_TYPE = 0;

	/**
	 * Decode never applies this default: a missing or unrecognised tag 3 leaves notify_type null,
	 * not PER_USER.
	 */
	public static final NewMessageNotifyType DEFAULT_NOTIFY_TYPE = NewMessageNotifyType.PER_USER;

	public static final Long DEFAULT_INDEX_IN_CONVERSATION = 0L;

	@SerializedName("conversation_id")
	@WireField(
			tag = 1,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String conversation_id;


	/**
	 * Encoded as a varint. A negative int32 is sign-extended to 64 bits, so -1 takes 10 bytes plus
	 * the 1-byte key.
	 */
	@SerializedName("conversation_type")
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT32"
	)
	public final Integer conversation_type;


	@SerializedName("notify_type")
	@WireField(
			tag = 3,
			adapter = "com.bytedance.im.core.proto.NewMessageNotifyType#ADAPTER"
	)
	public final NewMessageNotifyType notify_type;


	@SerializedName("message")
	@WireField(
			tag = 4,
			adapter = "com.bytedance.im.core.proto.MessageBody#ADAPTER"
	)
	public final MessageBody message;


	/**
	 * Plain int64 varint, not zigzag: 1000 takes 2 bytes after the 1-byte key, while any negative
	 * value takes 10.
	 */
	@SerializedName("index_in_conversation")
	@WireField(
			tag = 5,
			adapter = "com.squareup.wire.ProtoAdapter#INT64"
	)
	public final Long index_in_conversation;


	@SerializedName("trace")
	@WireField(
			tag = 6,
			adapter = "com.bytedance.im.core.proto.MsgTrace#ADAPTER"
	)
	public final MsgTrace trace;


	@SerializedName("ref_msg_info")
	@WireField(
			tag = 7,
			adapter = "com.bytedance.im.core.proto.ReferenceInfo#ADAPTER"
	)
	public final ReferenceInfo ref_msg_info;

	public NewMassChatMessageNotify(String conversation_id, Integer conversation_type, NewMessageNotifyType notify_type, MessageBody message, Long index_in_conversation, MsgTrace trace, ReferenceInfo ref_msg_info) {
		this(conversation_id, conversation_type, notify_type, message, index_in_conversation, trace, ref_msg_info, ByteString.EMPTY);
	}

	/**
	 * Fields are stored as passed, nested messages included, with no copying or null checks.
	 */
	public NewMassChatMessageNotify(String conversation_id, Integer conversation_type, NewMessageNotifyType notify_type, MessageBody message, Long index_in_conversation, MsgTrace trace, ReferenceInfo ref_msg_info, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.conversation_id = conversation_id;
		this.conversation_type = conversation_type;
		this.notify_type = notify_type;
		this.message = message;
		this.index_in_conversation = index_in_conversation;
		this.trace = trace;
		this.ref_msg_info = ref_msg_info;
	}

	/**
	 * Every field is handed over by reference, and with no collection fields there is nothing to
	 * copy. Unknown fields are carried over, so build keeps them.
	 */
	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.conversation_id = conversation_id;
		builder.conversation_type = conversation_type;
		builder.notify_type = notify_type;
		builder.message = message;
		builder.index_in_conversation = index_in_conversation;
		builder.trace = trace;
		builder.ref_msg_info = ref_msg_info;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	public static final class Builder extends Message.Builder<NewMassChatMessageNotify, Builder> {

		public String conversation_id;

		public Integer conversation_type;

		public NewMessageNotifyType notify_type;

		public MessageBody message;

		public Long index_in_conversation;

		public MsgTrace trace;

		public ReferenceInfo ref_msg_info;

		/**
		 * All fields start null; there is no map or list to set up.
		 */
		public Builder() {
		}


		public Builder conversation_id(String conversation_id) {
			this.conversation_id = conversation_id;
			return this;
		}


		public Builder conversation_type(Integer conversation_type) {
			this.conversation_type = conversation_type;
			return this;
		}


		public Builder notify_type(NewMessageNotifyType notify_type) {
			this.notify_type = notify_type;
			return this;
		}


		public Builder message(MessageBody message) {
			this.message = message;
			return this;
		}


		public Builder index_in_conversation(Long index_in_conversation) {
			this.index_in_conversation = index_in_conversation;
			return this;
		}


		public Builder trace(MsgTrace trace) {
			this.trace = trace;
			return this;
		}


		public Builder ref_msg_info(ReferenceInfo ref_msg_info) {
			this.ref_msg_info = ref_msg_info;
			return this;
		}

		@Override
		public NewMassChatMessageNotify build() {
			// buildUnknownFields supplies the raw bytes gathered by addUnknownField during decode,
			// or those copied in by newBuilder.
			return new NewMassChatMessageNotify(conversation_id, conversation_type, notify_type, message, index_in_conversation, trace, ref_msg_info, super.buildUnknownFields());
		}
	}

	private static final class ProtoAdapter_NewMassChatMessageNotify extends ProtoAdapter<NewMassChatMessageNotify> {
		public ProtoAdapter_NewMassChatMessageNotify() {
			super(FieldEncoding.LENGTH_DELIMITED, NewMassChatMessageNotify.class);
		}

		@Override
		public int encodedSize(NewMassChatMessageNotify value) {
			// Must cover the same fields as encode. Example: conversation_id "abc" adds 1 key
			// byte, 1 length byte and 3 data bytes, 5 in all; a null field adds 0.
			return ProtoAdapter.STRING.encodedSizeWithTag(1, value.conversation_id)
					+ ProtoAdapter.INT32.encodedSizeWithTag(2, value.conversation_type)
					+ NewMessageNotifyType.ADAPTER.encodedSizeWithTag(3, value.notify_type)
					+ MessageBody.ADAPTER.encodedSizeWithTag(4, value.message)
					+ ProtoAdapter.INT64.encodedSizeWithTag(5, value.index_in_conversation)
					+ MsgTrace.ADAPTER.encodedSizeWithTag(6, value.trace)
					+ ReferenceInfo.ADAPTER.encodedSizeWithTag(7, value.ref_msg_info)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, NewMassChatMessageNotify value) throws IOException {
			// Written in tag order; encodeWithTag writes nothing for a null value, so unset fields
			// cost no bytes.
			ProtoAdapter.STRING.encodeWithTag(writer, 1, value.conversation_id);
			ProtoAdapter.INT32.encodeWithTag(writer, 2, value.conversation_type);
			NewMessageNotifyType.ADAPTER.encodeWithTag(writer, 3, value.notify_type);
			MessageBody.ADAPTER.encodeWithTag(writer, 4, value.message);
			ProtoAdapter.INT64.encodeWithTag(writer, 5, value.index_in_conversation);
			MsgTrace.ADAPTER.encodeWithTag(writer, 6, value.trace);
			ReferenceInfo.ADAPTER.encodeWithTag(writer, 7, value.ref_msg_info);
			// Raw unknown-field bytes from an earlier decode follow the known fields unchanged.
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public NewMassChatMessageNotify decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// The token bounds this message and must be passed to endMessage after the last tag.
			final long token = reader.beginMessage();
			// nextTag returns -1 once this message's bytes are used up, which ends the loop.
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1: {
						builder.conversation_id(ProtoAdapter.STRING.decode(reader));
						break;
					}
					case 2: {
						builder.conversation_type(ProtoAdapter.INT32.decode(reader));
						break;
					}
					case 3: {
						try {
							// A number missing from NewMessageNotifyType throws rather than
							// returning. The catch stores it as a varint unknown field on tag 3,
							// so re-encoding writes it back while notify_type stays null.
							builder.notify_type(NewMessageNotifyType.ADAPTER.decode(reader));
						} catch (EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 4: {
						// A repeated tag 4 replaces the earlier body instead of merging into it;
						// tags 6 and 7 behave the same way.
						builder.message(MessageBody.ADAPTER.decode(reader));
						break;
					}
					case 5: {
						builder.index_in_conversation(ProtoAdapter.INT64.decode(reader));
						break;
					}
					case 6: {
						builder.trace(MsgTrace.ADAPTER.decode(reader));
						break;
					}
					case 7: {
						builder.ref_msg_info(ReferenceInfo.ADAPTER.decode(reader));
						break;
					}
					default: {
						// Tags this adapter does not list are read by their wire type and kept
						// verbatim, so they survive a decode and re-encode.
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
						break;
					}
				}
			}
			// Closes the bounds opened by beginMessage; the builder is built only after that.
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public NewMassChatMessageNotify redact(NewMassChatMessageNotify value) {
			// The three nested messages are redacted through their own adapters when present.
			// Scalar and enum fields are kept, and clearing unknown fields drops bytes this
			// adapter cannot inspect.
			Builder builder = value.newBuilder();
			if (builder.message != null) builder.message = MessageBody.ADAPTER.redact(builder.message);
			if (builder.trace != null) builder.trace = MsgTrace.ADAPTER.redact(builder.trace);
			if (builder.ref_msg_info != null)
				builder.ref_msg_info = ReferenceInfo.ADAPTER.redact(builder.ref_msg_info);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	@Override
	public String toString() {
		// Appends the JSON written by GsonUtil.GSON to the class name.
		return "NewMassChatMessageNotify" + GsonUtil.GSON.toJson(this);
	}
}
