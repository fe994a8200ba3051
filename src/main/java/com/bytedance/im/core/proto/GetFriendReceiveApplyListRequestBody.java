/*
 * Immutable protobuf message for a paged query made of a cursor and limit, a status number, a
 * MessageDirection and four boolean options. Callers build it through the constructors or the
 * nested Builder, and the private adapter encodes and decodes it field by field, with tags 1 to 8
 * in declaration order. Decoding routes each known tag through a Builder setter. Unrecognized
 * tags, and direction numbers with no MessageDirection constant, are kept as unknown fields so
 * they are written back on encode. Class initialization registers ADAPTER in RequestBody's adapter
 * map under 2048, so RequestBody decoding can dispatch that extension here.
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

public final class GetFriendReceiveApplyListRequestBody extends Message<GetFriendReceiveApplyListRequestBody, GetFriendReceiveApplyListRequestBody.Builder> implements IWireExtensionMsg {
  /**
   * Key of this body in RequestBody's adapter map; the static block and registerAdapter use the
   * literal 2048, so all three must stay equal.
   */
  public static final int RequestBody_EXTENSION_TAG = 2048;
  
  private static final long serialVersionUID = 0L;
  
  /**
   * Declared before the static block, and static initializers run in textual order, so the map
   * registration never stores null.
   */
  public static final ProtoAdapter<GetFriendReceiveApplyListRequestBody> ADAPTER = new ProtoAdapter_GetFriendReceiveApplyListRequestBody();
  
  /**
   * None of the DEFAULT_ values are applied by the constructor, the Builder or decode; an absent
   * field stays null.
   */
  public static final Long DEFAULT_CURSOR = 0L;
  
  public static final Long DEFAULT_LIMIT = 0L;
  
  public static final Boolean DEFAULT_GET_TOTAL_COUNT = false;
  
  public static final Integer DEFAULT_STATUS = Integer.valueOf(0);
  
  /**
   * A missing or unrecognized direction decodes to null, not to this constant, so code that reads
   * direction has to handle null itself.
   */
  public static final MessageDirection DEFAULT_DIRECTION = MessageDirection.OLDER;
  
  public static final Boolean DEFAULT_NEED_READ_INDEX = false;
  
  public static final Boolean DEFAULT_NEED_UNREAD_COUNT = false;
  
  public static final Boolean DEFAULT_WITH_USER_PROFILE = false;
  
  @SerializedName("cursor")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long cursor;
  
  @SerializedName("limit")
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long limit;
  
  @SerializedName("get_total_count")
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean get_total_count;
  
  /**
   * Encoded as a protobuf int32 varint; a negative number sign-extends to 64 bits and takes ten
   * bytes on the wire.
   */
  @SerializedName("status")
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer status;
  
  /**
   * Decode keeps numbers that have no MessageDirection constant as unknown tag-5 data rather than
   * failing the whole message.
   */
  @SerializedName("direction")
  @WireField(
      tag = 5,
      adapter = "com.bytedance.im.core.proto.MessageDirection#ADAPTER"
  )
  public final MessageDirection direction;
  
  @SerializedName("need_read_index")
  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean need_read_index;
  
  @SerializedName("need_unread_count")
  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean need_unread_count;
  
  @SerializedName("with_user_profile")
  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean with_user_profile;

  static {
    // Runs once at first class initialization, so RequestBody can resolve 2048 only after this
    // class has been loaded.
    RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2048, GetFriendReceiveApplyListRequestBody.ADAPTER);
  }
  
  public GetFriendReceiveApplyListRequestBody(Long cursor, Long limit, Boolean get_total_count, Integer status, MessageDirection direction, Boolean need_read_index, Boolean need_unread_count, Boolean with_user_profile) {
    this(cursor, limit, get_total_count, status, direction, need_read_index, need_unread_count, with_user_profile, ByteString.EMPTY);
  }

  /**
   * Registers explicitly for callers that cannot depend on class-loading order; repeated calls put
   * the same adapter under the same key.
   */
  public static void registerAdapter(){
    RequestBody.ProtoAdapter_RequestBody.adapterMap.put(2048, GetFriendReceiveApplyListRequestBody.ADAPTER);
  }

  @Override
  public String toString() {
    // Class name followed by Gson JSON keyed by the SerializedName values.
    return "GetFriendReceiveApplyListRequestBody" + GsonUtil.GSON.toJson(this);
  }

  /**
   * Every field is a boxed primitive or an enum, all immutable in Java, so the fields are assigned
   * directly with no copying.
   */
  public GetFriendReceiveApplyListRequestBody(Long cursor, Long limit, Boolean get_total_count, Integer status, MessageDirection direction, Boolean need_read_index, Boolean need_unread_count, Boolean with_user_profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.cursor = cursor;
    this.limit = limit;
    this.get_total_count = get_total_count;
    this.status = status;
    this.direction = direction;
    this.need_read_index = need_read_index;
    this.need_unread_count = need_unread_count;
    this.with_user_profile = with_user_profile;
  }
  
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.cursor = this.cursor;
    builder.limit = this.limit;
    builder.get_total_count = this.get_total_count;
    builder.status = this.status;
    builder.direction = this.direction;
    builder.need_read_index = this.need_read_index;
    builder.need_unread_count = this.need_unread_count;
    builder.with_user_profile = this.with_user_profile;
    // Copies unrecognized tags into the builder, so a message rebuilt from it still encodes them.
    builder.addUnknownFields(unknownFields());
    return builder;
  }
  
  /**
   * Every field starts null and no setter validates its input, so build accepts any combination,
   * including an entirely empty message.
   */
  public static final class Builder extends Message.Builder<GetFriendReceiveApplyListRequestBody, Builder> {
    public Long cursor;
    
    public Long limit;
    
    public Boolean get_total_count;
    
    public Integer status;
    
    public MessageDirection direction;
    
    public Boolean need_read_index;
    
    public Boolean need_unread_count;
    
    public Boolean with_user_profile;
    
    public Builder cursor(Long cursor) {
      this.cursor = cursor;
      return this;
    }
    
    public Builder direction(MessageDirection direction) {
      this.direction = direction;
      return this;
    }
    
    public Builder get_total_count(Boolean get_total_count) {
      this.get_total_count = get_total_count;
      return this;
    }
    
    public Builder limit(Long limit) {
      this.limit = limit;
      return this;
    }
    
    public Builder need_read_index(Boolean need_read_index) {
      this.need_read_index = need_read_index;
      return this;
    }
    
    public Builder need_unread_count(Boolean need_unread_count) {
      this.need_unread_count = need_unread_count;
      return this;
    }
    
    public Builder status(Integer status) {
      this.status = status;
      return this;
    }
    
    public Builder with_user_profile(Boolean with_user_profile) {
      this.with_user_profile = with_user_profile;
      return this;
    }
    
    /**
     * Collects any unknown fields that decode added into the ByteString the message keeps.
     */
    public GetFriendReceiveApplyListRequestBody build() {
      return new GetFriendReceiveApplyListRequestBody(this.cursor, this.limit, this.get_total_count, this.status, this.direction, this.need_read_index, this.need_unread_count, this.with_user_profile, super.buildUnknownFields());
    }
  }
  
  private static final class ProtoAdapter_GetFriendReceiveApplyListRequestBody extends ProtoAdapter<GetFriendReceiveApplyListRequestBody> {
    public ProtoAdapter_GetFriendReceiveApplyListRequestBody() {
      super(FieldEncoding.LENGTH_DELIMITED, GetFriendReceiveApplyListRequestBody.class);
    }
    
    public int encodedSize(GetFriendReceiveApplyListRequestBody value) {
      // Has to match encode byte for byte, because enclosing messages use it as the length prefix;
      // null fields add zero bytes, and unknown fields add their raw length.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.cursor) + ProtoAdapter.INT64.encodedSizeWithTag(2, value.limit) + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.get_total_count) + ProtoAdapter.INT32.encodedSizeWithTag(4, value.status) + MessageDirection.ADAPTER.encodedSizeWithTag(5, value.direction) + ProtoAdapter.BOOL.encodedSizeWithTag(6, value.need_read_index) + ProtoAdapter.BOOL.encodedSizeWithTag(7, value.need_unread_count) + ProtoAdapter.BOOL.encodedSizeWithTag(8, value.with_user_profile) + value.unknownFields().size();
    }
    
    public void encode(ProtoWriter writer, GetFriendReceiveApplyListRequestBody value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.cursor);
      ProtoAdapter.INT64.encodeWithTag(writer, 2, value.limit);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.get_total_count);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.status);
      // Writes the enum's number as a varint under tag 5; a null direction writes nothing.
      MessageDirection.ADAPTER.encodeWithTag(writer, 5, value.direction);
      ProtoAdapter.BOOL.encodeWithTag(writer, 6, value.need_read_index);
      ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.need_unread_count);
      ProtoAdapter.BOOL.encodeWithTag(writer, 8, value.with_user_profile);
      // Unknown fields come after the eight declared ones, as the raw bytes saved during decode.
      writer.writeBytes(value.unknownFields());
    }
    
    public GetFriendReceiveApplyListRequestBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      while (true) {
        int tag = reader.nextTag();
        // -1 marks the end of this message's bytes.
        if (tag == -1)
          break; 
        switch (tag) {
          case 1:
            builder.cursor(ProtoAdapter.INT64.decode(reader));
            continue;
          case 2:
            builder.limit(ProtoAdapter.INT64.decode(reader));
            continue;
          case 3:
            builder.get_total_count(ProtoAdapter.BOOL.decode(reader));
            continue;
          case 4:
            builder.status(ProtoAdapter.INT32.decode(reader));
            continue;
          case 5:
            // The adapter throws for a number that no MessageDirection constant carries.
            try {
              builder.direction(MessageDirection.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // Takes e.value as the number that was read; it is stored as a tag-5 varint while
              // direction stays null, so encode still writes the original number back through
              // unknownFields.
              builder.addUnknownField(tag, FieldEncoding.VARINT, Long.valueOf((long)e.value));
            } 
            continue;
          case 6:
            builder.need_read_index(ProtoAdapter.BOOL.decode(reader));
            continue;
          case 7:
            builder.need_unread_count(ProtoAdapter.BOOL.decode(reader));
            continue;
          case 8:
            builder.with_user_profile(ProtoAdapter.BOOL.decode(reader));
            continue;
        } 
        // Any other tag is read with its raw wire encoding and stored under the same tag, so a
        // field this class does not declare survives a decode and re-encode.
        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
        builder.addUnknownField(tag, fieldEncoding, value);
      } 
      // Closes the scope opened by beginMessage with the matching token.
      reader.endMessage(token);
      return builder.build();
    }
    
    public GetFriendReceiveApplyListRequestBody redact(GetFriendReceiveApplyListRequestBody value) {
      Builder builder = value.newBuilder();
      // No declared field is redacted here, so only the unknown fields are removed; all eight
      // declared values are kept.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
