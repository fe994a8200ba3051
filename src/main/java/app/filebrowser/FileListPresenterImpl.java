/*
 * Keeps the in-memory row list behind a cloud-drive file browser and redraws a FileListView from
 * it. Pages come in through RequestController: applyFileList turns folder pages into rows and
 * group headers, and appendFileList turns album pages into rows grouped by date. Both then ask for
 * row states and thumbnails, which patch rows already on screen. Selection lives in selectedItems,
 * with checkedCount compared against loadedCount, and the delete, move, rename, collect, share and
 * download actions work on it. Delete, move, rename and create save CloudFile records to FileCache
 * so that a reload within one minute replays them over the server's page.
 */
package app.filebrowser;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BatchAddCollectReq;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.EncryptedSpaceTip;
import com.alranix.drivepro.model.FolderChildNode;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.UpdateNameRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.model.fileList.FileListStatus;
import com.alranix.drivepro.model.fileList.FileThumbnail;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.event.EventMessage;
import app.env.FileTypeNames;
import app.env.FileUrls;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.TimeFormatter;
import com.prirevio.filepicker.util.GsonHelper;

import doc.DocInfoBuilder;

import cloud.CloudFile;

import app.cache.FileCache;

public class FileListPresenterImpl implements FileOperations {
    private FileListView view;
    private String token;
    /**
     * Rows shown by the view are ordinary file rows plus header rows: itemType 100 group header,
     * 101 date header and 106 header above new items. A collapsed 100 or 101 header keeps its rows
     * in getChildList instead of in this list.
     */
    private List<FileData> items = new ArrayList<>();
    /**
     * Raised once per row by prepareItem and appendFileList, lowered by removals and reset to 0 on
     * a first page. The selection methods treat checkedCount == loadedCount as all selected.
     */
    private int loadedCount = 0;
    private int checkedCount = 0;
    /**
     * The rows the menu actions act on. Most actions read node ids from it and take the space id
     * from its first entry.
     */
    private List<FileData> selectedItems = new ArrayList<>();
    /**
     * Mode of the last list request. trimGroupHeaders only trims when it is 4.
     */
    private int listMode;
    /**
     * FileCache records for the folder shown, read on its first page. Add records are used at
     * once. Delete and rename records stay here until a server row with the same node id takes
     * them, so they also apply to later pages.
     */
    private List<CloudFile> pendingEvents;

    /**
     * The view receives every redraw and message. The token is sent with most requests until
     * setToken replaces it.
     */
    public FileListPresenterImpl(FileListView callback, String accessToken) {
        this.view = callback;
        this.token = accessToken;
    }

    /**
     * Prepends a new row, and its header when the list does not already start with a "newCreate"
     * group. Trace on [a, b]: a 106 header built from the file's groupName and groupType is pushed
     * to index 0, then the prepared row is pushed in front of it, giving [row, header, a, b]. mode
     * reaches prepareItem as the item type, and prepareItem also counts the row in loadedCount.
     */
    private void insertItemWithHeader(FileData file, int mode, int groupType) {
        if (file == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0 && "newCreate".equals(items.get(0).groupType)) {
            items.add(0, prepareItem(file, mode));
        } else {
            // 106 is the header above newly created items
            items.add(0, new FileData(file.groupName, file.groupType, 106, mode));
            items.add(0, prepareItem(file, mode));
        }
    }

    /**
     * Finishes a delete. Each selected row is marked deleted and unchecked and gets a delete
     * record (action 101) with its own ids. After the rows are removed, the counts drop and the
     * records are saved, so applyFileList hides these rows if a reload within a minute still
     * returns them. Empty group headers are then trimmed and the view redrawn with nothing
     * selected.
     */
    private void removeSelectedItems() {
        if (selectedItems != null && selectedItems.size() != 0) {
            List<CloudFile> fileEvents = new ArrayList<>();
            for (FileData file : selectedItems) {
                file.setDeleted(true);
                file.isChecked = false;
                CloudFile cloudFile = DocInfoBuilder.ofAction(101).setQuqiId(file.quqiId).setNodeId(file.nodeId)
                        .setParentId(file.parentId).setFileType(file.fileType)
                        .setName(file.name).setExt(file.ext)
                        .setUpdateTime(file.updateTime).setSize(file.size)
                        .setLastEditorName(file.lastEditorName).setChildNum(file.childNum).build();
                fileEvents.add(cloudFile);
            }

            // removeAll and the loadedCount drop must run before selectedItems.clear(); clearing
            // first would leave nothing to remove and subtract zero.
            items.removeAll(selectedItems);
            loadedCount -= selectedItems.size();
            selectedItems.clear();
            checkedCount = 0;
            if (fileEvents.size() > 0) {
                FileCache.getInstance().saveAll(fileEvents);
            }
            trimGroupHeaders();
            view.showSelectionState(items, 0, false);
        }
    }
    /**
     * Fills the display fields of a server row or a locally built row and counts it in
     * loadedCount, so each row should pass through once. Folders get the folder icon, their
     * fileType forced to "dir" and, without a groupType, the folder group. Image and video files
     * get a thumbnail cache key, a default group name and an icon. A null iconUrl then replaces
     * the default icon with the one for the file type, so that choice wins over the image and
     * video icons. Any group name still missing comes from the label for groupType.
     */
    private FileData prepareItem(FileData file, int mode) {
        loadedCount++;
        file.date = TimeFormatter.formatDate(file.updateTime);

        if (file.isDir()) {
            file.iconDefault = FileIcons.dirIcon;
            file.fileType = "dir";
            if (file.groupType == null) {
                file.groupName = "文件夹";
                file.groupType = "dir";
            }
        } else {
            file.isImg = FileTypeSets.isImageType(file.fileType);
            if (file.isImg) {
                file.iconCacheKey = FileUrls.getThumbnailUrl(file.quqiId, file.nodeId);
                if (file.groupName == null) {
                    file.groupName = "图片";
                }
                file.iconDefault = FileIcons.imageIcon;
            } else {
                file.isVideo = FileTypeSets.isVideoType(file.fileType);
                if (file.isVideo) {
                    file.iconCacheKey = FileUrls.getVideoThumbnailUrl(file.quqiId, file.nodeId);
                    if (file.groupName == null) {
                        file.groupName = "视频";
                    }
                    file.iconDefault = FileIcons.videoIcon;
                }
            }
            if (file.iconUrl == null) {
                file.iconDefault = FileIcons.iconForTypeName(file.fileType);
            }
        }
        if (file.groupName == null) {
            file.groupName = FileTypeNames.getFileTypeLabel(file.groupType);
        }
        file.itemType = mode;
        return file;
    }

