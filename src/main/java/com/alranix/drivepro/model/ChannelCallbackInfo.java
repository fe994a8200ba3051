/*
 * Serializable attribution record holding an AdInfo block with a click id, plus a callback address
 * and a channel number.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ChannelCallbackInfo implements Serializable {

    @SerializedName("ad_info")
    public AdInfo adInfo;
    /**
     * 回调地址
     */

    public String callback;
    /**
     * 推广渠道
     */
    public int channel;


    /**
     * Returns an empty string, never null, when adInfo or its clickId is missing.
     */
    public String getClickId() {
        String clickId = "";
        if (adInfo != null && adInfo.clickId != null) {
            clickId = adInfo.clickId;
        }
        return clickId;
    }

    public static class AdInfo {
        /**
         * 点击id
         */
        @SerializedName("clickid")
        public String clickId;
    }
}
