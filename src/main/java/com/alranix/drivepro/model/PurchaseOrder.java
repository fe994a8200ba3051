/*
 * Holds a purchase quote: order id, bean amounts, a balance flag, the cookie amount and its
 * exchange rate to beans, a VIP flag, prices and an award multiple; only the cookie fields are
 * renamed.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class PurchaseOrder {
    public String orderId;
    public float payBean;
    public boolean balanceEnough;
    @SerializedName("cookie")
    public float biscuit;
    @SerializedName("cookieBeanExchangeRate")
    public int biscuitBeanExchangeRate;
    public float bean;
    public int isVip;
    public float payPrice;
    public float payPriceUsedBean;
    @SerializedName("exchangeAwardMultiple")
    public int exchangeAwardMultiple;
}
