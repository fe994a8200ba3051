/*
 * Carries one flag read from the JSON key is_exist; it is false when the key is missing.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class IsExistRes {

    @SerializedName("is_exist")
    public boolean isExist;
}
