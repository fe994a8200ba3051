/*
 * Application statuses. Alternate keys let either payload shape parse: status_list or list,
 * application_id or apply_id, and application_id_status or status.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GetApplyStatusRes {
    @SerializedName(alternate = "list", value = "status_list")
    public List<Status> statusList;

    public static class Status implements Serializable {
        @SerializedName(alternate = "apply_id", value = "application_id")
        public String applyId;
        @SerializedName(alternate = "status", value = "application_id_status")
        public int applyStatus;
        @SerializedName("is_expired")
        public boolean isExpired;
    }
}
