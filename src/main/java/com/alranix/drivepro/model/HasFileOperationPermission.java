/*
 * Carries a single boolean read from the is_allow key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * 文件操作权限
 */
public class HasFileOperationPermission {
    @SerializedName("is_allow")
    public boolean isAllow;
}
