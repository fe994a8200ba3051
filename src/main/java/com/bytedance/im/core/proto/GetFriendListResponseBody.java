/*
 * Immutable protobuf message for one page of results: a next cursor, a has-more flag, a repeated
 * list of FriendUserInfo records and a total count. Instances are made through the constructors or
 * the nested Builder, and the private adapter turns them to and from wire bytes. On decode, each
 * known tag goes into a Builder and every other tag is kept as an unknown field, so encode writes
 * it back. Class initialization registers ADAPTER in ResponseBody's adapter map under 2050, which
 * lets ResponseBody decoding hand that extension to this type.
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

public final class GetFriendListResponseBody extends Message<GetFriendListResponseBody, GetFriendListResponseBody.Builder> implements IWireExtensionMsg {
  /**
   * Key of this body in ResponseBody's adapter map; the static block and registerAdapter write the
   * literal 2050, so all three must change together.
   */
  public static final int ResponseBody_EXTENSION_TAG = 2050;
  
  private static final long serialVersionUID = 0L;
  
  /**
   * Static initializers run in textual order, so this adapter exists before the static block
   * stores it and the map never receives null.
   */
  public static final ProtoAdapter<GetFriendListResponseBody> ADAPTER = new ProtoAdapter_GetFriendListResponseBody();
  
  /**
   * Decode leaves an absent field null; neither the constructor nor the adapter fills in these
   * defaults.
   */
  public static final Long DEFAULT_NEXT_CURSOR = 0L;
  
  public static final Boolean DEFAULT_HAS_MORE = false;
  
  public static final Long DEFAULT_TOTAL_COUNT = 0L;
  
  @SerializedName("next_cursor")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long next_cursor;
  
  @SerializedName("has_more")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_more;
  
  @SerializedName("user_list")
  @WireField(
      tag = 3,
      adapter = "com.bytedance.im.core.proto.FriendUserInfo#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<FriendUserInfo> user_list;
  
  @SerializedName("total_count")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long total_count;

  static {
    // Runs once, when the class is first initialized, so ResponseBody can resolve 2050 only after
    // something has loaded this class.
    ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2050, GetFriendListResponseBody.ADAPTER);
  }
  
  public GetFriendListResponseBody(Long next_cursor, Boolean has_more, List<FriendUserInfo> user_list, Long total_count) {
    this(next_cursor, has_more, user_list, total_count, ByteString.EMPTY);
  }

  /**
   * Lets startup code register without relying on class-loading order; calling it again puts the
   * same adapter under the same key.
   */
  public static void registerAdapter(){
    ResponseBody.ProtoAdapter_ResponseBody.adapterMap.put(2050, GetFriendListResponseBody.ADAPTER);
  }

  @Override
  public String toString() {
    // Class name followed by Gson JSON whose keys are the SerializedName values, for example
    // next_cursor and user_list.
    return "GetFriendListResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public GetFriendListResponseBody(Long next_cursor, Boolean has_more, List<FriendUserInfo> user_list, Long total_count, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.next_cursor = next_cursor;
    this.has_more = has_more;
    // Keeps an unmodifiable copy, so later edits to the caller's or builder's list do not reach
    // this message.
    this.user_list = Internal.immutableCopyOf("user_list", user_list);
    this.total_count = total_count;
  }
  
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.next_cursor = this.next_cursor;
    builder.has_more = this.has_more;
    // Gives the builder its own mutable copy, so editing it leaves this message's list unchanged.
    builder.user_list = Internal.copyOf("user_list", this.user_list);
    builder.total_count = this.total_count;
    // Carries unrecognized tags over, so a rebuilt message encodes them again.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  public static final class Builder extends Message.Builder<GetFriendListResponseBody, Builder> {
    public Long next_cursor;
    
    public Boolean has_more;
    
    public List<FriendUserInfo> user_list;
    
    public Long total_count;
    
    public Builder() {
      // Starts with an empty mutable list because decode appends each tag-3 element directly into
      // it.
      this.user_list = Internal.newMutableList();
    }
    
    public Builder has_more(Boolean has_more) {
      this.has_more = has_more;
      return this;
    }
    
    public Builder next_cursor(Long next_cursor) {
      this.next_cursor = next_cursor;
      return this;
    }
    
    public Builder total_count(Long total_count) {
      this.total_count = total_count;
      return this;
    }
    
    public Builder user_list(List<FriendUserInfo> user_list) {
      // Rejects a list that contains a null element; the list is kept by reference until build
      // copies it.
      Internal.checkElementsNotNull(user_list);
      this.user_list = user_list;
      return this;
    }
    
    public GetFriendListResponseBody build() {
      return new GetFriendListResponseBody(this.next_cursor, this.has_more, this.user_list, this.total_count, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_GetFriendListResponseBody extends ProtoAdapter<GetFriendListResponseBody> {
    public ProtoAdapter_GetFriendListResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFriendListResponseBody.class);
    }
    
    public int encodedSize(GetFriendListResponseBody value) {
      // Must add up exactly what encode writes, because an enclosing length-delimited field uses
      // this value as its length prefix; null fields and an empty user_list add zero bytes.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.next_cursor) + ProtoAdapter.BOOL.encodedSizeWithTag(2, value.has_more) + FriendUserInfo.ADAPTER.asRepeated().encodedSizeWithTag(3, value.user_list) + ProtoAdapter.INT64.encodedSizeWithTag(4, value.total_count) + value.unknownFields().size();
    }
    
    public void encode(ProtoWriter writer, GetFriendListResponseBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.next_cursor);
      ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.has_more);
      FriendUserInfo.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.user_list);
      ProtoAdapter.INT64.encodeWithTag(writer, 4, value.total_count);
      // Unknown fields are written last, as the raw bytes gathered during decode.
      writer.writeBytes(value.unknownFields());
    }
    
    public GetFriendListResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        // nextTag returns -1 at the end of this message's bytes.
        if (tag == -1)
          break; 
        switch (tag) {
          case 1:
            builder.next_cursor(ProtoAdapter.INT64.decode(reader));
            continue;
          case 2:
            builder.has_more(ProtoAdapter.BOOL.decode(reader));
            continue;
          case 3:
            // Each tag-3 record holds one FriendUserInfo, so three users arrive as three tag-3
            // records and are rebuilt by three appends in arrival order.
            builder.user_list.add(FriendUserInfo.ADAPTER.decode(reader));
            continue;
          case 4:
            builder.total_count(ProtoAdapter.INT64.decode(reader));
            continue;
        } 
        // Any other tag is read with its raw wire encoding and kept, so a field this class does
        // not declare survives a decode and re-encode.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      } 
      // Closes the scope opened by beginMessage, using the same token.
      reader.endMessage(token);
      return builder.build();
    }
    
    public GetFriendListResponseBody redact(GetFriendListResponseBody value) {
      Builder builder = value.newBuilder();
      // Swaps each FriendUserInfo in the builder's copy for its redacted form; the scalar fields
      // pass through unchanged.
      Internal.redactElements(builder.user_list, FriendUserInfo.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
