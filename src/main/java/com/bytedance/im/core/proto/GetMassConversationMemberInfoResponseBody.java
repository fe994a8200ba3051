/*
 * Defines an immutable Wire protobuf response body carrying a map from int64 keys to MemberInfo
 * values. The nested adapter keeps a single map adapter built from INT64 and MemberInfo.ADAPTER.
 * encode, encodedSize and decode all use it under tag 1, and unknown fields are written after it.
 * Decoding merges every tag-1 entry into the Builder's map, and build wraps that map in an
 * immutable copy.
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

public final class GetMassConversationMemberInfoResponseBody extends Message<GetMassConversationMemberInfoResponseBody, GetMassConversationMemberInfoResponseBody.Builder> {
  public static final ProtoAdapter<GetMassConversationMemberInfoResponseBody> ADAPTER = new ProtoAdapter_GetMassConversationMemberInfoResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Each map entry travels as a separate tag-1 record holding its key and value. When a key
   * repeats on the wire, the later value wins.
   */
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.MemberInfo#ADAPTER",
      keyAdapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("member_infos")
  public final Map<Long, MemberInfo> member_infos;

  public GetMassConversationMemberInfoResponseBody(Map<Long, MemberInfo> member_infos) {
    this(member_infos, ByteString.EMPTY);
  }

  @Override public String toString(){
  return "GetMassConversationMemberInfoResponseBody"+GsonUtil.GSON.toJson(this);
  }
  public GetMassConversationMemberInfoResponseBody(Map<Long, MemberInfo> member_infos,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // A null map is rejected here; the stored copy is immutable.
    this.member_infos = Internal.immutableCopyOf("member_infos", member_infos);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets a mutable copy, so edits do not reach this message; unknown fields are
    // carried over.
    builder.member_infos = Internal.copyOf("member_infos", member_infos);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_GetMassConversationMemberInfoResponseBody extends ProtoAdapter<GetMassConversationMemberInfoResponseBody> {
    /**
     * Created once with the adapter instance and shared by encodedSize, encode and decode.
     */
    private final ProtoAdapter<Map<Long, MemberInfo>> member_infos = ProtoAdapter.newMapAdapter(ProtoAdapter.INT64, MemberInfo.ADAPTER);

    public ProtoAdapter_GetMassConversationMemberInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetMassConversationMemberInfoResponseBody.class);
    }

    @Override
    public int encodedSize(GetMassConversationMemberInfoResponseBody value) {
      // An empty map adds 0 bytes, so a message with no entries and no unknown fields encodes to
      // zero bytes.
      return member_infos.encodedSizeWithTag(1, value.member_infos) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetMassConversationMemberInfoResponseBody value)
        throws IOException {
      member_infos.encodeWithTag(writer, 1, value.member_infos);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetMassConversationMemberInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each record decodes to a one-entry map that is merged in with putAll, so a repeated
          // key overwrites the earlier value.
          case 1: builder.member_infos.putAll(member_infos.decode(reader)); break;
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public GetMassConversationMemberInfoResponseBody redact(
        GetMassConversationMemberInfoResponseBody value) {
      Builder builder = value.newBuilder();
      // Each MemberInfo value is redacted by its own adapter. Keys stay as they are, and unknown
      // fields are then dropped.
      Internal.redactElements(builder.member_infos, MemberInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<GetMassConversationMemberInfoResponseBody, Builder> {
    public Map<Long, MemberInfo> member_infos;

    public Builder() {
      // Starts with an empty mutable map so decode can merge entries without a null check.
      member_infos = Internal.newMutableMap();
    }

    public Builder member_infos(Map<Long, MemberInfo> member_infos) {
      // Throws on a null key or value. The map is kept by reference until build copies it.
      Internal.checkElementsNotNull(member_infos);
      this.member_infos = member_infos;
      return this;
    }

    @Override
    public GetMassConversationMemberInfoResponseBody build() {
      return new GetMassConversationMemberInfoResponseBody(member_infos, super.buildUnknownFields());
    }
  }
}
