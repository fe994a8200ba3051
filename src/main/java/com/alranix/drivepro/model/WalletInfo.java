/*
 * Wallet balances parsed by Gson, where the JSON key "cookie" fills biscuit.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class WalletInfo {

    @SerializedName("add_time")
    public long addTime;

    public float bean; // 豆币

    @SerializedName("cookie")
    public float biscuit; // 饼干
}
