/*
 * Payment outcome whose is_success flag is an int, not a boolean, and whose cookie amount lands in
 * the float biscuit field.
 */
package com.alranix.drivepro.http.socket.res;

import com.google.gson.annotations.SerializedName;

public class PaymentResult {

    @SerializedName("is_success")
    public int isSuccess;
    public int state;
    public int type;
    @SerializedName("cookie")
    public float biscuit;
}
