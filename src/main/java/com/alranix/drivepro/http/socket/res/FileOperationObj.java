/*
 * Wraps one notification pushed for a file operation; Gson maps sub_type and source_type to
 * camel-case fields, while content, target, type and title keep their own names.
 */
package com.alranix.drivepro.http.socket.res;

import com.google.gson.annotations.SerializedName;

public class FileOperationObj {

    public Notification notification;

    public static class Notification {

        public String content;

        public String target;

        public int type;

        @SerializedName("sub_type")
        public int subType;

        @SerializedName("source_type")
        public int sourceType;

        public String title;
    }
}
