/*
 * Defines an immutable protobuf message for one page of a list: repeated BlackUserInfo entries, a
 * next cursor, a has-more flag and a total count, plus the bytes of any unrecognised tags. The
 * private adapter decodes by appending one element per tag-1 record and setting the scalar fields,
 * then builds. Encoding writes the elements in list order, then the scalars, then the unknown
 * bytes. The list is held as an immutable copy in the message and as a mutable list in any
 * Builder, so building and editing never share storage.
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

public final class GetBlackListResponseBody extends Message<GetBlackListResponseBody, GetBlackListResponseBody.Builder> {
  public static final ProtoAdapter<GetBlackListResponseBody> ADAPTER = new ProtoAdapter_GetBlackListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * The DEFAULT_ values are not applied by build; unset scalars stay null and are not encoded.
   */
  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_TOTAL_COUNT = 0L;

  /**
   * Each element goes on the wire as its own tag-1 record, so the number of tag-1 records equals
   * the list size.
   */
  @SerializedName("black_user_list")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.BlackUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<BlackUserInfo> black_user_list;

  @SerializedName("next_cursor")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;

  @SerializedName("has_more")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;

  @SerializedName("total_count")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long total_count;

  public GetBlackListResponseBody(List<BlackUserInfo> black_user_list, Long next_cursor, Boolean has_more, Long total_count) {
    this(black_user_list, next_cursor, has_more, total_count, ByteString.EMPTY);
  }

  public GetBlackListResponseBody(List<BlackUserInfo> black_user_list, Long next_cursor, Boolean has_more, Long total_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The copy is unmodifiable, so neither the caller's list nor a builder's later changes can
    // alter this message.
    this.black_user_list = Internal.immutableCopyOf("black_user_list", black_user_list);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    this.total_count = total_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // A mutable copy is needed here because redact edits the builder's list in place.
    builder.black_user_list = Internal.copyOf("black_user_list", this.black_user_list);
    builder.next_cursor = this.next_cursor;
    builder.has_more = this.has_more;
    builder.total_count = this.total_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "GetBlackListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<GetBlackListResponseBody, Builder> {
    public List<BlackUserInfo> black_user_list;

    public Long next_cursor;

    public Boolean has_more;

    public Long total_count;

    public Builder() {
      // An empty mutable list lets decode call add directly, and a message built without any users
      // ends up with an empty list rather than null.
      this.black_user_list = Internal.newMutableList();
    }

    public Builder black_user_list(List<BlackUserInfo> black_user_list) {
      // Throws if the list or any element is null. The reference is kept as is until build copies
      // it.
      Internal.checkElementsNotNull(black_user_list);
      this.black_user_list = black_user_list;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder total_count(Long total_count) {
      this.total_count = total_count;
      return this;
    }

    @Override
    public GetBlackListResponseBody build() {
      return new GetBlackListResponseBody(this.black_user_list, this.next_cursor, this.has_more, this.total_count, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetBlackListResponseBody extends ProtoAdapter<GetBlackListResponseBody> {
    ProtoAdapter_GetBlackListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetBlackListResponseBody.class);
    }

    @Override
    public int encodedSize(GetBlackListResponseBody value) {
      // Each element adds its own key, length prefix and body, so three users produce three tag-1
      // records. An empty list adds 0, as do null scalars.
      return BlackUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(1, value.black_user_list) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.next_cursor) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_more) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.total_count) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetBlackListResponseBody value) throws IOException {
      BlackUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.black_user_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_more);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetBlackListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Elements are appended in the order their records arrive, so the decoded list keeps the
          // wire order.
          case 1: builder.black_user_list.add(BlackUserInfo.ADAPTER.decode(reader)); break;
          case 2: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.total_count(ProtoAdapter.INT64.decode(reader)); break;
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
    public GetBlackListResponseBody redact(GetBlackListResponseBody value) {
      Builder builder = value.newBuilder();
      // Each element in the builder's list is replaced with its redacted form from BlackUserInfo's
      // adapter, which relies on the mutable copy made by newBuilder.
      Internal.redactElements(builder.black_user_list, BlackUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
