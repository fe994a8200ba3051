/*
 * Holds the options for a picker session: grid columns, sort mode, selection limits, size and
 * duration bounds, hidden-file and root-path filters, and preselected files. The shared instance
 * is created lazily by a nested holder class. createDefault resets that shared instance in place
 * and returns it, so every earlier reference sees the reset values. The public and Parcel
 * constructors build separate instances, so a config rebuilt from a Parcel is a copy, not the
 * shared one.
 */
package com.prirevio.filepicker.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.prirevio.filepicker.bean.BKFile;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件选择配置类（单例）
 */
public final class FilePickerConfig implements Parcelable {

    // ---------------------------------------------------------------
    // 单例
    // ---------------------------------------------------------------

    private abstract static class ConfigHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, which makes
         * creation lazy and thread-safe without locking.
         */
        private static final FilePickerConfig INSTANCE = new FilePickerConfig();
    }

    public FilePickerConfig() {
    }

    /**
     * 获取单例
     *
     * @return 单例实例
     */
    public static FilePickerConfig getInstance() {
        // Applies no defaults. Until createDefault runs, fields hold Java zero values, for example
        // columnCount 0, rootPath null and selectedFiles null.
        return ConfigHolder.INSTANCE;
    }

    /**
     * 将单例重置为默认配置并返回
     *
     * @return 默认配置实例
     */
    public static FilePickerConfig createDefault() {
        // Resets the same object getInstance returns rather than building a new one.
        FilePickerConfig config = getInstance();
        config.applyDefaults();
        return config;
    }

    /**
     * title, themeColor, pageSize and ratio are not touched, so values set in an earlier session
     * survive a reset.
     */
    private void applyDefaults() {
        this.columnCount = 4;
        this.sortMode = 2;
        this.maxCount = 9;
        this.minFileSize = 0;
        this.maxFileSize = 0;
        this.showCamera = true;
        this.multiSelect = false;
        this.minDuration = 0L;
        this.maxDuration = -1L;
        this.showHidden = false;
        this.rootPath = "";
        this.filterSuffix = "";
        // A fresh list is created on each reset, dropping any files selected before.
        this.selectedFiles = new ArrayList<>();
    }

    // ---------------------------------------------------------------
    // 字段
    // ---------------------------------------------------------------

    /** 宫格列数 */
    public int columnCount;

    /** 标题 */
    public String title;

    /** 主题色 */
    public int themeColor;

    /** 排序方式 */
    public int sortMode;

    /** 最大选择数量 */
    public int maxCount;

    /** 每页数量 */
    public int pageSize;

    /** 最小文件大小 */
    public int minFileSize;

    /** 最大文件大小 */
    public int maxFileSize;

    /** 裁剪比例 */
    public float ratio;

    /** 显示相机 */
    public boolean showCamera;

    /** 多选模式 */
    public boolean multiSelect;

    /** 最小时长 */
    public long minDuration;

    /** 最大时长 */
    public long maxDuration;

    /** 显示隐藏文件 */
    public boolean showHidden;

    /** 根目录路径 */
    public String rootPath;

    /** 文件后缀过滤 */
    public String filterSuffix;

    /** 已选文件列表 */
    public List selectedFiles;

    // ---------------------------------------------------------------
    // Parcelable实现
    // ---------------------------------------------------------------

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor exactly; a mismatch shifts every
        // later value.
        dest.writeInt(this.columnCount);
        dest.writeString(this.title);
        dest.writeInt(this.themeColor);
        dest.writeInt(this.sortMode);
        dest.writeInt(this.maxCount);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.minFileSize);
        dest.writeInt(this.maxFileSize);
        dest.writeFloat(this.ratio);
        dest.writeByte(this.showCamera ? (byte) 1 : (byte) 0);
        dest.writeByte(this.multiSelect ? (byte) 1 : (byte) 0);
        dest.writeLong(this.minDuration);
        dest.writeLong(this.maxDuration);
        dest.writeByte(this.showHidden ? (byte) 1 : (byte) 0);
        dest.writeString(this.rootPath);
        dest.writeString(this.filterSuffix);
        // Elements are written through their own Parcelable code and are rebuilt as BKFile on
        // reading.
        dest.writeTypedList(selectedFiles);
    }

    /**
     * Builds an independent instance, not the shared one.
     */
    protected FilePickerConfig(Parcel in) {
        this.columnCount = in.readInt();
        this.title = in.readString();
        this.themeColor = in.readInt();
        this.sortMode = in.readInt();
        this.maxCount = in.readInt();
        this.pageSize = in.readInt();
        this.minFileSize = in.readInt();
        this.maxFileSize = in.readInt();
        this.ratio = in.readFloat();
        this.showCamera = in.readByte() != 0;
        this.multiSelect = in.readByte() != 0;
        this.minDuration = in.readLong();
        this.maxDuration = in.readLong();
        this.showHidden = in.readByte() != 0;
        this.rootPath = in.readString();
        this.filterSuffix = in.readString();
        // Yields null if a null list was written.
        this.selectedFiles = in.createTypedArrayList(BKFile.CREATOR);
    }

    public static final Creator<FilePickerConfig> CREATOR = new Creator<FilePickerConfig>() {
        @Override
        public FilePickerConfig createFromParcel(Parcel source) {
            return new FilePickerConfig(source);
        }

        @Override
        public FilePickerConfig[] newArray(int size) {
            return new FilePickerConfig[size];
        }
    };
}
