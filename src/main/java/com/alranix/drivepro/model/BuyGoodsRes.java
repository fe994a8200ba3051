/*
 * Purchase result: orderId is read by its own name, and buy_success is read into buySuccess.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class BuyGoodsRes {

    public String orderId;
    @SerializedName("buy_success")
    public boolean buySuccess;
}
