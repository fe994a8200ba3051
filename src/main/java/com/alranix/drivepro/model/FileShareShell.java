/*
 * One page of share records, with an offset id and a has_more flag for requesting further pages.
 */
package com.alranix.drivepro.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FileShareShell {

    @SerializedName("list")
    public List<FileShare> fileShareList;

    @SerializedName("offset_id")
    public String offsetId;
    @SerializedName("has_more")
    public int hasMore;

    /**
     * When the list is absent, each call builds a new empty list that is not stored back. Callers
     * can iterate without a null check, but additions to it are lost.
     */
    public List<FileShare> getFileShareList() {
        return fileShareList == null ? new ArrayList<>() : fileShareList;
    }
}
