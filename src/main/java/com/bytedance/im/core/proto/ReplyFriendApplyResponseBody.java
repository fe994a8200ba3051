/*
 * Holds a repeated FailedInfo list under tag 1 and a map from int64 keys to string values under
 * tag 2, and converts them to and from protobuf bytes with Wire. Loading the class puts ADAPTER
 * under 2049 in ResponseBody.ProtoAdapter_ResponseBody.adapterMap. That map is separate from the
 * request-side map, which uses the same number. Decoding fills a Builder and calls build. Encoding
 * writes both fields, then the unknown fields.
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

public final class ReplyFriendApplyResponseBody extends Message<ReplyFriendApplyResponseBody, ReplyFriendApplyResponseBody.Builder> implements IWireExtensionMsg {
   public static final ProtoAdapter<ReplyFriendApplyResponseBody> ADAPTER;
   /**
    * Matches the literal 2049 used in the static block and in registerAdapter.
    */
   public static final int ResponseBody_EXTENSION_TAG = 2049;
   private static final long serialVersionUID = 0L;
   @SerializedName("FailedInfos")
   @WireField(
      adapter = "com.bytedance.im.core.proto.FailedInfo#ADAPTER",
      label = WireField.Label.REPEATED,
      tag = 1
   )
   public final List<FailedInfo> FailedInfos;
   @SerializedName("apply_ids")
   @WireField(
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64",
      tag = 2
   )
   public final Map<Long, String> apply_ids;

   static {
      ADAPTER = new ReplyFriendApplyResponseBody.ProtoAdapter_ReplyFriendApplyResponseBody();
      ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2049, ADAPTER);
   }

   public ReplyFriendApplyResponseBody(List<FailedInfo> failedInfos, Map<Long, String> applyIds) {
      this(failedInfos, applyIds, ByteString.EMPTY);
   }

   public ReplyFriendApplyResponseBody(List<FailedInfo> failedInfos, Map<Long, String> applyIds, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      this.FailedInfos = Internal.immutableCopyOf("FailedInfos", failedInfos);
      // Both containers are null-checked and stored as unmodifiable copies.
      this.apply_ids = Internal.immutableCopyOf("apply_ids", applyIds);
   }

   public static void registerAdapter() {
      // Does the same put as the static block. Repeating it still leaves one entry for 2049,
      // pointing to the same adapter.
      ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2049, ADAPTER);
   }

   public ReplyFriendApplyResponseBody.Builder newBuilder() {
      ReplyFriendApplyResponseBody.Builder builder = new ReplyFriendApplyResponseBody.Builder();
      builder.FailedInfos = Internal.copyOf("FailedInfos", this.FailedInfos);
      builder.apply_ids = Internal.copyOf("apply_ids", this.apply_ids);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("ReplyFriendApplyResponseBody");
      return sb.append(GsonUtil.GSON.toJson(this)).toString();
   }

   private static final class ProtoAdapter_ReplyFriendApplyResponseBody extends ProtoAdapter<ReplyFriendApplyResponseBody> {
      private final ProtoAdapter<Map<Long, String>> apply_ids;

      public ProtoAdapter_ReplyFriendApplyResponseBody() {
         super(FieldEncoding.LENGTH_DELIMITED, ReplyFriendApplyResponseBody.class);
         // Keys are read and written as int64 and values as strings. Each map entry becomes its
         // own tag-2 record.
         this.apply_ids = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, ProtoAdapter.STRING);
      }

      public ReplyFriendApplyResponseBody decode(ProtoReader reader) throws IOException {
         ReplyFriendApplyResponseBody.Builder builder = new ReplyFriendApplyResponseBody.Builder();

         long beginMessage;
         for(beginMessage = reader.beginMessage(); true; beginMessage = beginMessage) {
            int nextTag = reader.nextTag();
            if (nextTag == -1) {
               reader.endMessage(beginMessage);
               return builder.build();
            }

            // Tags other than 1 and 2 are kept as unknown fields so a re-encode writes them back.
            if (nextTag != 1) {
               if (nextTag != 2) {
                  FieldEncoding encoding = reader.peekFieldEncoding();
                  builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
               } else {
                  // Each tag-2 record adds one entry. If a key repeats, the later value replaces
                  // the earlier one, so two records with key 5 leave a single entry.
                  builder.apply_ids.putAll(this.apply_ids.decode(reader));
               }
            } else {
               // Each tag-1 record is one nested FailedInfo, appended in order.
               builder.FailedInfos.add(FailedInfo.ADAPTER.decode(reader));
            }
         }
      }

      public void encode(ProtoWriter writer, ReplyFriendApplyResponseBody body) throws IOException {
         FailedInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, body.FailedInfos);
         this.apply_ids.encodeWithTag(writer, 2, body.apply_ids);
         writer.writeBytes(body.unknownFields());
      }

      public int encodedSize(ReplyFriendApplyResponseBody body) {
         // Must match encode: the list records, the map records and the raw unknown bytes.
         return FailedInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, body.FailedInfos) + this.apply_ids.encodedSizeWithTag(2, body.apply_ids) + body.unknownFields().size();
      }

      public ReplyFriendApplyResponseBody redact(ReplyFriendApplyResponseBody body) {
         ReplyFriendApplyResponseBody.Builder builder = body.newBuilder();
         // FailedInfo entries are redacted through their own adapter. The map holds only numbers
         // and strings and is kept as it is.
         Internal.redactElements(builder.FailedInfos, FailedInfo.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<ReplyFriendApplyResponseBody, ReplyFriendApplyResponseBody.Builder> {
      public Map<Long, String> apply_ids;
      public List<FailedInfo> FailedInfos;

      public Builder() {
         this.FailedInfos = Internal.newMutableList();
         // Start empty and mutable so decode can add entries directly.
         this.apply_ids = Internal.newMutableMap();
      }

      public ReplyFriendApplyResponseBody build() {
         return new ReplyFriendApplyResponseBody(this.FailedInfos, this.apply_ids, super.buildUnknownFields());
      }

      public ReplyFriendApplyResponseBody.Builder FailedInfos(List<FailedInfo> failedInfos) {
         Internal.checkElementsNotNull(failedInfos);
         this.FailedInfos = failedInfos;
         return this;
      }

      public ReplyFriendApplyResponseBody.Builder apply_ids(Map<Long, String> applyIds) {
         // Rejects null keys or values, then keeps the caller's map without copying; build copies
         // it.
         Internal.checkElementsNotNull(applyIds);
         this.apply_ids = applyIds;
         return this;
      }
   }
}
