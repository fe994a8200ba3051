/*
 * Full detail of one payment order. The getters turn the numeric status, goods type and channel
 * into display labels.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class PayOrderDetail {

    public String id;
    public String title;
    public int amount;
    public int total;
    public int currency;
    public int status;
    @SerializedName("channel_type")
    public int channelType;
    @SerializedName("create_time")
    public long createTime;
    @SerializedName("pay_time")
    public long payTime;
    public float price;
    @SerializedName("goods_type")
    public int goodsType;
    public int giveaway;

    public String getName() {
        return title == null ? "" : title;
    }

    public String getTypeName() {
        if (goodsType == 1) {
            return "会员订单";
        } else {
            return "充值订单";
        }
    }

    /**
     * Status 0 reads as awaiting payment. Status 1 reads as success, worded as a transaction for
     * goods type 1 and as a top-up otherwise, so status 1 with goodsType 2 gives the top-up text.
     * Any other status reads as cancelled.
     */
    public String getOrderState() {
        switch (status) {
            case 0:
                return "待支付";
            case 1:
                if (goodsType == 1) {
                    return "交易成功";
                } else {
                    return "充值成功";
                }
            default:
                return "已取消";
        }
    }

    /**
     * Channels 1 to 3 each map to a named payment method; 0 or any other value falls back to the
     * generic payment label.
     */
    public String getChannelType() {
        switch (channelType) {
            case 1:
                return "支付宝支付";
            case 2:
                return "微信支付";
            case 3:
                return "Apple支付";
            default:
                return "支付";
        }
    }
}