    // In grouped mode (4) drops the leading new-item header, trailing group headers and headers of empty groups
    private void trimGroupHeaders() {
        // Nothing is trimmed unless listMode is 4. listMode is set by loadList and
        // loadFileList before any list request.
        if (listMode == 4 && items != null && items.size() != 0) {
            // A leading 106 header is removed first, then a trailing group header (100), which
            // would have no rows under it.
            if (items.get(0).itemType == 106) {
                items.remove(0);
            }

            if (items.size() == 0) {
                return;
            }
            if (items.get(items.size() - 1).itemType == 100) {
                items.remove(items.size() - 1);
            }
            if (items.size() == 0) {
                return;
            }
            // The loop marks a group header as empty when the next row that is not a 106 header is
            // another group header. Trace: [H1, H2, f, H3] loses the trailing H3 above; in the
            // loop H1 is held, H2 marks H1, and f clears the hold, leaving [H2, f] after
            // removeAll.
            FileData lastGroupHeader = null;
            List<FileData> duplicateHeaders = new ArrayList<>();
            for (FileData file : items) {
                if (file.itemType == 106) {
                    continue;
                }
                if (file.itemType != 100) {
                    lastGroupHeader = null;
                } else if (lastGroupHeader != null) {
                    duplicateHeaders.add(lastGroupHeader);
                    lastGroupHeader = file;
                } else {
                    lastGroupHeader = file;
                }
            }
            // Catches a header exposed at the end by the first trailing removal. For example, [f,
            // H2, H3] becomes [f, H2] above and then [f] here.
            if (items.size() > 0 && items.get(items.size() - 1).itemType == 100) {
                items.remove(items.size() - 1);
            }
            items.removeAll(duplicateHeaders);
        }
    }

    /**
     * Does nothing when the selection is empty. Otherwise it dispatches the code: 1001 collect, 13
     * ask for a new name prefilled with the first selected row's name, 11 download, 12 delete, 7
     * share menu for the first selected row. Other codes are ignored.
     */
    @Override
    public void onMenuAction(int mode) {
        if (selectedItems != null && selectedItems.size() > 0) {
            FileData firstItem;
            switch (mode) {
                case 1001:
                    addSelectedToCollect();
                    break;
                case 13:
                    view.askNewName(selectedItems.get(0).getName());
                    break;
                case 11:
                    downloadSelected();
                    break;
                case 12:
                    deleteSelected();
                    break;
                case 7:
                    firstItem = selectedItems.get(0);
                    view.showShareMenu(firstItem);
                    break;
            }
        }
    }

    /**
     * Switches rows to the layout mode. Rows directly in the list take mode as itemType, rows
     * under a 100 header take it inside its child list, and headers of type 100 and 106 keep their
     * own types.
     */
    @Override
    public void setItemLayout(int mode) {
        if (items != null) {
            for (FileData file : items) {
                if (file.itemType == 100) {
                    if (file.getChildList().size() > 0) {
                        Iterator<FileData> iter = file.getChildList().iterator();
                        while (iter.hasNext()) {
                            FileData docChild = iter.next();
                            docChild.itemType = mode;
                        }
                    }
                } else if (file.itemType != 106) {
                    file.itemType = mode;
                }
            }
        }
        view.showFileItems(items);
    }

    /**
     * Applies change records for one folder to the rows on screen, skipping records for another
     * space or parent. Matching is by node id and the name is always copied. A delete record (101)
     * removes the row and keeps scanning; any other action clears the deleted flag and stops at
     * the first match. Headers left empty are trimmed before showFolders redraws.
     */
    @Override
    public void applyFileEvents(long quqiId, long parentId, CloudFile... events) {
        if (events == null || events.length == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        for (CloudFile event : events) {
            if (event.getQuqiId() != quqiId || event.getParentId() != parentId) {
                continue;
            }
            Iterator<FileData> iter = items.iterator();
            while (iter.hasNext()) {
                FileData file = iter.next();
                if (file.nodeId == event.getNodeId()) {
                    file.setName(event.getName());
                    if (event.getAction() == 101) {
                        file.setDeleted(true);
                        iter.remove();
                        continue;
                    }
                    file.setDeleted(false);
                    break;
                }
            }
        }
        trimGroupHeaders();
        view.showFolders(items);
    }

    /**
     * Does nothing when source and target are the same folder or nothing is selected. For each
     * selected row it builds a delete record (101) under the source ids and an add record (100)
     * under the target ids. The add records are posted on the EventBus as EventMessage code 200,
     * the rows are dropped locally, and both sets are saved to FileCache, the store that
     * applyFileList reads on a first page.
     */
    @Override
    public void moveSelected(long actualId, long actualParentId, long targetId, long targetParentId) {
        if (actualId == targetId && actualParentId == targetParentId) {
            return;
        }
        if (selectedItems == null || selectedItems.size() == 0) {
            return;
        }

        List<CloudFile> removeDocs = new ArrayList<>();
        List<CloudFile> addDocs = new ArrayList<>();
        for (FileData file : selectedItems) {
            file.setDeleted(true);
            file.isChecked = false;
            CloudFile deletedDoc = DocInfoBuilder.ofAction(101).setQuqiId(actualId).setNodeId(file.nodeId)
                    .setParentId(actualParentId).setFileType(file.fileType)
                    .setName(file.name).setExt(file.ext)
                    .setUpdateTime(file.updateTime).setSize(file.size)
                    .setLastEditorName(file.lastEditorName).setChildNum(file.childNum).build();

            removeDocs.add(deletedDoc);
            CloudFile addedDoc = DocInfoBuilder.ofAction(100).setQuqiId(targetId).setNodeId(file.nodeId)
                    .setParentId(targetParentId)
                    .setFileType(file.fileType).setName(file.name)
                    .setExt(file.ext).setUpdateTime(file.updateTime)
                    .setSize(file.size).setLastEditorName(file.lastEditorName)
                    .setChildNum(file.childNum).build();

            addDocs.add(addedDoc);

        }
        if (addDocs.size() > 0) {
            CloudFile[] addDocArr = new CloudFile[addDocs.size()];
            addDocArr = addDocs.toArray(addDocArr);
            EventBus.getDefault().post(new EventMessage(200, addDocArr));
        }
        items.removeAll(selectedItems);
        loadedCount -= selectedItems.size();
        selectedItems.clear();
        checkedCount = 0;

        // The add records join the delete list only for saving. The EventBus post above already
        // took its own array.
        if (removeDocs.size() > 0) {
            removeDocs.addAll(addDocs);
            FileCache.getInstance().saveAll(removeDocs);
        }
        trimGroupHeaders();
        view.showSelectionState(items, 0, false);
    }

    /**
     * Joins the selected node ids with commas and opens the picker for a copy or a move; for
     * example, ids 5 and 9 give "5,9". A single id already gives two characters with its comma, so
     * the length check only stops an empty string.
     */
    @Override
    public void pickTargetFolder(boolean isCopy) {
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder nodeIds = new StringBuilder();
            for (FileData file : selectedItems) {
                nodeIds.append(file.nodeId).append(",");
            }
            if (nodeIds.length() < 2) {
                return;
            }
            nodeIds.deleteCharAt(nodeIds.length() - 1);
            view.openFolderPicker(isCopy, nodeIds.toString());
        }
    }

