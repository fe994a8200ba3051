/*
 * Gson maps a banner item's JSON keys onto these public fields, and the getters hand back a
 * non-null value when a key was absent, so callers can use the results directly.
 */
package com.alranix.drivepro.model.goodsDetail;

import com.google.gson.annotations.SerializedName;

public class BannerGoodsDetail {

    public String getIconUrl() {
        // Unlike getName, this writes the empty string back into the field, so later direct reads
        // of iconUrl are non-null too.
        if (iconUrl == null) {
            iconUrl = "";
        }
        return iconUrl;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public void setName(String s) {
        name = s;
    }

    public GoodsSubAttr getGoodsSubAttr() {
        if (goodsSubAttr == null) {
            // A new fallback object is built on each call, with zero prices and canBuy true;
            // changes made to it are not kept in goodsSubAttr.
            return new GoodsSubAttr(0, 0, true);
        }
        return goodsSubAttr;
    }

    @SerializedName("goods_id")
    public String id;

    @SerializedName("goods_title")
    public String name;

    @SerializedName("thum_pic")
    public String iconUrl;

    @SerializedName("target_type")
    public int targetType;

    @SerializedName("pay_type")
    public int payType;

    @SerializedName("skus")
    public GoodsSubAttr goodsSubAttr;

    public int type;
}
