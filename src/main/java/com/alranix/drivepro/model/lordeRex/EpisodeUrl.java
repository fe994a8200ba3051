/*
 * Gson target for an episode's playback address together with its encryption details: a flag, a
 * key, an algorithm name and the encrypted size.
 */
package com.alranix.drivepro.model.lordeRex;

import com.google.gson.annotations.SerializedName;

public class EpisodeUrl {

    @SerializedName("is_encrypted")
    public boolean isEncrypted;

    public String url;

    public long size;

    @SerializedName("encrypted_key")
    public String encryptedKey;

    @SerializedName("encrypted_alg")
    public String encryptedAlg;

    @SerializedName("encrypted_size")
    public long encryptedSize;

    /**
     * episodeId has no SerializedName, so it maps from a key named episodeId.
     */
    public long episodeId;

    @SerializedName("expired_time")
    public long expiredTime;
}
