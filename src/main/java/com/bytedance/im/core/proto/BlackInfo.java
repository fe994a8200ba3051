/*
 * Carries a 64-bit user id under tag 1 and a string-to-string map under tag 2, converting both to
 * and from protobuf bytes. The map is frozen in the constructor and copied into a mutable map by
 * newBuilder. The adapter writes the map as key/value entries and rebuilds it on decode by merging
 * them into the builder's map. Unknown tags are kept and written back after the known fields.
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

public final class BlackInfo extends Message<BlackInfo, BlackInfo.Builder> {
  public static final ProtoAdapter<BlackInfo> ADAPTER = new ProtoAdapter_BlackInfo();

  private static final long serialVersionUID = 0L;

  public static final Long DEFAULT_USER_ID = 0L;

  @SerializedName("user_id")
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long user_id;

  @SerializedName("ext")
  @WireField(
      tag = 2,
      keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final Map<String, String> ext;

  public BlackInfo(Long user_id, Map<String, String> ext) {
    this(user_id, ext, ByteString.EMPTY);
  }

  public BlackInfo(Long user_id, Map<String, String> ext, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.user_id = user_id;
    // Immutable copy, so edits to the builder's map after build do not reach this message; user_id
    // is an immutable Long and is taken as given.
    this.ext = Internal.immutableCopyOf("ext", ext);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.user_id = this.user_id;
    builder.ext = Internal.copyOf("ext", this.ext);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "BlackInfo" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<BlackInfo, Builder> {
    public Long user_id;

    public Map<String, String> ext;

    public Builder() {
      // The map starts empty, not null, so decode can merge entries straight into it; user_id
      // stays null until set.
      this.ext = Internal.newMutableMap();
    }

    public Builder user_id(Long user_id) {
      this.user_id = user_id;
      return this;
    }

    public Builder ext(Map<String, String> ext) {
      // Rejects null keys or values. The map is kept by reference until build copies it.
      Internal.checkElementsNotNull(ext);
      this.ext = ext;
      return this;
    }

    @Override
    public BlackInfo build() {
      return new BlackInfo(this.user_id, this.ext, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BlackInfo extends ProtoAdapter<BlackInfo> {
    /**
     * Built once per adapter and used for tag 2 in encodedSize, encode and decode alike.
     */
    private final ProtoAdapter<Map<String, String>> ext = ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.STRING);

    ProtoAdapter_BlackInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, BlackInfo.class);
    }

    @Override
    public int encodedSize(BlackInfo value) {
      // A null user_id and an empty map each add zero bytes, matching encode, which writes nothing
      // for them.
      return ProtoAdapter.INT64.encodedSizeWithTag(1, value.user_id) + ext.encodedSizeWithTag(2, value.ext) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BlackInfo value) throws IOException {
      ProtoAdapter.INT64.encodeWithTag(writer, 1, value.user_id);
      ext.encodeWithTag(writer, 2, value.ext);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BlackInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.user_id(ProtoAdapter.INT64.decode(reader)); break;
          // Each tag 2 occurrence holds one entry, and putAll merges it in, so a key seen twice
          // keeps the later value: "a"→"1" then "a"→"2" leaves "a"→"2".
          case 2: builder.ext.putAll(ext.decode(reader)); break;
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
    public BlackInfo redact(BlackInfo value) {
      // Keeps both fields and only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
