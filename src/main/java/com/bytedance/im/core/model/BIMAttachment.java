/*
 * Holds the data for one file attached to a media message: the message uuid and an index, a local
 * path or upload Uri, the remote URL, size, MIME type, hash, display type, an encryption flag and
 * string extras. It is a plain holder of getters and setters and implements Serializable.
 */
package com.bytedance.im.core.model;

import android.net.Uri;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * A file carried by a media message: where it is locally and remotely, its size, type and hash.
 */
public class BIMAttachment implements Serializable {
    private String msgUuid;
    private int index;
    private String type;
    private long length;
    private String localPath;
    /**
     * Transient because android.net.Uri is Parcelable, not Serializable; after Java
     * deserialization this field is null while the other fields keep their values.
     */
    private transient Uri uploadUri;
    private String remoteUrl;
    private String mimeType;
    private String hash;
    private String displayType;
    private boolean needEncrypt;
    /**
     * ext starts as an empty map and setExt turns null into a new empty map, so getExt never
     * returns null and callers can put entries into it directly.
     */
    private Map<String, String> ext = new HashMap<>();

    public String getMsgUuid() { return msgUuid; }
    public void setMsgUuid(String msgUuid) { this.msgUuid = msgUuid; }
    public int getIndex() { return index; }
    public void setIndex(int index) { this.index = index; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public long getLength() { return length; }
    public void setLength(long length) { this.length = length; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public Uri getUploadUri() { return uploadUri; }
    public void setUploadUri(Uri uploadUri) { this.uploadUri = uploadUri; }
    public String getRemoteUrl() { return remoteUrl; }
    public void setRemoteUrl(String remoteUrl) { this.remoteUrl = remoteUrl; }
    public String getMimeType() { return mimeType; }
    public void setMimeType(String mimeType) { this.mimeType = mimeType; }
    public String getHash() { return hash; }
    public void setHash(String hash) { this.hash = hash; }
    public String getDisplayType() { return displayType; }
    public void setDisplayType(String displayType) { this.displayType = displayType; }
    public boolean isNeedEncrypt() { return needEncrypt; }
    public void setNeedEncrypt(boolean needEncrypt) { this.needEncrypt = needEncrypt; }
    public Map<String, String> getExt() { return ext; }
    public void setExt(Map<String, String> ext) { this.ext = ext == null ? new HashMap<String, String>() : ext; }
}
