/*
 * One row of an order list, with title mapped into name and price read as a float; getName guards
 * against null.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class PayOrder {
    @SerializedName("title")
    public String name;
    @SerializedName("order_id")
    public String orderId;
    public int amount;
    @SerializedName("currency")
    public int currencyType;
    public int status;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("goods_type")
    public int goodsType;
    @SerializedName("price")
    public float orderPrice;

    public String getName() {
        if (name == null) {
            return "";
        } else {
            return name;
        }
    }

    /**
     * goodsType 1 labels the row a membership order. Any other value labels it a top-up order,
     * including 0 when the key is missing.
     */
    public String getTypeName() {
        if (goodsType == 1) {
            return "会员订单";
        } else {
            return "充值订单";
        }
    }
}
