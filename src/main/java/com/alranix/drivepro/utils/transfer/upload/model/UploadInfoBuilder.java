/*
 * Fluent builder that turns a local file path plus destination ids into a new UploadInfo. build
 * reads the file's name and length from disk, fills defaults for the task id and add time, and
 * derives the suffix and the picture flag. It returns null when the path is empty or does not name
 * an existing regular file. Generated defaults are written back into the builder, so calling build
 * again reuses the same task id and time.
 */
package com.alranix.drivepro.utils.transfer.upload.model;

import android.text.TextUtils;

import com.alranix.drivepro.utils.transfer.iterface.TransferListener;

import java.io.File;

import app.env.FileUtils;

import app.filetype.FileTypes;

import app.session.AccountManager;
import com.alranix.drivepro.utils.transfer.TransferState;

public class UploadInfoBuilder {

    public String mimeType;

    private String path;

    private String taskId;

    public String quqiId;
    public String treeId;
    public String nodeId;
    public String parentId;

    private String url;

    /**
     * 0 unless set, so built tasks do not enable mobile data by default.
     */
    private int networkLevel = 0;


    /**
     * -1 means unset, and build replaces it with the current time; passing -1 to setAddTime also
     * asks for the current time.
     */
    private long addTime = -1;

    private TransferListener uploadListener;

    public UploadInfoBuilder() {
    }

    public UploadInfo build() {
        UploadInfo info = new UploadInfo();

        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        String name = file.getName();
        // A directory or a missing path returns null, and the caller gets no task.
        if (!file.exists() || !file.isFile()) {
            return null;
        }
        if (TextUtils.isEmpty(taskId)) {
            setTaskId(System.currentTimeMillis() + "");
        }

        info.setTaskId(taskId);
        info.setPath(path);
        info.setName(name);
        info.setSuffix(FileUtils.getExtension(info.getName()));
        info.setMimeType(mimeType);
        info.setSize(file.length());
        info.setProgress(0);
        info.setTransferState(TransferState.STATE_NONE);
        info.setNetworkLevel(networkLevel);
        // Concatenating with an empty string turns the user id into text.
        info.setPassportId("" + AccountManager.getInstance().getUserId());
        info.setQuqiId(quqiId);
        info.setTreeId(treeId);
        info.setParentId(parentId);

        if (addTime == -1) {
            setAddTime(System.currentTimeMillis());
        }

        // One timestamp fills the start, modify and end times, so all three are equal on a fresh
        // task.
        info.setStartTime(addTime);
        info.setModifyTime(addTime);
        info.setEndTime(addTime);

        if (uploadListener != null) {
            info.setUploadListener(uploadListener);
        }
        // True when either the mime type or the file extension is recognised as an image.
        info.setIsPic(FileTypes.isImageMimeType(info.getMimeType())
                || FileTypes.isImageExtension(info.getSuffix()));
        return info;
    }

    public UploadInfoBuilder setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    public UploadInfoBuilder setMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public UploadInfoBuilder setNetworkLevel(int networkLevel) {
        this.networkLevel = networkLevel;
        return this;
    }

    public UploadInfoBuilder setParentId(String parentId) {
        this.parentId = parentId;
        return this;
    }

    public UploadInfoBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public UploadInfoBuilder setQuqiId(String quqiId) {
        this.quqiId = quqiId;
        return this;
    }

    public UploadInfoBuilder setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public UploadInfoBuilder setTreeId(String treeId) {
        this.treeId = treeId;
        return this;
    }

    public UploadInfoBuilder setUploadListener(TransferListener uploadListener) {
        this.uploadListener = uploadListener;
        return this;
    }

    public UploadInfoBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

}
