/*
 * Reads its coupon list from either the received_coupon_list key or the coupons key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CouponRes {

    @SerializedName(value = "received_coupon_list", alternate = "coupons")
    private List<Coupon> couponList;

    /**
     * A missing list yields a new empty list on each call, so adding to the returned list changes
     * nothing stored here.
     */
    public List<Coupon> getCouponList() {
        return couponList == null ? new ArrayList<>() : couponList;
    }
}
