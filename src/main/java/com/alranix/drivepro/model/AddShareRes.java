/*
 * Serializable result of creating a share: a domain, invite and share URLs, an extract code and an
 * expiry time.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddShareRes implements Serializable {

    public String domain;
    @SerializedName("invite_url")
    public String inviteUrl;
    /**
     * The extract_code key is read into encryptCode.
     */
    @SerializedName("extract_code")
    public String encryptCode;
    @SerializedName("share_url")
    public String shareUrl;
    @SerializedName("expired_time")
    public long expireTime;

}
