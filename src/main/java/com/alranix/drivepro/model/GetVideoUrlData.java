/*
 * Video URL result: vod status and URL, preview tip text and type, a waiting time and play tips.
 * All are read from snake_case keys.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GetVideoUrlData implements Serializable {
    @SerializedName("vod_status")
    public int videoState;
    @SerializedName("vod_url")
    public String videoUrl;
    @SerializedName("preview_tip_type")
    public int previewTipType;
    @SerializedName("preview_tip")
    public String previewTip;
    @SerializedName("wait_time")
    public int waitingTime;
    @SerializedName("video_play_tips")
    public String videoPlayTips;
}
