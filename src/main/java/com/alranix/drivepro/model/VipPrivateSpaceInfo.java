/*
 * Carries one private-space setting parsed by Gson: the VIP object id as a string, its numeric
 * config_value and the VIP name, exposed through getters only.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

/**
 * 描述: 私有空间
 */

public class VipPrivateSpaceInfo {
    @SerializedName("vip_obj_id")
    private String id;

    @SerializedName("config_value")
    private int value;

    @SerializedName("vip_obj_name")
    private String vipName;

    public String getId() {
        return id;
    }

    public int getValue() {
        return value;
    }

    public String getVipName() {
        return vipName;
    }
}
