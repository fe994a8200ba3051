/*
 * One priced option of an item, read by Gson from keys such as normal_current_price and
 * vip_current_price, or built directly through either constructor.
 */
package com.alranix.drivepro.model.goodsDetail;

import com.google.gson.annotations.SerializedName;

public class GoodsSubAttr {

    public String getDescribe() {
        return describe;
    }

    /**
     * Builds an entry with a name, a list price and a sale price; vipPrice, ids and the int flags
     * stay 0 or null.
     */
    public GoodsSubAttr(String name, float originalPrice, float price, boolean canBuy) {
        this.name = name;
        this.originalPrice = originalPrice;
        this.price = price;
        this.canBuy = canBuy;
    }

    /**
     * BannerGoodsDetail.getGoodsSubAttr uses this as its fallback with (0, 0, true); name and
     * originalPrice stay null and 0.
     */
    public GoodsSubAttr(float price, float vipPrice, boolean canBuy) {
        this.price = price;
        this.vipPrice = vipPrice;
        this.canBuy = canBuy;
    }

    @SerializedName("period_name")
    public String name;

    @SerializedName("sku_id")
    public String attrId;

    @SerializedName("goods_id")
    public String goodsId;

    @SerializedName("original_price")
    public float originalPrice;

    @SerializedName("normal_current_price")
    public float price;

    @SerializedName("vip_current_price")
    public float vipPrice;

    @SerializedName("can_buy")
    public boolean canBuy;

    /**
     * describe has no SerializedName and matches a key of the same name; getDescribe may return
     * null.
     */
    public String describe;

    @SerializedName("currency_type")
    public int purchaseType;

    @SerializedName("sell_target")
    public int sellTarget;

    @SerializedName("is_trial")
    public int isTrial;
}
