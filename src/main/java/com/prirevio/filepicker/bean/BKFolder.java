/*
 * Groups picker files under one folder with a name, path, cover, count and selection flag, and
 * parcels the folder together with its files. The count field is stored separately and is not
 * derived from the files list. List elements are rebuilt with BKFile.CREATOR when unparcelled, so
 * they are expected to be BKFile objects.
 */
package com.prirevio.filepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BKFolder implements Parcelable {
    public static final Creator<BKFolder> CREATOR = new Creator<BKFolder>() {
        @Override
        public BKFolder createFromParcel(Parcel source) {
            return new BKFolder(source);
        }
        @Override
        public BKFolder[] newArray(int size) {
            return new BKFolder[size];
        }
    };
    private String name;
    private String path;
    private String cover;
    /**
     * Starts as an empty list. setFiles may replace it with null, and getFiles then substitutes a
     * new empty list.
     */
    private List files = new ArrayList();
    private int count;
    private int selectedCount;
    private boolean selected;

    public BKFolder() {
    }
    public boolean isSelected() {
        return this.selected;
    }

    public void setFiles(List files) {
        this.files = files;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Replaces a null list lazily, so callers always get a non-null list. It is the folder's own
     * list, and additions through it change the folder.
     */
    public List getFiles() {
        if (this.files == null) {
            this.files = new ArrayList();
        }
        return this.files;
    }

    public String getCover() {
        return this.cover;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * selectedCount starts at 0, and files stays the default empty list.
     */
    public BKFolder(String name, String path, String cover, int count, boolean selected) {
        this.name = name;
        this.path = path;
        this.cover = cover;
        this.count = count;
        this.selectedCount = 0;
        this.selected = selected;
    }

    protected BKFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.cover = in.readString();
        this.count = in.readInt();
        this.selectedCount = in.readInt();
        this.selected = in.readByte() != 0;
        // createTypedArrayList returns a new ArrayList of BKFile, or null if a null list was
        // written. getFiles covers the null case.
        this.files = in.createTypedArrayList(BKFile.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeString(this.cover);
        dest.writeInt(this.count);
        dest.writeInt(this.selectedCount);
        dest.writeByte((byte) (this.selected ? 1 : 0));
        // The files are written last, so they are also read last in the Parcel constructor.
        dest.writeTypedList(files);
    }
}
