/*
 * Carries one nested Profile under tag 1 as a protobuf response and converts it to and from wire
 * bytes. Instances are immutable; newBuilder copies the profile and the unknown bytes into a
 * Builder, and build returns a new instance. The private adapter sizes and writes the single
 * field, then the unknown bytes. It decodes tags into a Builder and keeps unrecognised ones, and
 * its redact removes unknown fields after redacting the profile.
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

public final class SetUserProfileResponseBody extends Message<SetUserProfileResponseBody, SetUserProfileResponseBody.Builder> {
  public static final ProtoAdapter<SetUserProfileResponseBody> ADAPTER = new ProtoAdapter_SetUserProfileResponseBody();

  private static final long serialVersionUID = 0L;

  @SerializedName("profile")
  @WireField(
      tag = 1,
      adapter = "com.bytedance.im.core.proto.Profile#ADAPTER"
  )
  public final Profile profile;

  public SetUserProfileResponseBody(Profile profile) {
    // Starts with no unknown fields, so only tag 1 is written when present.
    this(profile, ByteString.EMPTY);
  }

  public SetUserProfileResponseBody(Profile profile, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.profile = profile;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.profile = this.profile;
    // Copying unknown bytes keeps tags this class does not model through a builder round trip.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public String toString() {
    return "SetUserProfileResponseBody" + GsonUtil.GSON.toJson(this);
  }

  public static final class Builder extends Message.Builder<SetUserProfileResponseBody, Builder> {
    public Profile profile;

    public Builder() {
    }

    public Builder profile(Profile profile) {
      this.profile = profile;
      return this;
    }

    @Override
    public SetUserProfileResponseBody build() {
      return new SetUserProfileResponseBody(this.profile, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_SetUserProfileResponseBody extends ProtoAdapter<SetUserProfileResponseBody> {
    ProtoAdapter_SetUserProfileResponseBody() {
      super(FieldEncoding.LENGTH_DELIMITED, SetUserProfileResponseBody.class);
    }

    @Override
    public int encodedSize(SetUserProfileResponseBody value) {
      // Size of the tagged profile, or 0 when it is null, plus the raw unknown bytes; encode
      // writes exactly these.
      return Profile.ADAPTER.encodedSizeWithTag(1, value.profile) + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, SetUserProfileResponseBody value) throws IOException {
      Profile.ADAPTER.encodeWithTag(writer, 1, value.profile);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public SetUserProfileResponseBody decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends at -1. A duplicate tag 1 overwrites the earlier profile instead of merging
      // with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.profile(Profile.ADAPTER.decode(reader)); break;
          default: {
            // Other tags are decoded raw by their wire encoding and kept as unknown fields.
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
    public SetUserProfileResponseBody redact(SetUserProfileResponseBody value) {
      Builder builder = value.newBuilder();
      // The null check skips redaction when the profile is absent.
      if (builder.profile != null) builder.profile = Profile.ADAPTER.redact(builder.profile);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
