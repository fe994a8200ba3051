/*
 * Coupon message that carries only an image URL, read from message_image.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class GetCouponMsg {
    @SerializedName("message_image")
    public String imgUrl; //   消息图片
}
