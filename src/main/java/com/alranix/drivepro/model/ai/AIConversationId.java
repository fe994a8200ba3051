/*
 * A conversation id paired with its expired_at time as a long.
 */
package com.alranix.drivepro.model.ai;

import com.google.gson.annotations.SerializedName;

public class AIConversationId {

    public String id;

    @SerializedName("expired_at")
    public long expiryTime;
}
