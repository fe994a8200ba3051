package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * Carries only the extraction code returned for an encrypted share.
 */
public class EncryptShare {
    @SerializedName("extract_code")
    public String code;//	string	加密码
}
