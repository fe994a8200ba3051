/*
 * Gson model of an upload apply response: group, node, token and url, plus per-file entries that
 * UploadInfo keeps in fileMsgs.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UploadApplyRes {

    public List<FileMsg> filesRes;

    @SerializedName("group_id")
    public String groupId;

    @SerializedName("node_id")
    public String nodeId;

    public String token;

    public String url;

    public static class FileMsg {

        public String md5;

        public int status;

        public int type;

        @SerializedName("upload_id")
        public String uploadId;

        /**
         * Stays 0 when the JSON has no offset key.
         */
        public long offset = 0;
    }
}
