/*
 * Describes one wallet product parsed by Gson, with prices as floats and counts as ints. The key
 * "variable" fills customAmount and "show_price" fills showPrice.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class WalletGoods {

    public int amount;

    public String couponId;

    public float couponPrice;

    @SerializedName("variable")
    public int customAmount;

    public int giveaway;

    public int id;

    public float price;

    public int renewable; // 是否能续费

    @SerializedName("show_price")
    public float showPrice;

    public int unit; //货币单位

    public String vipName;

    public String title;
}
