/*
 * One purchasable option group as Gson reads it: a name, a type, a buy flag, and the list of
 * priced entries held under the JSON key period.
 */
package com.alranix.drivepro.model.goodsDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsAttr {

    public String getName() {
        // Returns the empty string for a missing name without storing it in the field.
        if (name == null) return "";
        return name;
    }

    public void setName(String s) { name = s;}

    public GoodsAttr(String name, List<GoodsSubAttr> list) {
        this.name = name;
        goodsSubAttrs = list;
    }

    @SerializedName("sku_name")
    public String name;

    @SerializedName("sku_type")
    public int type;

    @SerializedName("can_buy")
    public boolean canBuy;

    @SerializedName("period")
    public List<GoodsSubAttr> goodsSubAttrs;
}
