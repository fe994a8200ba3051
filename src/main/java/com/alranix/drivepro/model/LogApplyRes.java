/*
 * Maps token, upload_id and task_id from a JSON reply into three String fields.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

public class LogApplyRes {
    public String token;
    @SerializedName("upload_id")
    public String uploadId;
    @SerializedName("task_id")
    public String taskId;
}
