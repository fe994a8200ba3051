/*
 * Wraps the order list under the list key. It is null when that key is absent.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GoodsOrderList {
    @SerializedName("list")
    public List<GoodsOrder> list;
}
