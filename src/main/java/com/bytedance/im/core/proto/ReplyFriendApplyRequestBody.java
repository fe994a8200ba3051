/*
 * Holds a repeated int64 user_id list, an optional int32 attitude, a string-to-string ext map and
 * a repeated int64 from_user_ids list, and converts them to and from protobuf bytes with Wire.
 * Loading the class puts ADAPTER under 2049 in RequestBody.ProtoAdapter_RequestBody.adapterMap,
 * and registerAdapter repeats that put, so the outer request adapter can look this body up by that
 * number. Decoding fills a Builder field by field. Encoding writes tags 1 to 4 in order, then the
 * unknown fields.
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
import java.util.Map;

import okio.ByteString;

public final class ReplyFriendApplyRequestBody extends Message<ReplyFriendApplyRequestBody, ReplyFriendApplyRequestBody.Builder> implements IWireExtensionMsg {
   public static final ProtoAdapter<ReplyFriendApplyRequestBody> ADAPTER;
   public static final Integer DEFAULT_ATTITUDE = 0;
   /**
    * Equals the key used with adapterMap in the static block and in registerAdapter, which both
    * write the literal 2049 instead of this constant. Changing one value without the others would
    * make them disagree.
    */
   public static final int RequestBody_EXTENSION_TAG = 2049;
   private static final long serialVersionUID = 0L;
   @SerializedName("user_id")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED,
      tag = 1
   )
   public final List<Long> user_id;
   @SerializedName("attitude")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      tag = 2
   )
   public final Integer attitude;
   @SerializedName("ext")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      tag = 3
   )
   public final Map<String, String> ext;
   @SerializedName("from_user_ids")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED,
      tag = 4
   )
   public final List<Long> from_user_ids;

   static {
      ADAPTER = new ReplyFriendApplyRequestBody.ProtoAdapter_ReplyFriendApplyRequestBody();
      // Runs once when the class is initialized, so the map entry exists as soon as anything uses
      // this class.
      RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2049, ADAPTER);
   }

   public ReplyFriendApplyRequestBody(List<Long> userId, Integer attitude, Map<String, String> ext, List<Long> fromUserIds) {
      this(userId, attitude, ext, fromUserIds, ByteString.EMPTY);
   }

   public ReplyFriendApplyRequestBody(List<Long> userId, Integer attitude, Map<String, String> ext, List<Long> fromUserIds, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.user_id = Internal.immutableCopyOf("user_id", userId);
      this.attitude = attitude;
      // ext gets the same null check and unmodifiable copy as the two lists. attitude is stored as
      // given and may be null.
      this.ext = Internal.immutableCopyOf("ext", ext);
      this.from_user_ids = Internal.immutableCopyOf("from_user_ids", fromUserIds);
   }

   public static void registerAdapter() {
      // Calling this static method forces class initialization, which runs the static block. The
      // put here then overwrites the entry with the same adapter, so repeated calls are harmless.
      RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2049, ADAPTER);
   }

   public ReplyFriendApplyRequestBody.Builder newBuilder() {
      ReplyFriendApplyRequestBody.Builder builder = new ReplyFriendApplyRequestBody.Builder();
      builder.user_id = Internal.copyOf("user_id", this.user_id);
      builder.attitude = this.attitude;
      // ext and both lists are copied into mutable containers so builder edits stay off this
      // message. attitude, an immutable Integer, is shared.
      builder.ext = Internal.copyOf("ext", this.ext);
      builder.from_user_ids = Internal.copyOf("from_user_ids", this.from_user_ids);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ReplyFriendApplyRequestBody");
      return sb.append(GsonUtil.GSON.toJson(this)).toString();
   }

   private static final class ProtoAdapter_ReplyFriendApplyRequestBody extends ProtoAdapter<ReplyFriendApplyRequestBody> {
      private final ProtoAdapter<Map<String, String>> ext;

      public ProtoAdapter_ReplyFriendApplyRequestBody() {
         super(FieldEncoding.LENGTH_DELIMITED, ReplyFriendApplyRequestBody.class);
         ProtoAdapter<String> adapter = ProtoAdapter.STRING;
         // One map adapter is built per adapter instance and reused. It treats each map entry as a
         // nested key/value record.
         this.ext = ProtoAdapter.newMapAdapter(adapter, adapter);
      }

      public ReplyFriendApplyRequestBody decode(ProtoReader reader) throws IOException {
         ReplyFriendApplyRequestBody.Builder builder = new ReplyFriendApplyRequestBody.Builder();

         long beginMessage;
         for(beginMessage = reader.beginMessage(); true; beginMessage = beginMessage) {
            int nextTag = reader.nextTag();
            // nextTag returns -1 once the message ends. The nesting below dispatches tags 1 to 4
            // and keeps every other tag as an unknown field.
            if (nextTag != -1) {
               if (nextTag != 1) {
                  if (nextTag != 2) {
                     if (nextTag != 3) {
                        if (nextTag != 4) {
                           FieldEncoding encoding = reader.peekFieldEncoding();
                           builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
                        } else {
                           // As with user_id, each tag-4 record adds one id in arrival order.
                           builder.from_user_ids.add(ProtoAdapter.INT64.decode(reader));
                        }
                     } else {
                        // Each tag-3 record decodes to a one-entry map that is merged in. If a key
                        // arrives twice, the later value replaces the earlier one.
                        builder.ext.putAll(this.ext.decode(reader));
                     }
                  } else {
                     // A second tag-2 record overwrites the first, so the last attitude wins.
                     builder.attitude(ProtoAdapter.INT32.decode(reader));
                  }
               } else {
                  builder.user_id.add(ProtoAdapter.INT64.decode(reader));
               }
            } else {
               reader.endMessage(beginMessage);
               return builder.build();
            }
         }
      }

      public void encode(ProtoWriter writer, ReplyFriendApplyRequestBody body) throws IOException {
         ProtoAdapter<Long> adapter = ProtoAdapter.INT64;
         adapter.asRepeated().encodeWithTag(writer, 1, body.user_id);
         // A null attitude writes nothing, so an unset attitude is absent from the bytes rather
         // than sent as 0.
         ProtoAdapter.INT32.encodeWithTag(writer, 2, body.attitude);
         // The map adapter writes one tag-3 record per entry, and an empty map writes none.
         this.ext.encodeWithTag(writer, 3, body.ext);
         adapter.asRepeated().encodeWithTag(writer, 4, body.from_user_ids);
         writer.writeBytes(body.unknownFields());
      }

      public int encodedSize(ReplyFriendApplyRequestBody body) {
         ProtoAdapter<Long> adapter = ProtoAdapter.INT64;
         // Sums the same four tagged fields and the unknown bytes that encode writes, so the
         // reported size matches the written bytes.
         return adapter.asRepeated().encodedSizeWithTag(1, body.user_id) + ProtoAdapter.INT32.encodedSizeWithTag(2, body.attitude) + this.ext.encodedSizeWithTag(3, body.ext) + adapter.asRepeated().encodedSizeWithTag(4, body.from_user_ids) + body.unknownFields().size();
      }

      public ReplyFriendApplyRequestBody redact(ReplyFriendApplyRequestBody body) {
         ReplyFriendApplyRequestBody.Builder builder = body.newBuilder();
         // No field holds a nested message, so only the unknown fields are cleared and all values
         // survive redaction.
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReplyFriendApplyRequestBody, ReplyFriendApplyRequestBody.Builder> {
      public Integer attitude;
      public Map<String, String> ext;
      public List<Long> from_user_ids;
      public List<Long> user_id;

      public Builder() {
         // Both lists and the map start empty and mutable so decode can add to them directly.
         // attitude starts as null.
         this.user_id = Internal.newMutableList();
         this.ext = Internal.newMutableMap();
         this.from_user_ids = Internal.newMutableList();
      }

      public ReplyFriendApplyRequestBody build() {
         return new ReplyFriendApplyRequestBody(this.user_id, this.attitude, this.ext, this.from_user_ids, super.buildUnknownFields());
      }

      public ReplyFriendApplyRequestBody.Builder attitude(Integer attitude) {
         this.attitude = attitude;
         return this;
      }

      public ReplyFriendApplyRequestBody.Builder ext(Map<String, String> ext) {
         // Rejects null keys or values, then keeps the caller's map without copying; build makes
         // the immutable copy. The two list setters below follow the same rule.
         Internal.checkElementsNotNull(ext);
         this.ext = ext;
         return this;
      }

      public ReplyFriendApplyRequestBody.Builder from_user_ids(List<Long> fromUserIds) {
         Internal.checkElementsNotNull(fromUserIds);
         this.from_user_ids = fromUserIds;
         return this;
      }

      public ReplyFriendApplyRequestBody.Builder user_id(List<Long> userId) {
         Internal.checkElementsNotNull(userId);
         this.user_id = userId;
         return this;
      }
   }
}
