/*
 * File check response with a url, a token and an int flag read from check_node_name.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CheckFileRes {
    public String url;
    public String token;

    @SerializedName("check_node_name")
    public int checkNodeName;
}
