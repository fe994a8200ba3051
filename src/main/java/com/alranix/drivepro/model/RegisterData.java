/*
 * Maps a registration reply: passport_id, session_key and personal_quqi_id into passportId,
 * sessionKey and personalQuqiId.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class RegisterData {
    @SerializedName("passport_id")
    public long passportId;
    @SerializedName("session_key")
    public String sessionKey;
    @SerializedName("personal_quqi_id")
    public long personalQuqiId;
}
