/*
 * Holds a repeated list of FailedInfo messages under tag 1 and converts it to and from protobuf
 * bytes with the Wire library. ADAPTER is created once in the static block. It decodes by filling
 * a Builder and calling build, and it encodes the list followed by any kept unknown fields.
 * newBuilder and Builder.build move data in both directions, copying the list so each message
 * stays immutable.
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

public final class RemoveUserFromBlackResponseBody extends Message<RemoveUserFromBlackResponseBody, RemoveUserFromBlackResponseBody.Builder> {
   public static final ProtoAdapter<RemoveUserFromBlackResponseBody> ADAPTER;
   private static final long serialVersionUID = 0L;
   @SerializedName("failed_info")
   @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.FailedInfo#ADAPTER",
      label = WireField.Label.REPEATED
   )
   public final List<FailedInfo> failed_info;

   static {
      ADAPTER = new RemoveUserFromBlackResponseBody.ProtoAdapter_RemoveUserFromBlackResponseBody();
   }

   public RemoveUserFromBlackResponseBody(List<FailedInfo> failedInfo) {
      this(failedInfo, ByteString.EMPTY);
   }

   public RemoveUserFromBlackResponseBody(List<FailedInfo> failedInfo, ByteString unknownFields) {
      super(ADAPTER, unknownFields);
      // immutableCopyOf throws on a null list and stores an unmodifiable copy, so later edits to
      // the caller's or builder's list do not reach this message.
      this.failed_info = Internal.immutableCopyOf("failed_info", failedInfo);
   }

   public RemoveUserFromBlackResponseBody.Builder newBuilder() {
      RemoveUserFromBlackResponseBody.Builder builder = new RemoveUserFromBlackResponseBody.Builder();
      // copyOf gives the builder its own mutable list, so adding to builder.failed_info never
      // changes this instance.
      builder.failed_info = Internal.copyOf("failed_info", this.failed_info);
      builder.addUnknownFields(this.unknownFields());
      return builder;
   }

   public String toString() {
      StringBuilder sb = new StringBuilder();
      sb.append("RemoveUserFromBlackResponseBody");
      return sb.append(GsonUtil.GSON.toJson(this)).toString();
   }

   private static final class ProtoAdapter_RemoveUserFromBlackResponseBody extends ProtoAdapter<RemoveUserFromBlackResponseBody> {
      public ProtoAdapter_RemoveUserFromBlackResponseBody() {
         super(FieldEncoding.LENGTH_DELIMITED, RemoveUserFromBlackResponseBody.class);
      }

      public RemoveUserFromBlackResponseBody decode(ProtoReader reader) throws IOException {
         RemoveUserFromBlackResponseBody.Builder builder = new RemoveUserFromBlackResponseBody.Builder();

         long beginMessage;
         for(beginMessage = reader.beginMessage(); true; beginMessage = beginMessage) {
            int nextTag = reader.nextTag();
            // A value of -1 means no fields remain. endMessage closes the message with the token
            // from beginMessage, and build then turns the collected fields into the immutable
            // message.
            if (nextTag == -1) {
               reader.endMessage(beginMessage);
               return builder.build();
            }

            // Any tag other than 1 is read by the raw adapter for its wire encoding and kept as an
            // unknown field, so encode writes it back out unchanged.
            if (nextTag != 1) {
               FieldEncoding encoding = reader.peekFieldEncoding();
               builder.addUnknownField(nextTag, encoding, encoding.rawProtoAdapter().decode(reader));
            } else {
               // Each tag-1 record holds one FailedInfo, appended in arrival order, so two records
               // give a list of two.
               builder.failed_info.add(FailedInfo.ADAPTER.decode(reader));
            }
         }
      }

      public void encode(ProtoWriter writer, RemoveUserFromBlackResponseBody body) throws IOException {
         // Each element is written as its own tag-1 record, and an empty list writes nothing.
         // Unknown fields go last.
         FailedInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, body.failed_info);
         writer.writeBytes(body.unknownFields());
      }

      public int encodedSize(RemoveUserFromBlackResponseBody body) {
         // Must equal the bytes encode writes: the tagged list plus the raw unknown-field bytes.
         return FailedInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, body.failed_info) + body.unknownFields().size();
      }

      public RemoveUserFromBlackResponseBody redact(RemoveUserFromBlackResponseBody body) {
         RemoveUserFromBlackResponseBody.Builder builder = body.newBuilder();
         // Each FailedInfo is replaced by its redacted form through its own adapter, and unknown
         // fields are dropped before rebuilding.
         Internal.redactElements(builder.failed_info, FailedInfo.ADAPTER);
         builder.clearUnknownFields();
         return builder.build();
      }
   }

   public static final class Builder extends com.squareup.wire.Message.Builder<RemoveUserFromBlackResponseBody, RemoveUserFromBlackResponseBody.Builder> {
      public List<FailedInfo> failed_info;

      public Builder() {
         // Starts empty and mutable so decode can append without a null check.
         this.failed_info = Internal.newMutableList();
      }

      public RemoveUserFromBlackResponseBody build() {
         return new RemoveUserFromBlackResponseBody(this.failed_info, super.buildUnknownFields());
      }

      /**
       * Rejects null elements, then keeps the caller's list itself rather than a copy. build makes
       * the immutable copy.
       */
      public RemoveUserFromBlackResponseBody.Builder failed_info(List<FailedInfo> failedInfo) {
         Internal.checkElementsNotNull(failedInfo);
         this.failed_info = failedInfo;
         return this;
      }
   }
}
