/*
 * Result of creating a team: the new company and quqi ids, plus a preset-success flag kept as an
 * int.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class CreateTeamRes {
    @SerializedName("company_id")
    public long companyId;
    @SerializedName("is_preset_success")
    public int isSuccess;
    @SerializedName("quqi_id")
    public long quqiId;
}
