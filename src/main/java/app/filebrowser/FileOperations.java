/*
 * File-list operations implemented by the delegate behind FileListPresenter: loading, selection,
 * creation, moves, renames and state refreshes. They are keyed by quqiId and node or parent ids.
 * It carries the same methods as FileOperationsExt but has no Presenter parent.
 */
package app.filebrowser;

import java.util.List;

import cloud.CloudFile;

public interface FileOperations {

    void onMenuAction(int type);

    void toggleSelectAll(boolean reset);

    void pickTargetFolder(boolean isCopy);

    /**
     * Declares List<Long>, while FileListPresenter overrides with a raw List, so elements reach
     * implementations unchecked.
     */
    void clearUpdateCounts(long quqiId, List<Long> nodeIds);

    void loadTeamInfo(long quqiId);

    void setItemLayout(int itemType);

    void toggleItemRange(int first, int last, boolean selected, int viewMode);

    void createFolderOrDoc(long quqiId, long parentId, String name, boolean isDocument, int mode, int groupType);

    void toggleItemAt(int position, int viewMode);

    /**
     * Varargs lets callers pass zero, one or many events; implementations receive them as one
     * array.
     */
    void applyFileEvents(long quqiId, long parentId, CloudFile... events);

    void reloadList(long quqiId, long nodeId, int sortMode);

    void loadFileList(long quqiId, long nodeId, int type, int mode, int offset);

    void addFiles(long quqiId, long parentId, int mode, boolean skipExisting, CloudFile... files);

    void loadEncryptedTip(long quqiId);

    void loadList(long quqiId, long nodeId, int type, int mode);

    void moveSelected(long fromQuqiId, long fromParentId, long toQuqiId, long toParentId);

    void setToken(String token);

    void renameSelected(String name);

    void loadAlbumList(long quqiId, long nodeId, int offset);

    void refreshStates(long quqiId, String nodeIds);

    void setFileListMode(long quqiId, long nodeId, int mode);

}
