/*
 * Defines an immutable Wire protobuf message with a Builder for assembling it and a ProtoAdapter
 * that sizes, writes, reads and redacts it. There are six fields under tags 1 to 6: an enum, two
 * int64 ids, a string, a string-to-string map and a nested FriendCommandMessage. Any other tag is
 * kept as unknown-field bytes, so it survives a decode and re-encode. When the class is
 * initialised, ADAPTER is stored in ResponseBody's adapter map under key 507.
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
import java.util.Map;

import okio.ByteString;

/**
 * 新的好友消息通知
 */
public final class NewFriendMessageNotify extends Message<NewFriendMessageNotify, NewFriendMessageNotify.Builder> implements IWireExtensionMsg {
	/**
	 * Static initialisers run in source order, so this must stay above the static block; placed
	 * below it, the block would store null.
	 */
	public static final ProtoAdapter<NewFriendMessageNotify> ADAPTER = new ProtoAdapter_NewFriendMessageNotify();

	private static final long serialVersionUID = 0L;
	//注册proto到Body
	static {
		// ResponseBody_EXTENSION_TAG is a compile-time constant, so it can be read here even
		// though it is declared further down.
		ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(NewFriendMessageNotify.ResponseBody_EXTENSION_TAG, ADAPTER);
	}
	/**
	 * Calling this initialises the class if that has not happened yet, which runs the block above,
	 * and then writes the same key and value again.
	 */
	public static void registerAdapter() {
		ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(ResponseBody_EXTENSION_TAG, ADAPTER);
	}

	/**
	 * Neither the constructors nor decode apply these defaults; a field missing from the input
	 * stays null.
	 */
	public static final FriendMessageType DEFAULT_MESSAGE_TYPE = FriendMessageType.NotUsed;

	public static final Long DEFAULT_FROM_ID = 0L;

	public static final Long DEFAULT_TO_ID = 0L;

	public static final String DEFAULT_CONTENT = "";

	//对应扩展tag为507
	public static final int ResponseBody_EXTENSION_TAG = 507;

	@SerializedName("message_type")
	@WireField(
			tag = 1,
			adapter = "com.bytedance.im.core.proto.FriendMessageType#ADAPTER"
	)
	public final FriendMessageType message_type;


	@SerializedName("from_id")
	@WireField(
			tag = 2,
			adapter = "com.squareup.wire.ProtoAdapter#INT64"
	)
	public final Long from_id;


	@SerializedName("to_id")
	@WireField(
			tag = 3,
			adapter = "com.squareup.wire.ProtoAdapter#INT64"
	)
	public final Long to_id;


