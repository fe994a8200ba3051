/*
 * Holds one picker entry, either a media record or a plain file-system entry, and carries it
 * between Android components as a Parcelable. Three constructors fill different subsets of fields:
 * a full media record, a file entry with a directory flag, and a name-only entry. The checked,
 * selected and status flags are mutable state set after construction. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order.
 */
package com.prirevio.filepicker.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BKFile implements Parcelable {
    /**
     * Android finds this public static CREATOR by reflection when unparcelling; createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Creator<BKFile> CREATOR = new Creator<BKFile>() {
        @Override
        public BKFile createFromParcel(Parcel source) {
            return new BKFile(source);
        }
        @Override
        public BKFile[] newArray(int size) {
            return new BKFile[size];
        }
    };

    public int getStatus() {
        return status;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getPath() {
        return this.path;
    }

    public long getSize() {
        return this.size;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public boolean isChecked() {
        return checked;
    }

    public boolean isDirectory() {
        return directory;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setAlbumName(String albumName) {
        this.albumName = albumName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Starts at 0. Only the name-only constructor gives it another value at creation, 2, and it
     * survives a parcel round trip because writeToParcel includes it.
     */
    private int status = 0;

    public void setSize(long size) {
        this.size = size;
    }

    private String path;
    private String parentPath;
    private String md5;
    private long lastModifiedMillis;
    private boolean checked;
    private int mediaType;
    private int orientation;
    private String thumbnail;
    public String uri;
    public String name;
    private int width;
    private int height;
    private long size;
    private long dateAdded;
    private String mimeType;
    private String albumName;
    private boolean directory;

    /**
     * Leaves parentPath, md5, albumName, mediaType, checked and directory at their defaults (null,
     * 0 or false). albumName can be filled later through setAlbumName.
     */
    public BKFile(String path, String name, int orientation, String thumbnail, int width, int height, long size, long dateAdded, long lastModifiedMillis, String mimeType, String uri) {
        this.status = 0;
        this.selected = false;
        this.path = path;
        this.name = name;
        this.orientation = orientation;
        this.thumbnail = thumbnail;
        this.width = width;
        this.height = height;
        this.size = size;
        this.dateAdded = dateAdded;
        this.lastModifiedMillis = lastModifiedMillis;
        this.mimeType = mimeType;
        this.uri = uri;
    }

    public String getName() {
        return this.name;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public long getDateAdded() {
        return this.dateAdded;
    }

    public String getAlbumName() {
        return this.albumName;
    }

    /**
     * Integer division truncates toward zero, so 1999 ms gives 1 and 999 ms gives 0.
     */
    public long getModifiedSeconds() {
        return this.lastModifiedMillis / 1000L;
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; reordering either side shifts
     * every later value into the wrong field. The status assigned first is overwritten by the int
     * read near the end. selected is not part of the parcel data, so it is false on every instance
     * built here.
     */
    protected BKFile(Parcel in) {
        this.status = 0;
        this.selected = false;
        this.path = in.readString();
        this.parentPath = in.readString();
        this.md5 = in.readString();
        this.lastModifiedMillis = in.readLong();
        this.checked = in.readByte() != 0;
        this.mediaType = in.readInt();
        this.orientation = in.readInt();
        this.thumbnail = in.readString();
        this.uri = in.readString();
        this.name = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.size = in.readLong();
        this.dateAdded = in.readLong();
        this.mimeType = in.readString();
        this.albumName = in.readString();
        this.status = in.readInt();
        this.directory = in.readByte() != 0;
    }
    /**
     * Defaults to false. Each constructor also sets it to false explicitly.
     */
    private boolean selected = false;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fills only name, path, mimeType, size, dateAdded and directory. Width, height, orientation,
     * thumbnail, uri and lastModifiedMillis stay zero or null, so getModifiedSeconds returns 0 for
     * these entries.
     */
    public BKFile(String name, String path, String mimeType, long size, long dateAdded, boolean directory) {
        this.status = 0;
        this.selected = false;
        this.path = path;
        this.name = name;
        this.directory = directory;
        this.mimeType = mimeType;
        this.size = size;
        this.dateAdded = dateAdded;
    }

    /**
     * status is set to 0 and then to 2. Every field except name keeps its default, so getPath and
     * getMimeType return null.
     */
    public BKFile(String name) {
        this.status = 0;
        this.selected = false;
        this.status = 2;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
        dest.writeString(this.parentPath);
        dest.writeString(this.md5);
        dest.writeLong(this.lastModifiedMillis);
        // Booleans travel as one byte, 1 or 0. The reader treats any nonzero byte as true.
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mediaType);
        dest.writeInt(this.orientation);
        dest.writeString(this.thumbnail);
        dest.writeString(this.uri);
        dest.writeString(this.name);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeLong(this.size);
        dest.writeLong(this.dateAdded);
        dest.writeString(this.mimeType);
        dest.writeString(this.albumName);
        // status is written after albumName, matching its read position in the Parcel constructor.
        dest.writeInt(this.status);
        dest.writeByte(this.directory ? (byte) 1 : (byte) 0);
    }
}
