/*
 * Today's check-in flag, read from the is_today_check_in key.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CheckInState {

    @SerializedName("is_today_check_in")
    public boolean isCheckIn;
}
