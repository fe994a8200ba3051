package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Only the first four fields have explicit keys; url, cacheKey, index, chapterIndex and size are
 * matched by field name.
 */
public class EncryptedInfo {

    @SerializedName("expired_time")
    public long expiredTime;

    @SerializedName("encrypted_key")
    public String encryptedKey;

    @SerializedName("is_encrypted")
    public boolean isEncrypted;

    @SerializedName("channel_type")
    public int channelType;

    public String url;
    public String cacheKey;//缓存key
    public int index;
    public int chapterIndex;
    public long size;
}
