/*
 * Collects task fields through chained setters, and build() turns them into a new DownloadInfo,
 * filling defaults for anything left unset. Numeric ids passed as long are stored as decimal
 * strings, and the parent folder list is flattened to a path string when it is set. build() writes
 * the generated defaults for taskId and addTime back into the builder, so building twice from one
 * instance repeats them.
 */
package com.alranix.drivepro.utils.transfer.download.model;

import android.text.TextUtils;

import com.alranix.drivepro.utils.transfer.iterface.TransferListener;

import java.io.File;
import java.util.List;

import app.session.AccountManager;
import com.alranix.drivepro.utils.transfer.TransferState;

public class DownloadInfoBuilder {
    private String taskId;
    private String downUrl;
    private String name;
    public String suffix;
    public String fileType;
    private long size;
    public String nodeId;
    public String quqiId;
    public String treeId;
    public String parentId;
    public String path;

    public String parentPath;
    //是否支持移动网络下载 0:不支持 1:支持
    private int networkLevel = 0;
    /**
     * -1 marks "not set"; build() then uses the current time.
     */
    private long addTime = -1;

    //下载类型
    private int downType = 0;
    private String encryptedUrl;
    private String encryptedKey;
    private String version;

    private boolean isVipTrial;

    private TransferListener downloadListener;

    public DownloadInfo build() {
        DownloadInfo downloadTaskInfo = new DownloadInfo();
        // setTaskId stores the generated id on the builder itself, so a second build() from the
        // same builder reuses it instead of generating a new one.
        if (TextUtils.isEmpty(taskId)) {
            setTaskId(System.currentTimeMillis() + "");
        }
        downloadTaskInfo.setTaskId(taskId);
        downloadTaskInfo.setName(name);
        downloadTaskInfo.setFileType(fileType);
        // The suffix is stored as the task's mimeType.
        downloadTaskInfo.setMimeType(suffix);
        downloadTaskInfo.setSize(size);
        // Every built task starts with zero progress and STATE_NONE; DownloadBuilder moves it to
        // STATE_WAITING when queuing it.
        downloadTaskInfo.setProgress(0);
        downloadTaskInfo.setTransferState(TransferState.STATE_NONE);
        downloadTaskInfo.setNetworkLevel(networkLevel);
        // Ties the task to the user signed in at build time, as text; DownloadInfoHelper's list
        // queries filter on this field.
        downloadTaskInfo.setPassportId(AccountManager.getInstance().getUserId() + "");
        downloadTaskInfo.setQuqiId(quqiId);
        downloadTaskInfo.setNodeId(nodeId);
        downloadTaskInfo.setTreeId(treeId);
        downloadTaskInfo.setParentId(parentId);
        downloadTaskInfo.setParentPath(parentPath);
        downloadTaskInfo.setPath(path);
        downloadTaskInfo.setDowUrl(downUrl);
        downloadTaskInfo.setDownType(downType);
        downloadTaskInfo.setEncryptedUrl(encryptedUrl);
        downloadTaskInfo.setEncryptedKey(encryptedKey);
        downloadTaskInfo.setVipTrial(isVipTrial);
        // A null or empty version becomes "1", matching DownloadInfo.getVersion's rule for null.
        downloadTaskInfo.setVersion(TextUtils.isEmpty(version) ? "1" : version);

        if (addTime == -1) {
            setAddTime(System.currentTimeMillis());
        }
        // All three timestamps start at the same value, e.g. addTime 1700000000000 for startTime,
        // modifyTime and endTime.
        downloadTaskInfo.setStartTime(addTime);
        downloadTaskInfo.setModifyTime(addTime);
        downloadTaskInfo.setEndTime(addTime);
       
        if (downloadListener != null) {
            downloadTaskInfo.setDownloadListener(downloadListener);
        }
        return downloadTaskInfo;
    }

    public DownloadInfoBuilder setAddTime(long addTime) {
        this.addTime = addTime;
        return this;
    }

    /**
     * Sets downType despite the name, copied to the task unchanged; it defaults to 0.
     */
    public DownloadInfoBuilder setDowType(int downType) {
        this.downType = downType;
        return this;
    }

    public DownloadInfoBuilder setDowUrl(String downUrl) {
        this.downUrl = downUrl;
        return this;
    }

    public DownloadInfoBuilder setDownloadListener(TransferListener downloadListener) {
        this.downloadListener = downloadListener;
        return this;
    }

    public DownloadInfoBuilder setEncryptedKey(String encryptedKey) {
        this.encryptedKey = encryptedKey;
        return this;
    }

    public DownloadInfoBuilder setEncryptedUrl(String encryptedUrl) {
        this.encryptedUrl = encryptedUrl;
        return this;
    }

    public DownloadInfoBuilder setFileType(String fileType) {
        this.fileType = fileType;
        return this;
    }

    public DownloadInfoBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public DownloadInfoBuilder setNetworkLevel(int networkLevel) {
        this.networkLevel = networkLevel;
        return this;
    }

    public DownloadInfoBuilder setNodeId(long nodeId) {
        // A long id becomes its decimal text, e.g. 42 becomes "42"; the same holds for the other
        // long-taking id setters.
        this.nodeId = nodeId + "";
        return this;
    }

    public DownloadInfoBuilder setParentId(long parentId) {
        this.parentId = parentId + "";
        return this;
    }

    public DownloadInfoBuilder setParentPath(List<String> parentPath) {
        // Drops the last element, skips null or empty segments and cuts each kept segment to 50
        // characters, giving each a leading separator. On Android, where the separator is "/",
        // ["root", "docs", "a.txt"] gives "/root/docs". A null list or one of size 0 or 1 leaves
        // parentPath unchanged, and a list whose kept segments are all empty gives "".
        if (parentPath != null && parentPath.size() > 1) {
            List<String> newList = parentPath.subList(0, parentPath.size() - 1);
            this.parentPath = "";
            for (String str : newList) {
                if (str == null || str.isEmpty()) continue;
                if (str.length() > 50){
                    str = str.substring(0, 50);
                }
                this.parentPath = this.parentPath + File.separator + str;
            }
        }
        return this;
    }

    public DownloadInfoBuilder setPath(String path) {
        this.path = path;
        return this;
    }

    public DownloadInfoBuilder setQuqiId(long quqiId) {
        this.quqiId = quqiId + "";
        return this;
    }

    public DownloadInfoBuilder setSize(long size) {
        this.size = size;
        return this;
    }

    public DownloadInfoBuilder setSuffix(String suffix) {
        this.suffix = suffix;
        return this;
    }

    public DownloadInfoBuilder setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public DownloadInfoBuilder setTreeId(long treeId) {
        this.treeId = treeId + "";
        return this;
    }

    public DownloadInfoBuilder setVersion(String version) {
        this.version = version;
        return this;
    }

    public DownloadInfoBuilder setVipTrial(boolean vipTrial) {
        isVipTrial = vipTrial;
        return this;
    }
}
