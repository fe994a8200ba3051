/*
 * Models one shelf read from JSON: a shelf_id and a show_cases list of MarketGoods, each with
 * tags, a can-buy flag, a goods id, a target type, a title and a picture. Only the goods list is
 * exposed; it is returned as is and is null when the key is missing. MarketGoods guards its goods
 * id and title against null, and its other getters return raw values.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Market {
    @SerializedName("shelf_id")
    private int id;
    @SerializedName("show_cases")
    private List<MarketGoods> marketGoodsList;

    public List<MarketGoods> getMarketGoodsList() {
        return marketGoodsList;
    }

    /**
     * Each entry repeats its own shelf_id; outside code reads the fields only through the getters
     * below.
     */
    public static class MarketGoods {
        @SerializedName("corner_mark")
        private int cornerTag;
        @SerializedName("tag")
        private int centerTag;
        @SerializedName("can_buy")
        private boolean canBuy;
        @SerializedName("goods_id")
        private String goodsId;
        @SerializedName("target_type")
        private int marketType;
        @SerializedName("shelf_id")
        private int shelfId;
        @SerializedName("show_title")
        private String title;
        @SerializedName("show_pic")
        private String iconUrl;

        /**
         * Builds a goods entry locally from title, canBuy and iconUrl. The tags, type and shelf id
         * stay 0 and goodsId stays null, so getGoodsId then returns an empty string.
         */
        public MarketGoods(String title, boolean canBuy, String iconUrl) {
            this.title = title;
            this.canBuy = canBuy;
            this.iconUrl = iconUrl;
        }

        public int getCenterTag() {
            return centerTag;
        }

        public int getCornerTag() {
            return cornerTag;
        }

        public String getGoodsId() {
            if (goodsId == null) {
                return "";
            }
            return goodsId;
        }

        /**
         * Unlike the title, the icon URL has no null guard and may be null.
         */
        public String getIconUrl() {
            return iconUrl;
        }

        public int getMarketType() {
            return marketType;
        }

        public String getTitle() {
            if (title == null) {
                return "";
            }
            return title;
        }

        public boolean isCanBuy() {
            return canBuy;
        }
    }
}