	@SerializedName("content")
	@WireField(
			tag = 4,
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final String content;


	@SerializedName("ext")
	@WireField(
			tag = 5,
			keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
			adapter = "com.squareup.wire.ProtoAdapter#STRING"
	)
	public final Map<String, String> ext;


	@SerializedName("message")
	@WireField(
			tag = 6,
			adapter = "com.bytedance.im.core.proto.FriendCommandMessage#ADAPTER"
	)
	public final FriendCommandMessage message;

	public NewFriendMessageNotify(FriendMessageType message_type, Long from_id, Long to_id, String content, Map<String, String> ext, FriendCommandMessage message) {
		this(message_type, from_id, to_id, content, ext, message, ByteString.EMPTY);
	}

	public NewFriendMessageNotify(FriendMessageType message_type, Long from_id, Long to_id, String content, Map<String, String> ext, FriendCommandMessage message, ByteString unknownFields) {
		super(ADAPTER, unknownFields);
		this.message_type = message_type;
		this.from_id = from_id;
		this.to_id = to_id;
		this.content = content;
		// The map is copied into an immutable one, so later edits to the source map do not reach
		// this message.
		this.ext = Internal.immutableCopyOf("ext", ext);
		this.message = message;
	}

	/**
	 * Enum, scalar and nested message fields are shared by reference. Only ext is copied into a
	 * new mutable map, so edits made through the Builder leave this instance unchanged.
	 */
	@Override
	public Builder newBuilder() {
		Builder builder = new Builder();
		builder.message_type = message_type;
		builder.from_id = from_id;
		builder.to_id = to_id;
		builder.content = content;
		builder.ext = Internal.copyOf("ext", ext);
		builder.message = message;
		builder.addUnknownFields(unknownFields());
		return builder;
	}

	public static final class Builder extends Message.Builder<NewFriendMessageNotify, Builder> {

		public FriendMessageType message_type;

		public Long from_id;

		public Long to_id;

		public String content;

		public Map<String, String> ext;

		public FriendCommandMessage message;

		public Builder() {
			// ext starts as an empty mutable map rather than null, so decode can merge entries
			// into it with putAll.
			ext = Internal.newMutableMap();
		}


		public Builder message_type(FriendMessageType message_type) {
			this.message_type = message_type;
			return this;
		}


		public Builder from_id(Long from_id) {
			this.from_id = from_id;
			return this;
		}


		public Builder to_id(Long to_id) {
			this.to_id = to_id;
			return this;
		}


		public Builder content(String content) {
			this.content = content;
			return this;
		}


		public Builder ext(Map<String, String> ext) {
			// Rejects a map holding null keys or values; the map itself is kept without copying
			// until build copies it.
			Internal.checkElementsNotNull(ext);
			this.ext = ext;
			return this;
		}


		public Builder message(FriendCommandMessage message) {
			this.message = message;
			return this;
		}

		@Override
		public NewFriendMessageNotify build() {
			return new NewFriendMessageNotify(message_type, from_id, to_id, content, ext, message, super.buildUnknownFields());
		}
	}

	private static final class ProtoAdapter_NewFriendMessageNotify extends ProtoAdapter<NewFriendMessageNotify> {
		/**
		 * Each ext entry is written as its own tag-5 record holding one key and one value.
		 */
		private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

		public ProtoAdapter_NewFriendMessageNotify() {
			super(FieldEncoding.LENGTH_DELIMITED, NewFriendMessageNotify.class);
		}

		@Override
		public int encodedSize(NewFriendMessageNotify value) {
			// Must list the same fields as encode, and a null field adds 0 bytes. Example: from_id
			// 300 costs 1 key byte plus a 2-byte varint, 3 in all.
			return FriendMessageType.ADAPTER.encodedSizeWithTag(1, value.message_type)
					+ ProtoAdapter.INT64.encodedSizeWithTag(2, value.from_id)
					+ ProtoAdapter.INT64.encodedSizeWithTag(3, value.to_id)
					+ ProtoAdapter.STRING.encodedSizeWithTag(4, value.content)
					+ ext.encodedSizeWithTag(5, value.ext)
					+ FriendCommandMessage.ADAPTER.encodedSizeWithTag(6, value.message)
					+ value.unknownFields().size();
		}

		@Override
		public void encode(ProtoWriter writer, NewFriendMessageNotify value) throws IOException {
			// Fields go out in tag order, and Wire's encodeWithTag writes nothing for a null
			// value, so an unset field costs no bytes.
			FriendMessageType.ADAPTER.encodeWithTag(writer, 1, value.message_type);
			ProtoAdapter.INT64.encodeWithTag(writer, 2, value.from_id);
			ProtoAdapter.INT64.encodeWithTag(writer, 3, value.to_id);
			ProtoAdapter.STRING.encodeWithTag(writer, 4, value.content);
			ext.encodeWithTag(writer, 5, value.ext);
			FriendCommandMessage.ADAPTER.encodeWithTag(writer, 6, value.message);
			writer.writeBytes(value.unknownFields());
		}

		@Override
		public NewFriendMessageNotify decode(ProtoReader reader) throws IOException {
			Builder builder = new Builder();
			// The token marks this message's bounds and must be handed back to endMessage after
			// the loop.
			final long token = reader.beginMessage();
			for (int tag; (tag = reader.nextTag()) != -1; ) {
				switch (tag) {
					case 1: {
						try {
							// A number not defined in FriendMessageType throws instead of
							// returning. The catch keeps it as a varint unknown field on tag 1, so
							// it is written back out and message_type stays null.
							builder.message_type(FriendMessageType.ADAPTER.decode(reader));
						} catch (EnumConstantNotFoundException e) {
							builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
						}
						break;
					}
					case 2: {
						builder.from_id(ProtoAdapter.INT64.decode(reader));
						break;
					}
					case 3: {
						builder.to_id(ProtoAdapter.INT64.decode(reader));
						break;
					}
					case 4: {
						builder.content(ProtoAdapter.STRING.decode(reader));
						break;
					}
					case 5: {
						// Repeated tag-5 records each add entries; a key seen twice keeps the
						// value read last.
						builder.ext.putAll(ext.decode(reader));
						break;
					}
					case 6: {
						// If tag 6 appears more than once, the last copy replaces the earlier ones
						// rather than merging with them.
						builder.message(FriendCommandMessage.ADAPTER.decode(reader));
						break;
					}
					default: {
						FieldEncoding fieldEncoding = reader.peekFieldEncoding();
						builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
						break;
					}
				}
			}
			reader.endMessage(token);
			return builder.build();
		}

		@Override
		public NewFriendMessageNotify redact(NewFriendMessageNotify value) {
			// Only the nested message goes through its own redact; the other fields are kept as
			// they are, and unknown fields are dropped.
			Builder builder = value.newBuilder();
			if (builder.message != null) builder.message = FriendCommandMessage.ADAPTER.redact(builder.message);
			builder.clearUnknownFields();
			return builder.build();
		}
	}

	@Override
	public String toString() {
		// Appends the JSON written by GsonUtil.GSON to the class name.
		return "NewFriendMessageNotify" + GsonUtil.GSON.toJson(this);
	}
}
