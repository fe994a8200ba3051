/*
 * Presenter-side contract the screen calls, declaring the same requests as TransferEvents on top
 * of Presenter. ViewProxy implements it by passing each call declared here, with identical
 * arguments, to its TransferEvents delegate. A method added here therefore needs a matching method
 * in TransferEvents before the proxy can forward it.
 */
package app.filelist2;

import cloud.CloudFile;

import app.core.Presenter;

import java.util.List;

public interface TransferView extends Presenter {
    void setItemLayout(int itemType);

    void applyFileEvents(long quqiId, long parentId, CloudFile ... files);

    void loadFileList(long quqiId, long parentId, int viewMode, int listMode, int offset, String token);

    void setOnOff(int type, int value);

    void renameSelected(String name);

    void refreshStates(long quqiId, String nodeIds, String token);

    void pickTargetFolder(boolean isCopy);

    void toggleItemRange(int first, int last, boolean selected, int viewMode);

    void toggleItemAt(int position, int viewMode);

    void loadList(long quqiId, long parentId, int viewMode, int listMode, String token);

    void moveSelected(long fromQuqiId, long fromParentId, long toQuqiId, long toParentId, boolean transfer);

    void toggleSelectAll(boolean reset);

    void loadPrivateSpaceInfo(long quqiId, String token);

    void reloadList(long quqiId, long parentId, int listMode, String token);

    List getFileItems();

    void setFileListMode(long quqiId, long parentId, int mode);

    void addFiles(long quqiId, long parentId, int viewMode, boolean isRefresh, CloudFile ... files);

    void onMenuAction(int type);

    void loadAlbumList(long quqiId, long parentId, int offset, String token);
}
