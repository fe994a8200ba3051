/*
 * Reads the is_in_paradise key into the isEncrypted flag.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CheckIsEncryptedFile {

    @SerializedName("is_in_paradise")
    public boolean isEncrypted;
}
