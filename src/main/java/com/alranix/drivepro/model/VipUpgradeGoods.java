/*
 * Holds the goods and SKU ids for a VIP upgrade together with current_vip_obj read as an int,
 * exposed through getters only.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class VipUpgradeGoods {

    @SerializedName("current_vip_obj")
    private int vipId;

    @SerializedName("goods_id")
    private String goodsId;

    @SerializedName("sku_id")
    private String skuId;

    public String getGoodsId() {
        return goodsId;
    }

    public String getSkuId() {
        return skuId;
    }

    public int getVipId() {
        return vipId;
    }
}
