/*
 * Holds one link, which Gson fills from either invite_url or share_url.
 */
package com.alranix.drivepro.model.lordeRex;

import com.google.gson.annotations.SerializedName;

public class SeriesShareUrl {

    @SerializedName(alternate = {"share_url"}, value = "invite_url")
    public String url;
}
