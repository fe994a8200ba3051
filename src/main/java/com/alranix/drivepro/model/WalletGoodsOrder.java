/*
 * Holds an order for a wallet product. goods_type, is_agreement and order_id map to camel-case
 * fields, and the other fields use their own names.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class WalletGoodsOrder {

    public String agreement;

    public int amount;

    public String charge;

    public int currency;

    @SerializedName("goods_type")
    public int goodsType;

    @SerializedName("is_agreement")
    public boolean isAgreement;

    @SerializedName("order_id")
    public String orderId;

    public float price;

    public String title;
}
