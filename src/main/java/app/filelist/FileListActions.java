package app.filelist;

import java.util.List;

import cloud.CloudFile;

/**
 * Operations that FileListPresenterProxy forwards each FileListDataSource call to, with the arguments
 * in the same order. The List types are raw, so callers get no element type.
 */
public interface FileListActions {
    void addFiles(long folderId, List<Long> list);
    void collapseFolder(long ququiId);
    void copyFiles(long destQuqiId, long nodeId, int type, int source, int count);
    void createFolder(long quqiId, String folderName);
    /**
     * The varargs may be empty; the interface puts no minimum on the file count.
     */
    void deleteFiles(long quqiId, long nodeId, CloudFile... files);
    void downloadFiles(long quqiId, long folderId, int downloadType, boolean isCopyUrl, CloudFile... cloudFiles);
    void filterByName(String name);
    List getFiles();
    void moveFiles(long destQuqiId, long destFolderId, long quqiId, long nodeId);
    void openFolder(long ququiId);
    void refreshFolder(long ququiId);
    void refreshNode(long ququiId);
    void removeFolder(long ququiId);
    void renameFile(long quqiId, long nodeId, int type, int fileClass);
    void scrollTo(int groupIndex, int childIndex);
    void selectFolder(long folderId);
    void setEditable(boolean editable);
    void setLoading(boolean flag);
    void setSortOrder(int sortOrder);
    void setViewMode(int viewMode);
    void shareFile(long quqiId ,long nodeId, int type);
    void updateSelection(int groupPosition, int childPosition, boolean selected, int openType);
    void uploadFile(long fileId, long quqiId, String name, boolean isDir, int qucode, int code);
}
