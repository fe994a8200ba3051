/*
 * Maps passport_id, quqi_id, session_key and login_way from a login reply; type and isRegistered
 * have no annotation, so they bind to keys of the same name.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class LoginData {
    @SerializedName("passport_id")
    public long passportId;
    @SerializedName("quqi_id")
    public long quqiId;
    @SerializedName("session_key")
    public String sessionKey;
    @SerializedName("login_way")
    public String loginWay;
    public int type;
    public boolean isRegistered;
}
