/*
 * Wraps a transmission_count; getCount floors it, so 0 or -2 gives 1 and 5 stays 5.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TransferConfigRes {

    @SerializedName("transmission_count")
    public int count;//当前剩余可传份数  count<=0,传1份

    public int getCount() {
        return count <= 0 ? 1 : count;
    }
}
