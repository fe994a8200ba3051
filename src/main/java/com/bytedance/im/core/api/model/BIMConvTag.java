/*
 * Holds one conversation tag: name, numeric ID, status, type and a string map of extra data, and
 * moves it across a Parcel. Status arrives as an int in the constructor and in setStatus(int) and
 * is mapped through BIMTagStatus.getType; the other setStatus overload stores the enum directly,
 * null included. The Parcel form writes name, ID, status value and type in that order, and the
 * reading constructor reads them back in the same order. ext is not part of the Parcel form, so a
 * tag read from a Parcel has a null ext.
 */
package com.bytedance.im.core.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.im.core.api.enums.BIMConvTagType;
import com.bytedance.im.core.api.enums.BIMTagStatus;

import java.util.Map;

/**
 * 会话标签
 */
public class BIMConvTag implements Parcelable {

    /**
     * 标签名字
     */
    private String                  tagName;
    /**
     * 标签 ID
     */
    private long                    tagID;
    /**
     * 标签状态
     */
    private BIMTagStatus            status = BIMTagStatus.BIM_TAG_STATUS_NORMAL;
    /**
     * 标签类型
     */
    private BIMConvTagType          tagType;
    /**
     * 扩展，字符串字典
     */
    private Map<String, String>     ext;


    /**
     * Reads in exactly the order writeToParcel wrote; reordering either side shifts every later
     * value. tagType comes back through BIMConvTagType.CREATOR, which turns unknown codes into
     * BIM_CONV_TAG_TYPE_UNKNOWN.
     */
    protected BIMConvTag(Parcel in) {
        this.tagName = in.readString();
        this.tagID = in.readLong();
        this.status = BIMTagStatus.getType(in.readInt());
        this.tagType = in.readParcelable(BIMConvTagType.class.getClassLoader());
    }


    /**
     * The status int is converted through BIMTagStatus.getType, and ext is kept by reference. Note
     * the argument order: tagType comes before tagID.
     */
    public BIMConvTag(String tagName, BIMConvTagType tagType, long tagID, int status, Map<String, String> ext) {
        this.tagName = tagName;
        this.tagType = tagType;
        this.tagID = tagID;
        this.status = BIMTagStatus.getType(status);
        this.ext = ext;
    }

    /**
     * 获取会话标签的扩展信息，字符串字典。
     * @return ext
     */
    public Map<String, String> getExt() {
        return ext;
    }

    /**
     * 获取自定义标签状态
     * @return 标签状态
     */
    public BIMTagStatus getStatus() {
        return status;
    }

    /**
     * 获取自定义标签 ID
     * @return tagID
     */
    public long getTagID() {
        return tagID;
    }

    /**
     * 获取自定义标签名
     * @return tagName
     */
    public String getTagName() {
        return tagName;
    }

    /**
     * 获取自定义标签类型
     * @return BIM_CONV_TAG_TYPE_UNKNOWN = -1; 未知标签类型
     *          <p>
     *          BIM_CONV_TAG_TYPE_BUSINESS = 0; 业务标签
     *          <p>
     *          BIM_CONV_TAG_TYPE_CUSTOM = 1; 自定义标签
     */
    public BIMConvTagType getTagType() {
        return tagType;
    }

    /**
     * 设置自定义标签的扩展信息
     * @param ext
     */
    public void setExt(Map<String, String> ext) {
        this.ext = ext;
    }

    /**
     * 设置自定义标签状态
     * @param status 标签状态值
     */
    public void setStatus(int status) {
        this.status = BIMTagStatus.getType(status);
    }

    /**
     * 设置自定义标签 ID
     * @param tagID
     */
    public void setTagID(long tagID) {
        this.tagID = tagID;
    }

    /**
     * 设置自定义标签名
     * @param tagName
     */
    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    /**
     * 设置自定义标签类型
     * @param tagType
     */
    public void setTagType(BIMConvTagType tagType) {
        this.tagType = tagType;
    }

    /**
     * ext is left out of the text.
     */
    @Override
    public String toString() {
        return "BIMConvTag{" +
                "tagName='" + tagName + '\'' +
                ", tagID=" + tagID +
                ", status=" + status +
                ", tagType=" + tagType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagName);
        dest.writeLong(this.tagID);
        // A null status, reachable only through setStatus(BIMTagStatus), is written as the NORMAL
        // value, so the copy read back reports NORMAL rather than null.
        if(status == null) {
            dest.writeInt(BIMTagStatus.BIM_TAG_STATUS_NORMAL.getValue());
        } else {
            dest.writeInt(this.status.getValue());
        }
        dest.writeParcelable(this.tagType, flags);
    }

    /**
     * Stores the enum as given, including null; writeToParcel handles the null case.
     */
    public void setStatus(BIMTagStatus status) {
        this.status = status;
    }

    public static final Creator<BIMConvTag> CREATOR = new Creator<BIMConvTag>() {
        @Override
        public BIMConvTag createFromParcel(Parcel in) {
            return new BIMConvTag(in);
        }

        @Override
        public BIMConvTag[] newArray(int size) {
            return new BIMConvTag[size];
        }
    };
}
