package app.filelist;

import java.util.List;

import app.core.Presenter;

import cloud.CloudFile;

/**
 * Entry points the screen calls. Parameter names differ from FileListActions, but arguments are
 * handed over by position. Keep both interfaces' order and types in step.
 */
public interface FileListDataSource extends Presenter {
    void addFiles(long appId, List count);
    void collapseFolder(long percent);
    void copyFiles(long destQuqiId, long nodeId, int type, int source, int count);
    void createFolder(long quqiId, String folderName);
    void deleteFiles(long quqiId, long folderId, CloudFile... cloudFiles);
    void downloadFiles(long quqiId, long folderId, int downloadType, boolean isCopyUrl, CloudFile... cloudFiles);
    void filterByName(String dirName);
    List getFiles();
    void moveFiles(long destQuqiId, long destFolderId, long quqiId, long nodeId);
    void openFolder(long appId);
    void refreshFolder(long quqiId);
    void refreshNode(long quqiId);
    void removeFolder(long quqiId);
    void renameFile(long quqiId , long nodeId, int type, int fileClass);
    void scrollTo(int groupIndex, int childIndex);
    void selectFolder(long appId);
    void setEditable(boolean ignore);
    void setLoading(boolean ignore);
    void setSortOrder(int key);
    void setViewMode(int defaultValue);
    void shareFile(long quqiId, long nodeId, int code);
    void updateSelection(int pickerId, int toShow, boolean shownChange, int position);
    void uploadFile(long fileId, long quqiId, String name, boolean isDir, int qucode, int code);
}
