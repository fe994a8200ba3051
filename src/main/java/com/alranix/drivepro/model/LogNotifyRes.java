/*
 * Maps log_type, notify_id and log_date; the date is stored in the long field logData.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class LogNotifyRes {
    @SerializedName("log_type")
    public int logType;
    @SerializedName("notify_id")
    public int notifyId;
    @SerializedName("log_date")
    public long logData;
}
