/*
 * Gson request body carrying a token and a task id, the latter serialized under the key task_id.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import com.google.gson.annotations.SerializedName;

public class FileDeleteRequest {

    private String token;

    @SerializedName("task_id")
    private String taskId;

    public FileDeleteRequest(String token, String taskId) {
        this.token = token;
        this.taskId = taskId;
    }

}
