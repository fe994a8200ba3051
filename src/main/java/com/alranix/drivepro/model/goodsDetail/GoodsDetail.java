/*
 * Gson target for an item's detail JSON, holding its option groups, banner picture URLs and
 * display labels; getDescribe and getName turn null into the empty string, while getCornerMark and
 * getTagPic may return null.
 */
package com.alranix.drivepro.model.goodsDetail;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsDetail {

    public String getCornerMark() {
        return cornerMark;
    }

    public String getDescribe() {
        if (describe == null) {
            return "";
        }
        return describe;
    }

    public String getName() {
        if (name == null) {
            return "";
        }
        return name;
    }

    public String getTagPic() {
        return tagPic;
    }

    /**
     * Sets only the name; every other field keeps its Java default (null or 0) until assigned
     * elsewhere.
     */
    public GoodsDetail(String s) {
        name = s;
    }

    @SerializedName("goods_id")
    public String id;

    @SerializedName("skus")
    public List<GoodsAttr> goodsAttrs;

    @SerializedName("goods_title")
    public String name;

    /**
     * describe, type and isVip carry no SerializedName, so Gson matches them to JSON keys with the
     * same names.
     */
    public String describe;

    @SerializedName("show_pic")
    public String[] banners;

    @SerializedName("target_type")
    public int targetType;

    @SerializedName("pay_type")
    public int payType;

    public int type;

    public int isVip;

    @SerializedName("corner_mark")
    public String cornerMark;

    @SerializedName("tag_pic")
    public String tagPic;
}
