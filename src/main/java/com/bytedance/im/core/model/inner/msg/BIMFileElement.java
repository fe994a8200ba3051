/*
 * Plain holder of a file message's name, size, extension, local path and url, all set through
 * setters. fileSize stays 0 and the strings stay null until set, and no setter checks its input.
 */
package com.bytedance.im.core.model.inner.msg;

/**
 * Content of a file message: the file's name, size, type and where it is.
 */
public class BIMFileElement extends BIMBaseElement {
    private String fileName;
    private long fileSize;
    private String extension;
    private String localPath;
    private String url;

    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getExtension() { return extension; }
    public void setExtension(String extension) { this.extension = extension; }
    public String getLocalPath() { return localPath; }
    public void setLocalPath(String localPath) { this.localPath = localPath; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
