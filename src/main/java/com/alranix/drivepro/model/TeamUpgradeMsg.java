/*
 * Holds upgrade prompt data: a remaining count and two tip strings.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class TeamUpgradeMsg {

    /**
     * 超级群组升级提示
     */
    @SerializedName("starVipSuperGroupTip")
    private String tip2;

    /**
     * remainingCount and tip have no SerializedName, so they are matched by field name under
     * Gson's naming policy.
     */
    private int remainingCount;
    private String tip;

    public int getRemainingCount() {
        return remainingCount;
    }

    public String getTip() {
        return tip;
    }

    public String getTip2() {
        return tip2;
    }
}
