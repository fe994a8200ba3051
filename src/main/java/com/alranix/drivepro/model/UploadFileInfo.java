/*
 * Pairs a local file path with a file key, both set by the constructor.
 */
package com.alranix.drivepro.model;

public class UploadFileInfo {

    public String filePath;
    public String fileKey;

    public UploadFileInfo(String filePath, String fileKey) {
        this.filePath = filePath;
        this.fileKey = fileKey;
    }
}
