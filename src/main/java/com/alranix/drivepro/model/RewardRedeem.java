/*
 * Maps a redeemed reward: its name and a nested info block holding the remaining seconds and an
 * expiry time. The block is null when absent.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class RewardRedeem {
    @SerializedName("reward_name")
    public String name;
    @SerializedName("reward_info")
    public RewardInfo rewardInfo;

    public static class RewardInfo {
        @SerializedName("remaining_secs")
        public long remainingSeconds;
        @SerializedName("expired_time")
        public long expiredTime;
    }
}
