/*
 * Gson model of a multipart upload's state: bucket, key, status, upload id and the parts already
 * stored. Each part carries its number, size, ETag and modification time as strings.
 */
package com.alranix.drivepro.utils.transfer.upload.cos;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberUtils;

public class PartRes {

    private String bucket;

    private String key;


    @SerializedName("parts")
    public List<Part> parts;


    private int status;

    @SerializedName("upload_id")
    private String uploadId;

    public String getBucket() {
        return bucket;
    }

    public String getKey() {
        return key;
    }

    public List<Part> getParts() {
        // Returns a fresh empty list when the response had no parts; that list is not stored, so
        // adding to it leaves parts null.
        return parts == null ? new ArrayList<>() : parts;
    }

    public int getStatus() {
        return status;
    }

    public String getUploadId() {
        return uploadId;
    }

    public static class Part {

        @SerializedName("LastModified")
        private String lastModified;

        @SerializedName("PartNumber")
        private String partNumber;

        @SerializedName("Size")
        private String size;

        @SerializedName("ETag")
        private String eTag;

        public String getLastModified() {
            return lastModified;
        }

        /**
         * Part number and size arrive as strings and are converted here through NumberUtils.
         */
        public int getPartNumber() {
            return NumberUtils.parseIntSafe(partNumber);
        }

        public long getSize() {
            return NumberUtils.parseLongSafe(size);
        }

        public String geteTag() {
            return eTag;
        }
    }
}
