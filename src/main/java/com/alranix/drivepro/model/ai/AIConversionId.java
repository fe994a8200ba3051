/*
 * Gson-mapped id paired with an expiry time read from expired_at.
 */
package com.alranix.drivepro.model.ai;

import com.google.gson.annotations.SerializedName;

public class AIConversionId {

    public String id;
    @SerializedName("expired_at")
    public long expiryTime;
}
