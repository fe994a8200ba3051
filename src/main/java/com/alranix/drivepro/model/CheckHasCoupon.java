/*
 * Gson reads either can_receive_coupon or check_result into has.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CheckHasCoupon {

    @SerializedName(value = "can_receive_coupon", alternate = "check_result")
    public boolean has;
}
