/*
 * Gson-mapped reply: the snake_case JSON keys bind to the id fields through @SerializedName, while
 * exist, bucket, url and token bind by their own names.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import com.google.gson.annotations.SerializedName;

public class UploadInitRes {

    @SerializedName("upload_id")
    public String uploadId;
    @SerializedName("node_id")
    public String nodeId;
    @SerializedName("node_name")
    public String nodeName;
    @SerializedName("task_id")
    public String taskId;
    @SerializedName("parent_id")
    public String parentId;

    public boolean exist;   //上传的文件是否存在
    public String bucket;   //桶名
    public String url;      //服务器地址
    public String token;    //服务器token
}
