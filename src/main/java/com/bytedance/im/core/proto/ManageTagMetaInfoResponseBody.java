/*
 * Holds the reply to a tag metadata management call as an immutable Wire protobuf message with
 * three lists: add results (field 1), and 64-bit tag ids whose delete failed (field 2) or whose
 * update failed (field 3). The nested adapter turns a message into bytes and back. Decoding fills
 * a Builder and ends with build, while newBuilder goes the other way so a message can be edited.
 * Wire fields this class does not recognize are kept in unknownFields, so a decode-then-encode
 * round trip keeps them.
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

public final class ManageTagMetaInfoResponseBody extends Message<ManageTagMetaInfoResponseBody, ManageTagMetaInfoResponseBody.Builder> {
  private static final long serialVersionUID = 0L;

  /**
   * Single shared codec, also handed to the superclass constructor so the message can encode
   * itself.
   */
  public static final ProtoAdapter<ManageTagMetaInfoResponseBody> ADAPTER = new ProtoAdapter_ManageTagMetaInfoResponseBody();

  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.AddUserCustomTagMetaInfoResult#ADAPTER",
      label = WireField.Label.REPEATED
  )
  @SerializedName("add_results")
  public final List<AddUserCustomTagMetaInfoResult> add_results;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  @SerializedName("delete_failed_tag_ids")
  public final List<Long> delete_failed_tag_ids;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64",
      label = WireField.Label.REPEATED
  )
  @SerializedName("update_failed_tag_ids")
  public final List<Long> update_failed_tag_ids;

  public ManageTagMetaInfoResponseBody(List<AddUserCustomTagMetaInfoResult> add_results, List<Long> delete_failed_tag_ids, List<Long> update_failed_tag_ids) {
    this(add_results, delete_failed_tag_ids, update_failed_tag_ids, ByteString.EMPTY);
  }

  /**
   * Each list goes through immutableCopyOf, so later changes to the caller's or a builder's list
   * do not change this message, and a null list is rejected rather than stored.
   */
  public ManageTagMetaInfoResponseBody(List<AddUserCustomTagMetaInfoResult> add_results, List<Long> delete_failed_tag_ids, List<Long> update_failed_tag_ids, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.add_results = Internal.immutableCopyOf("add_results", add_results);
    this.delete_failed_tag_ids = Internal.immutableCopyOf("delete_failed_tag_ids", delete_failed_tag_ids);
    this.update_failed_tag_ids = Internal.immutableCopyOf("update_failed_tag_ids", update_failed_tag_ids);
  }

  @Override
  public Builder newBuilder() {
    // The builder gets mutable copies of the lists, so adding to them leaves this message
    // untouched; unknown fields are carried over so they survive a rebuild.
    Builder builder = new Builder();
    builder.add_results = Internal.copyOf("add_results", add_results);
    builder.delete_failed_tag_ids = Internal.copyOf("delete_failed_tag_ids", delete_failed_tag_ids);
    builder.update_failed_tag_ids = Internal.copyOf("update_failed_tag_ids", update_failed_tag_ids);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    // Renders the fields as JSON through the shared Gson instance, keyed by the SerializedName
    // names and prefixed with the class name.
    return "ManageTagMetaInfoResponseBody" + GsonUtil.GSON.toJson(this);
  }

  private static final class ProtoAdapter_ManageTagMetaInfoResponseBody extends ProtoAdapter<ManageTagMetaInfoResponseBody> {
    public ProtoAdapter_ManageTagMetaInfoResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, ManageTagMetaInfoResponseBody.class);
    }

    @Override
    public int encodedSize(ManageTagMetaInfoResponseBody value) {
      // Sum of the tagged sizes of every list element plus the raw unknown bytes; an empty list
      // adds 0. This must match what encode writes, because an enclosing message's length prefix
      // is computed from it.
      return AddUserCustomTagMetaInfoResult.ADAPTER.asRepeated().encodedSizeWithTag(1, value.add_results)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(2, value.delete_failed_tag_ids)
          + ProtoAdapter.INT64.asRepeated().encodedSizeWithTag(3, value.update_failed_tag_ids)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, ManageTagMetaInfoResponseBody value) throws IOException {
      AddUserCustomTagMetaInfoResult.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.add_results);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 2, value.delete_failed_tag_ids);
      ProtoAdapter.INT64.asRepeated().encodeWithTag(writer, 3, value.update_failed_tag_ids);
      // Unknown fields are written last and verbatim, after the known fields in tag order.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public ManageTagMetaInfoResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. Each occurrence of tag 1, 2 or 3
      // appends one element, so wire order is kept: tag 2 values 10 then 20 give
      // delete_failed_tag_ids [10, 20].
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.add_results.add(AddUserCustomTagMetaInfoResult.ADAPTER.decode(reader)); break;
          case 2: builder.delete_failed_tag_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          case 3: builder.update_failed_tag_ids.add(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            // Any other tag is read with the raw adapter for its wire type and stored rather than
            // dropped, so fields unknown to this class survive re-encoding.
            FieldEncoding fieldEncoding = reader.peekFieldEncoding();
            Object value = fieldEncoding.rawProtoAdapter().decode(reader);
            builder.addUnknownField(tag, fieldEncoding, value);
          }
        }
      }
      // endMessage must be paired with the token from beginMessage so the reader ends up
      // positioned after this message.
      reader.endMessage(token);
      return builder.build();
    }

    @Override
    public ManageTagMetaInfoResponseBody redact(ManageTagMetaInfoResponseBody value) {
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.add_results, AddUserCustomTagMetaInfoResult.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  /**
   * Mutable assembly point for decode and newBuilder; the lists start empty, never null, so decode
   * can append without checks.
   */
  public static final class Builder extends Message.Builder<ManageTagMetaInfoResponseBody, Builder> {
    public List<AddUserCustomTagMetaInfoResult> add_results;

    public List<Long> delete_failed_tag_ids;

    public List<Long> update_failed_tag_ids;

    public Builder() {
      add_results = Internal.newMutableList();
      delete_failed_tag_ids = Internal.newMutableList();
      update_failed_tag_ids = Internal.newMutableList();
    }

    public Builder add_results(List<AddUserCustomTagMetaInfoResult> add_results) {
      // Rejects a list with null elements; the list is stored as given and only copied when build
      // runs.
      Internal.checkElementsNotNull(add_results);
      this.add_results = add_results;
      return this;
    }

    public Builder delete_failed_tag_ids(List<Long> delete_failed_tag_ids) {
      Internal.checkElementsNotNull(delete_failed_tag_ids);
      this.delete_failed_tag_ids = delete_failed_tag_ids;
      return this;
    }

    public Builder update_failed_tag_ids(List<Long> update_failed_tag_ids) {
      Internal.checkElementsNotNull(update_failed_tag_ids);
      this.update_failed_tag_ids = update_failed_tag_ids;
      return this;
    }

    @Override
    public ManageTagMetaInfoResponseBody build() {
      return new ManageTagMetaInfoResponseBody(add_results, delete_failed_tag_ids, update_failed_tag_ids, super.buildUnknownFields());
    }
  }
}
