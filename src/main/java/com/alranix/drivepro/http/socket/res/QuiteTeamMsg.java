/*
 * Carries one id, read from the quqi_id key as a long.
 */
package com.alranix.drivepro.http.socket.res;

import com.google.gson.annotations.SerializedName;

public class QuiteTeamMsg {

    @SerializedName("quqi_id")
    public long quqiId;
}
