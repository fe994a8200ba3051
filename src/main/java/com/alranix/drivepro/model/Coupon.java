/*
 * Coupon model read from JSON, with private fields and getters. Several getters replace null with
 * an empty string. The two expiry getters build Chinese display labels, one from the server's
 * period description and one from the expire value formatted by TimeFormatter. The three-argument
 * constructor builds a coupon locally without activity or passport ids.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import app.util.TimeFormatter;

public class Coupon {

    @SerializedName("activity_id")
    private String activityId; // 活动id

    @SerializedName("coupon_id")
    private String id;
    private String name;
    /**
     * 过期时间
     */
    @SerializedName("expire_time")
    private long expire;
    @SerializedName("passport_coupon_id")
    private String passportCouponId;

    private long discount; // 优惠金额
    //是否是快过期的优惠券
    @SerializedName("is_about_to_expire")
    private boolean isWillExpire;
    //优惠券效期描述
    @SerializedName("coupon_valid_period_desc")
    private String expireDesc;


    /**
     * Sets expire to the current clock plus 36000 ms, while activityId, passportCouponId and
     * expireDesc stay null, which their getters turn into empty text.
     */
    public Coupon(String id, String name, long discount) {
        this.id = id;
        this.name = name;
        this.expire = System.currentTimeMillis() + 36000;
        this.discount = discount;
    }

    public String getActivityId() {
        return activityId == null ? "" : activityId;
    }

    public long getDiscount() {
        return discount;
    }

    public long getExpire() {
        return expire;
    }

    /**
     * A null description still yields the label, with nothing after it.
     */
    public String getExpireDesc() {
        return "有效期：" + (expireDesc == null ? "" : expireDesc);
    }

    public String getFormatExpire() {
        return "有效期至：" + TimeFormatter.formatDateTime(expire);
    }

    public String getId() {
        return id == null ? "" : id;
    }

    public String getName() {
        return name;
    }

    public String getPassportCouponId() {
        return passportCouponId == null ? "" : passportCouponId;
    }

    public boolean isWillExpire() {
        return isWillExpire;
    }

    public void setExpire(long expire) {
        this.expire = expire;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPassportCouponId(String passportCouponId) {
        this.passportCouponId = passportCouponId;
    }
}
