/*
 * One purchase order: name, id, status, icon, target type, quantity, unit and order price with a
 * currency type, amounts paid in cookies and beans, returned beans, and order and pay times.
 * getTypeName maps targetType to a label. The name and icon getters replace null with "".
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class GoodsOrder {
    public String name;
    @SerializedName("order_id")
    public String orderId;
    public int status;
    @SerializedName("goods_pic")
    public String iconUrl;//商品icon
    @SerializedName("goods_target_type")
    public int targetType;
    @SerializedName("quantity")
    public int amount;
    @SerializedName("unit_price")
    public float unitPrice;
    @SerializedName("currency_type")
    public int currencyType;
    @SerializedName("order_price")
    public float orderPrice;

    /**
     * actual_pay_cookie and paid_cookie are separate keys, read into payBiscuit and biscuitPaid
     * respectively.
     */
    @SerializedName("actual_pay_cookie")
    public float payBiscuit;
    @SerializedName("actual_pay_bean")
    public int payBeans;
    @SerializedName("return_bean")
    public int giveawayNum;
    @SerializedName("order_time")
    public long orderTime;
    @SerializedName("paid_cookie")
    public float biscuitPaid;
    @SerializedName("pay_time")
    public long payTime;
    @SerializedName("passport_id")
    public int passportId;


    public String getIconUrl() {
        return iconUrl == null ? "" : iconUrl;
    }

    public String getName() {
        return name == null ? "" : name;
    }

    /**
     * Codes 0 to 4 give the member, account, drive, group-cloud and top-up labels. Any other code,
     * for example 7, gives the "其他订单" label.
     */
    public String getTypeName() {
        String name;
        switch (targetType) {
            case 0:
                name = "会员订单";
                break;
            case 1:
                name = "帐号订单";
                break;
            case 2:
                name = "云盘订单";
                break;
            case 3:
                name = "群组云订单";
                break;
            case 4:
                name = "充值订单";
                break;
            default:
                name = "其他订单";
                break;
        }
        return name;
    }
}
