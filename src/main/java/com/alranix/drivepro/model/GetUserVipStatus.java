/*
 * Pairs a user's passport id, kept as a string, with a VIP type code.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class GetUserVipStatus {
    @SerializedName("passport_id")
    public String passportId;   //用户标识
    @SerializedName("vip_type")
    public int vipType;      //会员类型
}
