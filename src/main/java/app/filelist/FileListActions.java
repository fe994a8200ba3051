/*
 * Declares the file-list operations, one method each, keyed mostly by a team id (quqiId) plus node
 * ids, view mode and list mode. Every method returns void except getFiles.
 */
package app.filelist;

import java.util.List;

import cloud.CloudFile;

/**
 * Operations that FileListPresenterProxy forwards each FileListDataSource call to, with the arguments
 * in the same order. The List types are raw, so callers get no element type.
 */
public interface FileListActions {
    /**
     * Takes List<Long>, while FileListDataSource takes a raw List for the same call. A raw list
     * handed in here compiles only as an unchecked conversion, so non-Long elements are not caught
     * at compile time.
     */
    void clearUpdateCounts(long quqiId, List<Long> nodeIds);
    void loadTeamInfo(long quqiId);
    void loadFileList(long quqiId, long nodeId, int viewMode, int listMode, int pageIndex);
    void refreshStates(long quqiId, String nodeIds);
    /**
     * The files are varargs, so they may be passed one by one, as an array, or not at all, which
     * yields an empty array.
     */
    void applyFileEvents(long quqiId, long parentId, CloudFile... files);
    void addFiles(long quqiId, long parentId, int viewMode, boolean isRefresh, CloudFile... files);
    void renameSelected(String name);
    List getFiles();
    void moveFiles(long srcQuqiId, long srcNodeId, long destQuqiId, long destNodeId);
    void loadBoardUnreadCount(long quqiId);
    void checkTeamCoupons(long quqiId);
    void loadPrivateSpaceInfo(long quqiId);
    void loadTeamBaseInfo(long quqiId);
    void loadList(long quqiId, long nodeId, int viewMode, int listMode);
    void toggleItemAt(int position, int viewMode);
    void checkAnnouncement(long quqiId);
    void toggleSelectAll(boolean reset);
    void pickTargetFolder(boolean isCopy);
    void onMenuAction(int type);
    void setItemLayout(int itemType);
    void reloadList(long quqiId, long nodeId, int listMode);
    void toggleItemRange(int first, int last, boolean selected, int viewMode);
    void createFolderOrDoc(long quqiId, long parentId, String name, boolean isDocument, int viewMode, int listMode);
}