    /**
     * With reset true, unchecks everything. Otherwise it flips between all and none by comparing
     * checkedCount with loadedCount. Example: with 5 rows loaded and 2 checked, selectAll becomes
     * true and checkedCount becomes 5; a second call finds 5 == 5 and clears. selectedItems is
     * rebuilt from scratch each time.
     */
    @Override
    public void toggleSelectAll(boolean reset) {
        selectedItems.clear();
        boolean selectAll;
        if (reset) {
            checkedCount = 0;
            selectAll = false;
        } else {
            selectAll = checkedCount != loadedCount;
            checkedCount = (selectAll) ? loadedCount : 0;
        }
        // Every row, header or not, takes the new state first. A collapsed 100 or 101 header
        // passes the state to its non-deleted children, and stays unchecked itself when any child
        // is deleted.
        for (FileData file : items) {
            file.isChecked = selectAll;
            if (file.itemType == 100 || file.itemType == 101) {
                if (!file.isExpand && file.getChildList().size() > 0) {
                    boolean deleted = false;
                    for (FileData child : file.getChildList()) {
                        if (!child.isDeleted()) {
                            child.isChecked = selectAll;
                        } else {
                            deleted = true;
                            child.isChecked = false;
                        }
                    }
                    if (deleted) {
                        file.isChecked = false;
                    }
                }
            }
            // Only ordinary rows of types 0, 1 and 2 enter selectedItems, so children checked
            // inside a collapsed header are not listed. A deleted row is forced unchecked, which
            // keeps it out of every action.
            if (file.itemType == 0 || file.itemType == 2 ||
                    file.itemType == 1) {
                if (file.isDeleted()) {
                    file.isChecked = false;
                }
                if (file.isChecked) {
                    selectedItems.add(file);
                }
            }
        }

        // When deselecting, no row can be checked by this point; this clear only guarantees an
        // empty list.
        if (!selectAll) {
            selectedItems.clear();
        }
        view.showSelectionState(items, selectedItems.size(), selectAll);
    }

    /**
     * Sends all selected rows as one JSON batch of node id, name and file type under the first
     * row's space id. Every outcome shows a message and resets the selection through
     * toggleSelectAll(true), so the selection ends empty either way.
     */
    public void addSelectedToCollect() {
        if (selectedItems != null && selectedItems.size() > 0) {
            List<BatchAddCollectReq> collects = new ArrayList<>();
            for (FileData file : selectedItems) {
                BatchAddCollectReq collectReq = new BatchAddCollectReq(file.nodeId, file.getName(), file.fileType);
                collects.add(collectReq);
            }
            long quqId = selectedItems.get(0).quqiId;
            RequestController.INSTANCE.batchAddCollect(quqId, GsonHelper.getInstance().toJson(collects),
                    new HttpCallback() {
                        @Override
                        public void onException(Throwable error, String errMsg) {
                            view.showToast(errMsg == null ? "收藏失败" : errMsg);
                            FileListPresenterImpl.this.toggleSelectAll(true);
                        }

                        @Override
                        public void onFailure(int errCode, String errMsg) {
                            view.showToast(errMsg);
                            FileListPresenterImpl.this.toggleSelectAll(true);
                        }

                        @Override
                        public void onSuccess(ESResponse response, boolean hasNext) {
                            view.showToast("收藏成功");
                            FileListPresenterImpl.this.toggleSelectAll(true);
                        }
                    });
        }
    }
    /**
     * Toggles the row at index first when that index exists, then redraws with the all-selected
     * flag set to checkedCount == loadedCount.
     */
    @Override
    public void toggleItemAt(int first, int last) {
        if (items != null && items.size() > first) {
            toggleItemChecked(first, items.get(first));
            view.showSelectionState(items, selectedItems.size(), checkedCount == loadedCount);
        }
    }


