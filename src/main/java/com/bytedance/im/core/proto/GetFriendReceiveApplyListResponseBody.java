/*
 * Defines an immutable Wire protobuf message holding one page of received friend applications: a
 * cursor, a has-more flag, a list of ApplyUserInfo entries and three counters. Messages come from
 * the public constructors or from the nested adapter's decode, which fills a Builder tag by tag
 * and then calls build; newBuilder copies a message back into a Builder for edits. The adapter
 * writes tags 1 to 6 in order and then any unknown fields kept from decoding, and encodedSize sums
 * the same parts so the two stay in step. The static initializer and registerAdapter both put
 * ADAPTER into ResponseBody's adapterMap under key 2048.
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

public final class GetFriendReceiveApplyListResponseBody extends Message<GetFriendReceiveApplyListResponseBody, GetFriendReceiveApplyListResponseBody.Builder> implements IWireExtensionMsg {
  /**
   * Key under which this body's adapter is stored in ResponseBody's adapterMap; the static block
   * and registerAdapter write the literal 2048, so a change must be made in all three places.
   */
  public static final int ResponseBody_EXTENSION_TAG = 2048;

  public static final ProtoAdapter<GetFriendReceiveApplyListResponseBody> ADAPTER = new ProtoAdapter_GetFriendReceiveApplyListResponseBody();

  private static final long serialVersionUID = 0L;

  /**
   * Zero-value defaults for the optional scalars; build does not substitute them, so a field never
   * set stays null in the message.
   */
  public static final Long DEFAULT_NEXT_CURSOR = 0L;

  public static final Boolean DEFAULT_HAS_MORE = false;

  public static final Long DEFAULT_TOTAL_COUNT = 0L;

  public static final Long DEFAULT_READ_INDEX = 0L;

  public static final Long DEFAULT_UNREAD_COUNT = 0L;

  static {
    // Runs once, on first use of this class. registerAdapter repeats the same put, and because
    // calling it also triggers this initializer, the second put just replaces 2048 with the same
    // adapter.
    com.bytedance.im.core.proto.ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2048, ADAPTER);
  }

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("next_cursor")
  public final Long next_cursor;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  @SerializedName("has_more")
  public final Boolean has_more;

  /**
   * Each tag-3 record on the wire adds one element. The constructor stores an immutable copy, so
   * the list cannot be changed through the message.
   */
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.ApplyUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName("user_list")
  public final List<ApplyUserInfo> user_list;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("total_count")
  public final Long total_count;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("read_index")
  public final Long read_index;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  @SerializedName("unread_count")
  public final Long unread_count;

  public GetFriendReceiveApplyListResponseBody(Long next_cursor, Boolean has_more,
      List<ApplyUserInfo> user_list, Long total_count, Long read_index, Long unread_count) {
    // For freshly built messages: no unknown fields are carried, so encoding writes only tags 1 to
    // 6.
    this(next_cursor, has_more, user_list, total_count, read_index, unread_count, ByteString.EMPTY);
  }

  public static void registerAdapter() {
    com.bytedance.im.core.proto.ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2048, ADAPTER);
  }

  @Override
  public String toString() {
    // Serializes through Gson using the @SerializedName keys, prefixed with the class name.
    return "GetFriendReceiveApplyListResponseBody"+ GsonUtil.GSON.toJson(this);
  }

  public GetFriendReceiveApplyListResponseBody(Long next_cursor, Boolean has_more,
      List<ApplyUserInfo> user_list, Long total_count, Long read_index, Long unread_count,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    // A null list is rejected here. The other fields are stored as given and may be null.
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.total_count = total_count;
    this.read_index = read_index;
    this.unread_count = unread_count;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.next_cursor = next_cursor;
    builder.has_more = has_more;
    // The builder gets a mutable copy, so edits to it never reach this message. Unknown fields are
    // carried over, so a rebuilt message writes them again.
    builder.user_list = Internal.copyOf("user_list", user_list);
    builder.total_count = total_count;
    builder.read_index = read_index;
    builder.unread_count = unread_count;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  private static final class ProtoAdapter_GetFriendReceiveApplyListResponseBody extends ProtoAdapter<GetFriendReceiveApplyListResponseBody> {
    public ProtoAdapter_GetFriendReceiveApplyListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFriendReceiveApplyListResponseBody.class);
    }

    @Override
    public int encodedSize(GetFriendReceiveApplyListResponseBody value) {
      // Must count exactly what encode writes; a null field adds 0. Example: only has_more=true
      // set gives one key byte (tag 2, varint) plus one value byte, 2 bytes in all.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.next_cursor)
          + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more)
          + ApplyUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list)
          + ProtoAdapter.INT64.encodedSizeWithTag(4, value.total_count)
          + ProtoAdapter.INT64.encodedSizeWithTag(5, value.read_index)
          + ProtoAdapter.INT64.encodedSizeWithTag(6, value.unread_count)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetFriendReceiveApplyListResponseBody value)
        throws IOException {
      // Null fields are skipped; unknown fields go last as the raw bytes kept from decoding.
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      ApplyUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_count);
      ProtoAdapter.INT64.encodeWithTag(writer, 5, value.read_index);
      ProtoAdapter.INT64.encodeWithTag(writer, 6, value.unread_count);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetFriendReceiveApplyListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The begin/end token pair bounds this length-delimited body, so nextTag returns -1 at its
      // end rather than at the end of an enclosing stream.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.next_cursor(ProtoAdapter.INT64.decode(reader)); break;
          case 2: builder.has_more(ProtoAdapter.BOOL.decode(reader)); break;
          // Elements are appended in wire order. A repeated scalar tag overwrites the earlier
          // value instead.
          case 3: builder.user_list.add(ApplyUserInfo.ADAPTER.decode(reader)); break;
          case 4: builder.total_count(ProtoAdapter.INT64.decode(reader)); break;
          case 5: builder.read_index(ProtoAdapter.INT64.decode(reader)); break;
          case 6: builder.unread_count(ProtoAdapter.INT64.decode(reader)); break;
          // Tags this schema does not know are read by their wire type and kept, so a decode then
          // encode round trip preserves them.
          default: {
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      reader.endMessage(token);
      // No field is required, so build does not throw; absent fields come out null.
      return builder.build();
    }

    @Override
    public GetFriendReceiveApplyListResponseBody redact(
        GetFriendReceiveApplyListResponseBody value) {
      Builder builder = value.newBuilder();
      // Each ApplyUserInfo is redacted by its own adapter and unknown fields are dropped. The
      // scalar fields are kept unchanged.
      Internal.redactElements(builder.user_list, ApplyUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable staging object whose public fields may be set directly or through the chained setters;
   * build snapshots them into a message.
   */
  public static final class Builder extends Message.Builder<GetFriendReceiveApplyListResponseBody, Builder> {
    public Long next_cursor;

    public Boolean has_more;

    public List<ApplyUserInfo> user_list;

    public Long total_count;

    public Long read_index;

    public Long unread_count;

    public Builder() {
      // Starts with an empty mutable list so decode can append elements without a null check.
      user_list = Internal.newMutableList();
    }

    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }

    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }

    public Builder read_index(Long read_index) {
      this.read_index = read_index;
      return this;
    }

    public Builder total_count(Long total_count) {
      this.total_count = total_count;
      return this;
    }

    public Builder unread_count(Long unread_count) {
      this.unread_count = unread_count;
      return this;
    }

    public Builder user_list(List<ApplyUserInfo> user_list) {
      // Throws if any element is null. The list is then kept by reference, so changes made to it
      // before build are included.
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }

    @Override
    public GetFriendReceiveApplyListResponseBody build() {
      return new GetFriendReceiveApplyListResponseBody(next_cursor, has_more, user_list, total_count, read_index, unread_count, super.buildUnknownFields());
    }
  }
}
