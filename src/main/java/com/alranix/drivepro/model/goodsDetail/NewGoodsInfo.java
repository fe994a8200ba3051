/*
 * Read-only view of one item option: Gson fills the private fields, and the class has no setters
 * or field-setting constructor, so values come only from the parsed JSON.
 */
package com.alranix.drivepro.model.goodsDetail;

import com.google.gson.annotations.SerializedName;

public class NewGoodsInfo {

    public long getExpireTime() {
        return expireTime;
    }

    public String getExpireTimeStr() {
        return expireTimeStr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        // Joins goods_name and sku_name with no separator, and a null part becomes the text null;
        // for example, name "Plan" and skuName null give "Plannull".
        return name + skuName;
    }

    public float getPrice() {
        return price;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public float getVipPrice() {
        return vipPrice;
    }

    public boolean isCanBuy() {
        return canBuy;
    }


    @SerializedName("goods_id")
    private String id;

    @SerializedName("goods_name")
    private String name;

    @SerializedName("sku_name")
    private String skuName;

    @SerializedName("period_name")
    private String expireTimeStr;

    /**
     * period_num lands in expireTime and period_name in expireTimeStr; the number is kept as a
     * long with no unit conversion.
     */
    @SerializedName("period_num")
    private long expireTime;

    @SerializedName("normal_current_price")
    private float price;

    @SerializedName("vip_current_price")
    private float vipPrice;

    @SerializedName("sku_id")
    private String skuId;

    @SerializedName("can_buy")
    private boolean canBuy;
}
