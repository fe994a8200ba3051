package com.prirevio.filepicker.db;

/**
 * A local file that has been uploaded by a user (passportId), stored in UPLOADED_FILE so the
 * picker can mark files already uploaded.
 */
public class UploadedFile {

    private String path;
    private String passportId;

    public UploadedFile(String path, String passportId) {
        this.path = path;
        this.passportId = passportId;
    }

    public UploadedFile() {
    }

    public String getPath() {
        return this.path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPassportId() {
        return this.passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }
}
