/*
 * Holds a required int64 to_user_id under tag 1 and a string-to-string ext map under tag 2, and
 * converts them to and from protobuf bytes with Wire. Loading the class puts ADAPTER under 2046 in
 * RequestBody.ProtoAdapter_RequestBody.adapterMap, and registerAdapter repeats that put. Decoding
 * collects fields in a Builder whose build requires to_user_id, so bytes without tag 1 fail to
 * decode.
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

public final class SendFriendApplyRequestBody extends Message<SendFriendApplyRequestBody, SendFriendApplyRequestBody.Builder> implements IWireExtensionMsg {
   public static final ProtoAdapter<SendFriendApplyRequestBody> ADAPTER;
   public static final Long DEFAULT_TO_USER_ID = 0L;
   /**
    * Same number as the literal used in the static block and in registerAdapter.
    */
   public static final int RequestBody_EXTENSION_TAG = 2046;
   private static final long serialVersionUID = 0L;
   @SerializedName("to_user_id")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REQUIRED,
      tag = 1
   )
   public final Long to_user_id;
   @SerializedName("ext")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 2
   )
   public final Map<String, String> ext;

   static {
      ADAPTER = new SendFriendApplyRequestBody.ProtoAdapter_SendFriendApplyRequestBody();
      RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2046, ADAPTER);
   }

   public SendFriendApplyRequestBody(Long toUserId, Map<String, String> ext) {
      this(toUserId, ext, ByteString.EMPTY);
   }

   public SendFriendApplyRequestBody(Long toUserId, Map<String, String> ext, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // The constructors store to_user_id as given. Only Builder.build checks that it is present.
      this.to_user_id = toUserId;
      this.ext = Internal.immutableCopyOf("ext", ext);
   }

   public static void registerAdapter() {
      RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2046, ADAPTER);
   }

   public SendFriendApplyRequestBody.Builder newBuilder() {
      SendFriendApplyRequestBody.Builder builder = new SendFriendApplyRequestBody.Builder();
      builder.to_user_id = this.to_user_id;
      // The map is copied into a mutable one. to_user_id, an immutable Long, is shared.
      builder.ext = Internal.copyOf("ext", this.ext);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("SendFriendApplyRequestBody");
      return sb.append(GsonUtil.GSON.toJson(this)).toString();
   }

   private static final class ProtoAdapter_SendFriendApplyRequestBody extends ProtoAdapter<SendFriendApplyRequestBody> {
      private final ProtoAdapter<Map<String, String>> ext;

      public ProtoAdapter_SendFriendApplyRequestBody() {
         super(FieldEncoding.LENGTH_DELIMITED, SendFriendApplyRequestBody.class);
         ProtoAdapter<String> adapter = ProtoAdapter.STRING;
         this.ext = ProtoAdapter.newMapAdapter(adapter, adapter);
      }

      public SendFriendApplyRequestBody decode(ProtoReader reader) throws IOException {
         SendFriendApplyRequestBody.Builder builder = new SendFriendApplyRequestBody.Builder();

         long beginMessage;
         for(beginMessage = reader.beginMessage(); true; beginMessage = beginMessage) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
               reader.endMessage(beginMessage);
               return builder.build();
            }

            if (nextTag != 1) {
               if (nextTag != 2) {
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
               } else {
                  // Each tag-2 record is one entry merged into the map. If a key repeats, the
                  // later value is kept.
                  builder.ext.putAll(this.ext.decode(reader));
               }
            } else {
               // A second tag-1 record overwrites the first, so the last value wins.
               builder.to_user_id(ProtoAdapter.INT64.decode(reader));
            }
         }
      }

      public void encode(ProtoWriter writer, SendFriendApplyRequestBody body) throws IOException {
         // INT64 uses varint encoding, so small ids take few bytes while negative ones take ten.
         ProtoAdapter.INT64.encodeWithTag(writer, 1, body.to_user_id);
         this.ext.encodeWithTag(writer, 2, body.ext);
         writer.writeBytes(body.unknownFields());
      }

      public int encodedSize(SendFriendApplyRequestBody body) {
         // Must match encode: tag 1, each ext entry and the unknown bytes.
         return ProtoAdapter.INT64.encodedSizeWithTag(1, body.to_user_id) + this.ext.encodedSizeWithTag(2, body.ext) + body.unknownFields().size();
      }

      public SendFriendApplyRequestBody redact(SendFriendApplyRequestBody body) {
         SendFriendApplyRequestBody.Builder builder = body.newBuilder();
         // There are no nested messages here, so redaction only drops the unknown fields.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<SendFriendApplyRequestBody, SendFriendApplyRequestBody.Builder> {
      public Map<String, String> ext;
      public Long to_user_id;

      public Builder() {
         // to_user_id starts as null and must be set before build. ext starts empty and mutable.
         this.ext = Internal.newMutableMap();
      }

      public SendFriendApplyRequestBody build() {
         Long toUserId = this.to_user_id;
         // to_user_id is the only required field. When it is null, missingRequiredFields builds an
         // exception naming it and build throws it, which also makes decode fail for input that
         // lacks tag 1.
         if (toUserId != null) {
            return new SendFriendApplyRequestBody(this.to_user_id, this.ext, super.buildUnknownFields());
         } else {
            throw Internal.missingRequiredFields(toUserId, "to_user_id");
         }
      }

      public SendFriendApplyRequestBody.Builder ext(Map<String, String> ext) {
         // Rejects null keys or values, then keeps the caller's map itself; build takes the
         // immutable copy.
         Internal.checkElementsNotNull(ext);
         this.ext = ext;
         return this;
      }

      public SendFriendApplyRequestBody.Builder to_user_id(Long toUserId) {
         this.to_user_id = toUserId;
         return this;
      }
   }
}
