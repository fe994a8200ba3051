/*
 * Per-file request entry, kept in UploadInfo's fileReqMsgs list, holding the upload id (JSON key
 * upload_id), MD5, byte size and a type code.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import com.google.gson.annotations.SerializedName;

public class FileReqMsg {

    @SerializedName("upload_id")
    public String uploadId;
    public String md5;
    public long size;
    public int type;

    public FileReqMsg(String uploadId, String md5, long size, int type) {
        this.uploadId = uploadId;
        this.md5 = md5;
        this.size = size;
        this.type = type;
    }
}