    /**
     * Sends the selected node ids as one comma list, under the first row's space id and with the
     * session token. Rows are removed locally only after success, through removeSelectedItems. A
     * failure keeps the rows and clears the selection.
     */
    public void deleteSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            StringBuilder itemIds = new StringBuilder();
            for (FileData file : selectedItems) {
                itemIds.append(file.nodeId).append(",");
            }
            if (itemIds.length() < 2) {
                return;
            }
            view.showLoading("删除中...");
            itemIds.deleteCharAt(itemIds.length() - 1);
            long quqId = selectedItems.get(0).quqiId;
            RequestController.INSTANCE.batchDelete(quqId, itemIds.toString(), token, new HttpCallback() {
                @Override
                public void onException(Throwable error, String errMsg) {
                    view.dismissLoading();
                    view.showToast(errMsg == null ? "删除失败" : errMsg);
                    FileListPresenterImpl.this.toggleSelectAll(true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.dismissLoading();
                    view.showToast(errMsg);
                    FileListPresenterImpl.this.toggleSelectAll(true);
                }

                @Override
                public void onSuccess(ESResponse response, boolean hasNext) {
                    FileListPresenterImpl.this.removeSelectedItems();
                    view.dismissLoading();
                }
            });
        }
    }

    /**
     * Files are queued as they are; folders are collected into a comma list and expanded by the
     * server first. With at least one folder, one request returns the child nodes, and each child
     * whose type is not "dir" or "jp-md" is added with its parent path. queueDownloads then runs
     * once, with the plain files first and the children after. Without folders the list is queued
     * at once. A failed expansion queues nothing, not even the plain files.
     */
    public void downloadSelected() {
        if (selectedItems != null && selectedItems.size() > 0) {
            List downloads = new ArrayList<>();
            StringBuilder dirIds = new StringBuilder();
            for (FileData file : selectedItems) {
                if (file.isDir()) {
                    dirIds.append(file.nodeId).append(",");
                    continue;
                }
                downloads.add(new DownloadInfoBuilder().setQuqiId(file.quqiId).setNodeId(file.nodeId)
                        .setTreeId(file.treeId).setParentId(file.parentId).setName(file.getName())
                        .setFileType(file.fileType).setSize(file.size).build());
            }
            if (dirIds.length() > 1) {
                dirIds.deleteCharAt(dirIds.length() - 1);
                view.showLoading("处理中...");
                // folders are resolved to their files before the download starts
                RequestController.INSTANCE.getFoldersChildNode(selectedItems.get(0).quqiId, dirIds.toString(),
                        new HttpCallback() {
                            @Override
                            public void onException(Throwable error, String errMsg) {
                                view.dismissLoading();
                                view.showToast(errMsg == null ? "获取文件夹子节点失败" : errMsg);
                            }

                            @Override
                            public void onFailure(int errCode, String errMsg) {
                                view.dismissLoading();
                                view.showToast(errMsg);
                            }

                            @Override
                            public void onSuccess(ESResponse response, boolean hasNext) {
                                view.dismissLoading();
                                FolderChildNode childNode = (FolderChildNode) response.data;
                                if (childNode != null) {
                                    List<FolderChildNode.NodeInfo> nodeInfoList = childNode.nodeInfoList;
                                    if (nodeInfoList != null && nodeInfoList.size() > 0) {
                                        for (FolderChildNode.NodeInfo info : childNode.nodeInfoList) {
                                            if (!"jp-md".equals(info.fileType) && !"dir".equals(info.fileType)) {
                                                downloads.add(new DownloadInfoBuilder().setQuqiId(info.quqiId)
                                                        .setNodeId(info.nodeId).setTreeId(info.treeId)
                                                        .setParentId(info.parentId).setParentPath(info.path)
                                                        .setName(info.name).setFileType(info.fileType)
                                                        .setSize(info.size).build());
                                            }
                                        }
                                    }
                                }
                                view.queueDownloads(downloads);
                            }
                        });
            } else {
                view.queueDownloads(downloads);
            }
        }
    }

    /**
     * Toggles each row in first..last inclusive, skipping indexes outside the list, then redraws
     * once. Toggling flips each row, so a row that was already checked becomes unchecked.
     */
    @Override
    public void toggleItemRange(int first, int last, boolean selected, int viewMode) {
        if (first >= 0 || last >= 0) {
            for (int i = first; i <= last; i++) {
                if (i >= 0 && items != null && items.size() > i) {
                    toggleItemChecked(i, items.get(i));
                }
            }
            view.showSelectionState(items, selectedItems.size(), checkedCount == loadedCount);
        }
    }

    /**
     * Sends the mode with no callback, so no result reaches this class and the list is not
     * reloaded.
     */
    @Override
    public void setFileListMode(long quqiId, long nodeId, int mode) {
        RequestController.INSTANCE.setFileListMode(quqiId, nodeId, mode, token);
    }

    /**
     * Errors are dropped silently. Only a non-null result reaches the view.
     */
    @Override
    public void loadTeamInfo(long quqiId) {
        RequestController.INSTANCE.getTeamInfo(quqiId, true, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {}

            @Override
            public void onFailure(int errCode, String errMsg) {}

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                if (response.data != null) {
                    view.showTeamInfo((TeamInfo) response.data);
                }
            }
        });
    }

    /**
     * Only requests started after this call use the new token; callbacks already created keep the
     * value they were sent with.
     */
    @Override
    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Flips one row and keeps its header, its group and the counters in step. offset must be the
     * row's index in items, because the backward and forward walks start from it. Groups are
     * matched by groupType equality, so a header and its rows must share the same string, and the
     * toggled row needs a non-null groupType.
     */
    public void toggleItemChecked(int offset, FileData file) {
        if (file == null) {
            return;
        }
        file.isChecked = !file.isChecked;
        if (file.itemType != 100 && file.itemType != 101) {
            // When an ordinary row is checked, its group is scanned and the header remembered.
            // Once no unchecked row remains, the header is checked too; the toggled row already
            // counts as checked at that point. A deleted row turns checked but is neither counted
            // nor selected.
            if (file.isChecked) {
                boolean allChecked = true;
                FileData header = null;
                for (FileData f : items) {
                    if (!file.groupType.equals(f.groupType)) {
                        continue;
                    } else if (f.itemType == 100 || f.itemType == 101 || f.itemType == 106) {
                        header = f;
                        continue;
                    }
                    if (f.isChecked) {
                        continue;
                    }
                    allChecked = false;
                    break;
                }
                if (allChecked && header != null) {
                    header.isChecked = true;
                }
                if (!file.isDeleted()) {
                    checkedCount++;
                    selectedItems.add(file);
                }
            } else {
                for (int i = offset; i >= 0; --i) {
                    FileData f = items.get(i);
                    boolean sameGroup = file.groupType.equals(f.groupType);
                    if ((f.itemType == 100 || f.itemType == 101 ||
                            f.itemType == 106) && sameGroup) {
                        f.isChecked = false;
                        break;
                    }
                }
                checkedCount--;
                selectedItems.remove(file);
            }
        } else {
            // When a header is toggled and it is expanded, its rows follow it in items, so the
            // walk goes forward until groupType changes. When it is collapsed, the rows are in its
            // child list. In both cases only rows whose state differs are changed, deleted rows
            // stay unchecked and uncounted, and each change moves checkedCount by one.
            if (file.isExpand) {
                for (int i = offset + 1; i < items.size(); ++i) {
                    FileData f = items.get(i);
                    if (!file.groupType.equals(f.groupType)) {
                        break;
                    }
                    if (f.isChecked != file.isChecked) {
                        f.isChecked = file.isChecked;
                        if (file.isChecked) {
                            if (!f.isDeleted()) {
                                checkedCount++;
                                selectedItems.add(f);
                            } else {
                                f.isChecked = false;
                            }
                        } else {
                            checkedCount--;
                            selectedItems.remove(f);
                        }
                    }
                }
            } else {
                if (file.getChildList().size() > 0) {
                    for (FileData f : file.getChildList()) {
                        if (f.isChecked != file.isChecked) {
                            f.isChecked = file.isChecked;
                            if (file.isChecked) {
                                if (!f.isDeleted()) {
                                    checkedCount++;
                                    selectedItems.add(f);
                                } else {
                                    f.isChecked = false;
                                }
                            } else {
                                checkedCount--;
                                selectedItems.remove(f);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds rows for the records of one folder; records for other folders are skipped. With
     * toTarget, a node id already present is only undeleted and any other record is inserted.
     * Without toTarget, every record is inserted with no lookup. New rows go to the top through
     * insertItemWithHeader with mode as the item type, and showFolders redraws once after all
     * records.
     */
    @Override
    public void addFiles(long actualId, long actualParentId, int mode, boolean toTarget, CloudFile... docs) {
        if (docs == null || docs.length == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        int groupType = AccountManager.getInstance().getSortMode();
        FileData file;
        for (CloudFile doc : docs) {
            if (doc.getQuqiId() != actualId || doc.getParentId() != actualParentId) {
                continue;
            }
            if (toTarget) {
                boolean exists = false;
                for (FileData f : items) {
                    if (doc.getNodeId() == f.nodeId) {
                        exists = true;
                        f.setDeleted(false);
                        break;
                    }
                }
                if (!exists) {
                    file = new FileData(doc.getQuqiId(), doc.getNodeId(), doc.getParentId(), doc.getFileType(),
                            doc.getName(), doc.getSize(), doc.getLastEditorName(), doc.getUpdateTime(),
                            doc.getChildNum(), doc.getExt());
                    insertItemWithHeader(file, mode, groupType);
                }
            } else {
                file = new FileData(doc.getQuqiId(), doc.getNodeId(), doc.getParentId(), doc.getFileType(),
                        doc.getName(), doc.getSize(), doc.getLastEditorName(), doc.getUpdateTime(),
                        doc.getChildNum(), doc.getExt());
                insertItemWithHeader(file, mode, groupType);
            }
        }
        view.showFolders(items);
    }

    /**
     * Album paging, where mode acts as the page offset and 0 means the first page. The selection
     * is cleared before the request. A page of 30 or more files allows loading more. With no data,
     * a first page clears the list and a later page stops further loading.
     */
    @Override
    public void loadAlbumList(long quqId, long nodeId, int mode) {
        selectedItems.clear();
        checkedCount = 0;
        RequestController.INSTANCE.getAlbumList(quqId, nodeId, mode, token, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {
                view.dismissLoading();
                view.showToastMessage(errMsg == null ? "获取失败" : errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.dismissLoading();
                view.showToastMessage(errMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                view.dismissLoading();
                FileListRes data = (FileListRes) response.data;
                if (data != null) {
                    appendFileList(quqId, data, mode);
                    view.showFolderInfo(data.getName(), data.isCollect());
                    view.allowLoadMore(data.getFiles().size() >= 30);
                } else if (mode == 0) {
                    FileListPresenterImpl.this.selectedItems.clear();
                    FileListPresenterImpl.this.loadedCount = 0;
                    FileListPresenterImpl.this.items.clear();
                    view.showFileList(null, 0);
                } else {
                    view.allowLoadMore(false);
                }
            }
        });
    }

    /**
     * Creates a folder, or a "t-quqi" document when isDocument is true, with the given name and the
     * update time in seconds. The add record saved to FileCache lets a reload within a minute show
     * the new row before the server lists it.
     */
    @Override
    public void createFolderOrDoc(long quqiId, long nodeId, String name, boolean isDocument, int mode, int groupType) {
        view.showLoading("创建中...");
        RequestController.INSTANCE.makeDirOrWiki(quqiId, nodeId, name, isDocument, token, new HttpCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                view.dismissLoading();
                view.showToast(errMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                RequestController.INSTANCE.setCopyNode(quqiId, nodeId, null);
                view.dismissLoading();
                CreateDocRes createDocRes = (CreateDocRes) response.data;
                if (createDocRes == null) {
                    return;
                }
                // The new row uses the current time in seconds and the session user name.
                // insertItemWithHeader counts it in loadedCount.
                FileData file = new FileData(quqiId, createDocRes.nodeId, nodeId,
                        isDocument ? "t-quqi" : "dir",
                        name, 0L, AccountManager.getInstance().getUserName(),
                        System.currentTimeMillis() / 1000L, 0, "");
                insertItemWithHeader(file, mode, groupType);
                view.showFolders(items);
                // onFolderOrDocCreated runs only for a quqiId above 0 and a nodeId of 0 or more.
                if (quqiId > 0 && nodeId > -1) {
                    view.onFolderOrDocCreated(quqiId, createDocRes.treeId, createDocRes.nodeId, createDocRes.parentId, name, isDocument);
                }
                CloudFile cloudFile = DocInfoBuilder.ofAction(100).setQuqiId(quqiId).setNodeId(createDocRes.nodeId)
                        .setParentId(nodeId).setFileType(isDocument ? "t-quqi" : "dir")
                        .setName(name).setUpdateTime(System.currentTimeMillis() / 1000)
                        .setSize(0L).setLastEditorName(AccountManager.getInstance().getUserName())
                        .setChildNum(0).build();
                FileCache.getInstance().save(cloudFile);
            }

            @Override
            public void onException(Throwable error, String errMsg) {
                view.dismissLoading();
                // The folder or document fallback text is used only when errMsg is null. onFailure
                // shows errMsg as given.
                view.showToast(errMsg == null ? (isDocument ? "新建文档失败" : "新建文件夹失败") : errMsg);
            }
        });
    }

    /**
     * Errors are dropped silently. Only a non-null tip reaches the view.
     */
    @Override
    public void loadEncryptedTip(long quqiId) {
        RequestController.INSTANCE.getEncryptedTip(quqiId, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {}

            @Override
            public void onFailure(int errCode, String errMsg) {}

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                EncryptedSpaceTip entity = (EncryptedSpaceTip) response.data;
                if (entity == null) {
                    return;
                }
                view.showEncryptedTip(entity.tip);

            }
        });
    }

    /**
     * Entry point for a first page: type 2 goes to the album list, any other type to the folder
     * list at offset 0. listMode is set here and again in loadFileList, so both paths leave it at
     * mode.
     */
    @Override
    public void loadList(long quqiId, long nodeId, int type, int mode) {
        listMode = mode;
        if (type == 2) {
            loadAlbumList(quqiId, nodeId, 0);
        } else {
            loadFileList(quqiId, nodeId, type, mode, 0);
        }
    }

    /**
     * Loads one folder page at offset. The selection and checkedCount are cleared before the
     * request goes out.
     */
    @Override
    public void loadFileList(long quqiId, long nodeId, int type, int mode, int offset) {
        listMode = mode;
        selectedItems.clear();
        checkedCount = 0;
        RequestController.INSTANCE.getFileList(quqiId, nodeId, mode, offset, token, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {
                view.dismissLoading();
                view.showToastMessage(errMsg == null ? "获取失败" : errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                view.dismissLoading();
                // Error code 1003 resets the sort mode in the view instead of showing a message.
                if (errCode == 1003) {
                    view.resetSortMode();
                } else {
                    view.showToastMessage(errMsg);
                }
            }

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                view.dismissLoading();
                if (response.data != null) {
                    // applyFileList receives quqiId and nodeId as its space and folder ids, type
                    // as the item type, and offset as the page marker, where 0 means the first
                    // page. A page of 30 or more files allows loading more.
                    applyFileList(quqiId, nodeId, (FileListRes) response.data, type, mode, offset);
                    view.showFolderInfo(((FileListRes) response.data).getName(), ((FileListRes) response.data).isCollect());
                    view.allowLoadMore(((FileListRes) response.data).getFiles().size() >= 30);
                } else if (offset == 0) {
                    FileListPresenterImpl.this.selectedItems.clear();
                    FileListPresenterImpl.this.loadedCount = 0;
                    FileListPresenterImpl.this.items.clear();
                    view.showFileItems(items);
                } else {
                    view.allowLoadMore(false);
                }
            }
        });
    }

    /**
     * Reloads from the first page with the saved view mode as the type, so a saved type of 2 opens
     * the album list.
     */
    @Override
    public void reloadList(long quqiId, long nodeId, int mode) {
        loadList(quqiId, nodeId, AccountManager.getInstance().getViewMode(), mode);
    }

    /**
     * Renames the first selected item to name. The rename record (102) is built from the
     * server's response ids and time, so a reload within a minute keeps the new name. The local
     * row is renamed even when the response has no data.
     */
    @Override
    public void renameSelected(final String name) {
        if (selectedItems != null && selectedItems.size() > 0) {
            final FileData file = selectedItems.get(0);
            RequestController.INSTANCE.fileRename(file.isDir(), name, file.quqiId, file.nodeId, token, new HttpCallback() {
                @Override
                public void onException(Throwable error, String errMsg) {
                    view.showToast(errMsg == null ? "重命名失败" : errMsg);
                    // Any failure leaves the name unchanged and clears the selection.
                    toggleSelectAll(true);
                }

                @Override
                public void onFailure(int errCode, String errMsg) {
                    view.showToast(errMsg);
                    toggleSelectAll(true);
                }

                @Override
                public void onSuccess(ESResponse response, boolean hasNext) {
                    UpdateNameRes updateNameRes = (UpdateNameRes) response.data;
                    if (updateNameRes != null) {
                        CloudFile cloudFile = DocInfoBuilder.ofAction(102).setQuqiId(updateNameRes.quqiId)
                                .setNodeId(updateNameRes.nodeId)
                                .setParentId(file.parentId).setFileType(file.fileType)
                                .setName(updateNameRes.name).setExt(file.ext)
                                .setUpdateTime(updateNameRes.updateTime).setSize(file.size)
                                .setLastEditorName(file.lastEditorName).setChildNum(file.childNum).build();
                        FileCache.getInstance().save(cloudFile);
                    }
                    file.setName(name);
                    toggleSelectAll(true);
                }
            });
        }
    }

    /**
     * nodeId is a comma list of node ids; an empty list sends no request. For each returned state,
     * the rows are searched from the end for the same node id. childNum and updateCount are copied
     * when either differs, and the view is redrawn only when something changed. Errors are
     * dropped.
     */
    @Override
    public void refreshStates(long quqId, String nodeId) {
        if (nodeId == null || nodeId.length() == 0) {
            return;
        }

        RequestController.INSTANCE.getFileListState(quqId, nodeId, token, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {}

            @Override
            public void onFailure(int errCode, String errMsg) {}

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                FileListStatus res = (FileListStatus) response.data;
                if (res == null || res.getStateList() == null || res.getStateList().size() == 0) {
                    return;
                }

                if (items == null || items.size() == 0) {
                    return;
                }

                boolean changed = false;
                for (int i = res.getStateList().size() - 1; i >= 0; --i) {
                    FileListStatus.State state = res.getStateList().get(i);
                    for (int j = items.size() - 1; j >= 0; --j) {
                        FileData doc = items.get(j);
                        if (state.getNodeId() != doc.nodeId) {
                            continue;
                        }
                        if (state.getChildNum() != doc.childNum ||
                                state.getUpdateCount() != doc.updateCount) {
                            doc.childNum = state.getChildNum();
                            doc.updateCount = state.getUpdateCount();
                            changed = true;
                        }

                        break;
                    }
                }
                if (changed) {
                    view.showFileItems(items);
                }
            }
        });

    }

    /**
     * Passes 2 as the fourth argument, so fetchThumbnails redraws with showFileList(items, mode),
     * as the album view does.
     */
    public void loadThumbnails(long quqiId, String nodeId, int zipFlag, int mode) {
        fetchThumbnails(quqiId, nodeId, zipFlag, 2, mode);
    }

    /**
     * Sets updateCount to 0 on the first row matching each listed id, and redraws only when some
     * count was not already 0. Example: for ids [7, 8], where row 7 has count 3 and row 8 has 0,
     * only row 7 changes and one redraw follows.
     */
    @Override
    public void clearUpdateCounts(long nodeId, List<Long> list) {
        if (list == null || list.size() == 0 || items == null || items.size() == 0) {
            return;
        }
        boolean hasChanged = false;
        for (Long l : list) {
            for (FileData item : items) {
                if (l == item.nodeId) {
                    if (item.updateCount != 0) {
                        hasChanged = true;
                        item.updateCount = 0;
                    }
                    break;
                }
            }
        }
        if (hasChanged) {
            view.showFileItems(items);
        }
    }

    /**
     * Requests icons for a comma list of node ids and passes zipFlag on unchanged. Each returned
     * icon URL replaces a row's iconUrl when it differs. pageSize only picks the redraw: 2 uses
     * showFileList with mode, and anything else uses showFileItems. Nothing is redrawn when no
     * icon changed or on error.
     */
    public void fetchThumbnails(long quqiId, String nodeId, int zipFlag, int pageSize, int mode) {
        if (nodeId == null || nodeId.isEmpty()) {
            return;
        }
        RequestController.INSTANCE.getFileThumbnails(quqiId, nodeId, zipFlag, token, new HttpCallback() {
            @Override
            public void onException(Throwable error, String errMsg) {}

            @Override
            public void onFailure(int errCode, String errMsg) {}

            @Override
            public void onSuccess(ESResponse response, boolean hasNext) {
                if (response.data == null || ((List<FileThumbnail>) response.data).isEmpty()) {
                    return;
                }

                if (items == null || items.isEmpty()) {
                    return;
                }

                boolean changed = false;
                for (int i = ((List<?>) response.data).size() - 1; i >= 0; --i) {
                    FileThumbnail tmp = ((List<FileThumbnail>) response.data).get(i);
                    for (int j = items.size() - 1; j >= 0; --j) {
                        FileData file = items.get(j);
                        if (tmp.getNodeId() != file.nodeId) {
                            continue;
                        }
                        if (!tmp.getIconUrl().equals(file.iconUrl)) {
                            changed = true;
                            file.iconUrl = tmp.getIconUrl();
                        }
                        break;
                    }
                }
                if (changed) {
                    if (pageSize == 2) {
                        view.showFileList(items, mode);
                    } else {
                        view.showFileItems(items);
                    }
                }
            }
        });
    }

    /**
     * Builds album rows from a page. nodeId is the space id here: it is written to each row's
     * quqiId and used for the thumbnail requests. mode 0 starts from an empty list and zeroed
     * counters. Only images and videos become rows (itemType 2); other files are skipped and not
     * counted.
     */
    public void appendFileList(long nodeId, FileListRes data, int mode) {
        if (mode == 0) {
            items.clear();
            selectedItems.clear();
            loadedCount = 0;
        }

        StringBuilder nodeIdBuilder = new StringBuilder();
        StringBuilder isFullBuilder = new StringBuilder();

        // Rows are grouped by the weekday date of createTime, held in both date and groupType. A
        // date header (101) is added whenever a row's date differs from the previous row's. The
        // comparison starts from the last row already shown, so a page that continues the same day
        // adds no second header. Example: page 1 ends on day D and page 2 holds D, D, E, so only E
        // gets a header.
        if (data.getFiles().size() > 0) {
            String nodeIds = "";
            if (items != null && items.size() > 0) {
                nodeIds = items.get(items.size() - 1).groupType;
            }
            for (FileData file : data.getFiles()) {
                file.groupType = file.date = TimeFormatter.formatWeekdayDate(file.createTime);
                file.quqiId = nodeId;
                file.isVideo = FileTypeSets.isVideoType(file.fileType);
                if (file.isVideo) {
                    file.iconCacheKey = FileUrls.getVideoThumbnailUrl(file.quqiId, file.nodeId);
                    file.groupName = "视频";
                    file.iconDefault = FileIcons.videoIcon;
                    // Video ids go to the list requested with zip flag 1, and image ids to the
                    // list requested with flag 2.
                    isFullBuilder.append(file.nodeId).append(",");
                } else {
                    file.isImg = FileTypeSets.isImageType(file.fileType);
                    if (!file.isImg) {
                        continue;
                    }
                    file.iconCacheKey = FileUrls.getThumbnailUrl(file.quqiId, file.nodeId);
                    nodeIdBuilder.append(file.nodeId).append(",");
                    file.groupName = "图片";
                    file.iconDefault = FileIcons.imageIcon;
                }
                file.itemType = 2;
                loadedCount++;
                if (!nodeIds.equals(file.date)) {
                    nodeIds = file.date;
                    FileData header = new FileData(nodeIds, nodeIds, 101, 1);
                    items.add(header);
                }
                items.add(file);
            }
        } else {
            // An empty later page stops loading more and leaves the list unchanged. An empty first
            // page still redraws the cleared list.
            if (mode > 0) {
                view.allowLoadMore(false);
                return;
            }
        }

        // mode is reused to carry getChildDocNum() minus getNodeCount() to showFileList and on to
        // the thumbnail redraws; for example, 120 and 100 give 20. The page offset is not needed
        // past this point.
        mode = data.getChildDocNum() - data.getNodeCount();
        view.showFileList(items, mode);
        // Drops the trailing comma, turning "5,9," into "5,9". An empty list stays empty, and
        // fetchThumbnails then sends no request.
        if (nodeIdBuilder.length() > 1) {
            nodeIdBuilder.deleteCharAt(nodeIdBuilder.length() - 1);
        }
        if (isFullBuilder.length() > 1) {
            isFullBuilder.deleteCharAt(isFullBuilder.length() - 1);
        }
        loadThumbnails(nodeId, nodeIdBuilder.toString(), 2, mode);
        loadThumbnails(nodeId, isFullBuilder.toString(), 1, mode);
    }

    /**
     * Passes pageSize 0 and mode 0, so a changed icon redraws with showFileItems, as the folder
     * view does.
     */
    public void loadThumbnailsCached(long quqiId, String requestId, int operationType) {
        fetchThumbnails(quqiId, requestId, operationType, 0, 0);
    }

    /**
     * Merges a folder page into items. nodeId and parentId are the space and folder ids, groupId
     * is the item type for prepared rows, mode 4 turns on group headers, and shareRequestId 0
     * marks the first page. Afterwards, states are refreshed for the rows added, and thumbnails
     * are requested for images (flag 2) and videos (flag 1).
     */
    public void applyFileList(long nodeId, long parentId, FileListRes data, int groupId, int mode, int shareRequestId) {
        if (items == null) {
            items = new ArrayList<>();
        }
        StringBuilder nodeIdBuilder = new StringBuilder();
        StringBuilder isFullBuilder = new StringBuilder();
        StringBuilder docIdBuilder = new StringBuilder();
        // locally recorded operations older than one minute are discarded
        long time = System.currentTimeMillis() - (60 * 1000);
        // On a first page the list restarts and this folder's FileCache records are read. Add
        // records (100) become rows at the top right away and join the state and thumbnail lists.
        // Every other record stays in pendingEvents until its server row arrives.
        if (shareRequestId == 0) {
            loadedCount = 0;
            items.clear();
            selectedItems.clear();
            pendingEvents = FileCache.getInstance().getRecords(nodeId, parentId);
            if (pendingEvents != null && pendingEvents.size() > 0) {
                Iterator<CloudFile> iter = pendingEvents.iterator();
                while (iter.hasNext()) {
                    CloudFile doc = iter.next();
                    if (doc.getCreateTime() < time) {
                        FileCache.getInstance().remove(doc);
                        iter.remove();
                        continue;
                    }
                    if (doc.getAction() != 100) {
                        continue;
                    }
                    FileData file = new FileData(doc.getQuqiId(), doc.getNodeId(), doc.getParentId(), doc.getFileType(),
                            doc.getName(), doc.getSize(), doc.getLastEditorName(), doc.getUpdateTime(),
                            doc.getChildNum(), doc.getExt());
                    insertItemWithHeader(file, groupId, groupId);
                    nodeIdBuilder.append(doc.getNodeId()).append(",");
                    if (FileTypeSets.isImageType(doc.getFileType())) {
                        isFullBuilder.append(doc.getNodeId()).append(",");
                    } else if (FileTypeSets.isVideoType(doc.getFileType())) {
                        docIdBuilder.append(doc.getNodeId()).append(",");
                    }
                    iter.remove();
                }
            }
        }
        // Server rows already in items, such as rows made from add records or repeated from an
        // earlier page, are not added again. Their fields are refreshed only when the server's
        // updateTime is newer.
        if (data.getFiles().size() > 0) {
            String nodeIds = "";
            FileData header = null;
            FileData prev;
            if (items.size() > 0) {
                prev = items.get(items.size() - 1);
                nodeIds = prev.groupType;
                header = prev.itemType == 100 ? prev : null;
            }
            boolean isMatched;
            for (FileData file : data.getFiles()) {
                isMatched = false;
                for (FileData f : items) {
                    if (file.nodeId == f.nodeId) {
                        isMatched = true;
                        if (file.updateTime > f.updateTime) {
                            f.setDeleted(false);
                            f.setName(file.name);
                            f.size = file.size;
                            f.updateTime = file.updateTime;
                            f.lastEditorName = file.lastEditorName;
                            f.childNum = file.childNum;
                            f.detail = file.detail;
                            f.date = TimeFormatter.formatDate(f.updateTime);
                            break;
                        }
                    }
                }
                // For a new row, the first pending record with the same node id is applied and
                // consumed. A delete (101) marks the row deleted, so it is skipped below; a rename
                // (102) replaces its name. Expired records met during this scan are removed as
                // well.
                if (!isMatched) {
                    if (pendingEvents != null && pendingEvents.size() > 0) {
                        Iterator<CloudFile> iter = pendingEvents.iterator();
                        while (iter.hasNext()) {
                            CloudFile doc = iter.next();
                            if (doc.getCreateTime() < time) {
                                FileCache.getInstance().remove(doc);
                                iter.remove();
                                continue;
                            }
                            if (file.nodeId == doc.getNodeId()) {
                                switch (doc.getAction()) {
                                    case 101:
                                        file.setDeleted(true);
                                        file.name = doc.getName();
                                        break;
                                    case 102:
                                        file.name = doc.getName();
                                        break;
                                }
                                iter.remove();
                                break;
                            }
                        }
                    }
                    if (file.isDeleted()) {
                        continue;
                    }

                    file.quqiId = nodeId;
                    prepareItem(file, groupId);
                    // In mode 4, a new groupType starts a 100 header followed by the row. A header
                    // carried over as the last row of the previous page takes further rows into
                    // its child list while collapsed. Once this page starts a header, header
                    // becomes null and that group's rows go straight into items.
                    if (mode == 4) {
                        if (!nodeIds.equals(file.groupType)) {
                            nodeIds = file.groupType;
                            FileData parentNode = new FileData(file.groupName, nodeIds, 100, groupId);
                            items.add(parentNode);
                            items.add(file);
                            header = null;
                        } else if (header != null && !header.isExpand) {
                            header.getChildList().add(file);
                        } else {
                            items.add(file);
                        }
                    } else {
                        items.add(file);
                    }
                    // Every added row is listed for the state refresh. Images also go to the flag
                    // 2 thumbnail list and videos to the flag 1 list.
                    nodeIdBuilder.append(file.nodeId).append(",");
                    if (FileTypeSets.isImageType(file.fileType)) {
                        isFullBuilder.append(file.nodeId).append(",");
                    } else if (FileTypeSets.isVideoType(file.fileType)) {
                        docIdBuilder.append(file.nodeId).append(",");
                    }
                }
            }
            // The cache is flushed once per non-empty page, after every removal made above.
            FileCache.getInstance().flush();
        } else {
            // An empty later page only passes false to allowLoadMore and leaves the list
            // unchanged. An empty first page still redraws, showing any local add records.
            if (shareRequestId > 0) {
                view.allowLoadMore(false);
                return;
            }
        }
        view.showFileItems(items);
        if (nodeIdBuilder.length() > 1) {
            nodeIdBuilder.deleteCharAt(nodeIdBuilder.length() - 1);
        }
        if (isFullBuilder.length() > 1) {
            isFullBuilder.deleteCharAt(isFullBuilder.length() - 1);
        }
        if (docIdBuilder.length() > 1) {
            docIdBuilder.deleteCharAt(docIdBuilder.length() - 1);
        }
        // The state refresh and thumbnail requests run after showFileItems, so their results patch
        // rows that are already on screen.
        refreshStates(nodeId, nodeIdBuilder.toString());
        loadThumbnailsCached(nodeId, isFullBuilder.toString(), 2);
        loadThumbnailsCached(nodeId, docIdBuilder.toString(), 1);
    }
}
