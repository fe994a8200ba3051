/*
 * Holds the settings of one directory-picker session: an action code, team and folder ids, a
 * display name, file names, paths, a size and a display mode. Values are set through chained
 * setters that return the same instance. The object travels between components as a Parcelable,
 * with writeToParcel and the Parcel constructor handling the fields in one fixed order.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class CloudDirectoryPickerConfig implements Parcelable {
    private long folderId;
    private long teamId;
    private String name;
    private int action;
    private List fileNames;
    private String parentPath;
    private String rootPath;
    private long size;
    /**
     * Stays 1 unless a setter or a parcel overrides it.
     */
    private int displayMode = 1;

    /**
     * Private, so instances come only from create, copy or the parcel CREATOR.
     */
    private CloudDirectoryPickerConfig(int action) {
        this.action = action;
    }

    public static CloudDirectoryPickerConfig create(int action) {
        return new CloudDirectoryPickerConfig(action);
    }

    /**
     * Returns null for null input; otherwise it builds a new instance with the same action through
     * the chained setters. fileNames is assigned by reference, so the copy and the source share
     * one list.
     */
    public static CloudDirectoryPickerConfig copy(CloudDirectoryPickerConfig other) {
        if (other == null) {
            return null;
        }
        return create(other.action)
                .setFolderId(other.folderId)
                .setTeamId(other.teamId)
                .setFileNames(other.fileNames)
                .setParentPath(other.parentPath)
                .setSize(other.size)
                .setRootPath(other.rootPath)
                .setDisplayMode(other.displayMode);
    }

    public long getTeamId() {
        return teamId;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getRootPath() {
        return rootPath;
    }

    public long getSize() {
        return size;
    }

    public String getParentPath() {
        return parentPath;
    }

    public CloudDirectoryPickerConfig setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
        return this;
    }

    public CloudDirectoryPickerConfig setFileNames(List fileNames) {
        this.fileNames = fileNames;
        return this;
    }

    public CloudDirectoryPickerConfig setName(String name) {
        this.name = name;
        return this;
    }

    public CloudDirectoryPickerConfig setTeamId(long teamId) {
        this.teamId = teamId;
        return this;
    }

    public CloudDirectoryPickerConfig setFolderId(long folderId) {
        this.folderId = folderId;
        return this;
    }

    public CloudDirectoryPickerConfig setRootPath(String rootPath) {
        this.rootPath = rootPath;
        return this;
    }

    public CloudDirectoryPickerConfig setSize(long size) {
        this.size = size;
        return this;
    }

    public CloudDirectoryPickerConfig setParentPath(String parentPath) {
        this.parentPath = parentPath;
        return this;
    }

    public String getName() {
        return name;
    }

    public int getAction() {
        return action;
    }

    public int getDisplayMode() {
        return displayMode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read in exactly this order; swapping two writes of the same
        // type would put values into the wrong fields without any error.
        dest.writeLong(this.folderId);
        dest.writeLong(this.teamId);
        dest.writeString(this.name);
        dest.writeInt(this.action);
        dest.writeStringList(this.fileNames);
        dest.writeString(this.parentPath);
        dest.writeString(this.rootPath);
        dest.writeLong(this.size);
        dest.writeInt(this.displayMode);
    }

    /**
     * Creates and stores an empty list the first time fileNames is null, so callers always get a
     * non-null list.
     */
    public List getFileNames() {
        if (fileNames == null) {
            fileNames = new ArrayList<>();
        }
        return fileNames;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them; createStringArrayList returns null
     * when a null list was written, which getFileNames later replaces with an empty list.
     */
    protected CloudDirectoryPickerConfig(Parcel in) {
        this.folderId = in.readLong();
        this.teamId = in.readLong();
        this.name = in.readString();
        this.action = in.readInt();
        this.fileNames = in.createStringArrayList();
        this.parentPath = in.readString();
        this.rootPath = in.readString();
        this.size = in.readLong();
        this.displayMode = in.readInt();
    }

    public static final Parcelable.Creator<CloudDirectoryPickerConfig> CREATOR = new Parcelable.Creator<CloudDirectoryPickerConfig>() {
        @Override
        public CloudDirectoryPickerConfig createFromParcel(Parcel source) {
            return new CloudDirectoryPickerConfig(source);
        }

        @Override
        public CloudDirectoryPickerConfig[] newArray(int size) {
            return new CloudDirectoryPickerConfig[size];
        }
    };
}
