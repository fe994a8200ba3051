/*
 * Keeps the in-memory row list behind a cloud folder or album screen, turns server pages into
 * display rows and pushes the results to the FileListUiContract view. Load methods call
 * RequestController, and their callbacks feed handleFileListResult or handleAlbumResult. These
 * rebuild items on page 0 and append on later pages, then request states and thumbnails for the
 * comma-joined node ids they collected. Selection is held in selectedItems next to the
 * checkedCount and fileCount counters; toggleCheck and toggleSelectAll keep them in step, and the
 * batch actions read them. Local edits are written to FileCache as action records (100 add, 101
 * delete, 102 rename), so the next first-page load can merge them with the server page; moves also
 * post an EventBus message carrying the add records.
 */
package app.filelist;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.MyAppAgent;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BatchAddCollectReq;
import com.alranix.drivepro.model.CheckHasCoupon;
import com.alranix.drivepro.model.CountRes;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.FileIsForbid;
import com.alranix.drivepro.model.FolderChildNode;
import com.alranix.drivepro.model.IsExistRes;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.TeamBaseInfo;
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

import analytics.EventTracker;
import app.callbacks.ForbidCheckCallback;
import app.env.FileTypeNames;
import app.env.FileUrls;
import app.event.EventMessage;
import cloud.CloudFile;
import app.cache.FileCache;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import doc.DocInfoBuilder;
import app.session.AccountManager;
import app.util.TimeFormatter;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件列表Presenter：处理数据初始化与刷新，管理item状态与编辑模式
 */
public class FileListPresenter implements FileListActions {

    /**
     * Set once in the constructor; list changes and request callbacks report to the screen only
     * through this contract.
     */
    private final FileListUiContract view;

    /**
     * Display rows in screen order: file rows, header rows (type 100) built when grouping, album
     * date rows (type 101) and rows of type 106 added by insertAtTop. getFiles returns this same
     * list object. Rows under a collapsed header sit in that header's child list rather than here,
     * so loops over items alone do not reach them.
     */
    private List<FileData> items = new ArrayList<>();
    /**
     * Cache records for the current folder, read on a first-page load. Entries are removed as they
     * expire or are matched, so later pages only see records that no row has consumed yet.
     */
    private List<CloudFile> pendingRecords;

    /**
     * 批量选择的item
     */
    private final List<FileData> selectedItems = new ArrayList<>();
    private List<FileData> tempItems = new ArrayList<>();
    /**
     * Count of file rows added since the last first-page load: decorateFile and handleAlbumResult
     * add one per row, and deletes and moves subtract the selection size. Select-all is judged by
     * comparing checkedCount with it.
     */
    private int fileCount = 0;
    /**
     * Number of checked rows, kept next to selectedItems; toggleItemAt and toggleItemRange report
     * select-all when it equals fileCount.
     */
    private int checkedCount = 0;

    /**
     * Layout mode of the last load; tidyGroups does nothing unless it is 4, the grouped layout.
     */
    private int listMode;

    public FileListPresenter(FileListUiContract view) {
        this.view = view;
    }

    /**
     * Fills the display fields of a server row and counts it in fileCount. Folders get the folder
     * icon and fileType "dir"; images and videos get a thumbnail cache key, a default group name
     * and a type icon; other files only get the icon for their type name. The same object is
     * returned, so callers may ignore the return value.
     */
    private FileData decorateFile(FileData fileData, int itemType) {
        fileCount++;
        fileData.date = TimeFormatter.formatDate(fileData.updateTime);
        if (fileData.isDir()) {
            fileData.iconDefault = FileIcons.dirIcon;
            fileData.fileType = "dir";
            // A group is only assigned when the server sent none, so a server groupType is kept.
            if (fileData.groupType == null) {
                fileData.groupName = "文件夹";
                fileData.groupType = "dir";
            }
        } else {
            fileData.isImg = FileTypeSets.isImageType(fileData.fileType);
            if (fileData.isImg) {
                fileData.iconCacheKey = FileUrls.getThumbnailUrl(fileData.quqiId, fileData.nodeId);
                if (fileData.groupName == null) {
                    fileData.groupName = "图片";
                }
                fileData.iconDefault = FileIcons.imageIcon;
            } else {
                fileData.isVideo = FileTypeSets.isVideoType(fileData.fileType);
                if (fileData.isVideo) {
                    fileData.iconCacheKey = FileUrls.getVideoThumbnailUrl(fileData.quqiId, fileData.nodeId);
                    if (fileData.groupName == null) {
                        fileData.groupName = "视频";
                    }
                    fileData.iconDefault = FileIcons.videoIcon;
                }
            }
            // Runs for each non-folder, so a file with no server iconUrl ends with the type-name
            // icon even after the image or video icon was set above.
            if (fileData.iconUrl == null) {
                fileData.iconDefault = FileIcons.iconForTypeName(fileData.fileType);
            }
        }
        // Reached by files that are neither image nor video, and by folders that came with a
        // groupType but no groupName; the label is looked up from groupType.
        if (fileData.groupName == null) {
            fileData.groupName = FileTypeNames.getFileTypeLabel(fileData.groupType);
        }
        fileData.itemType = itemType;

        return fileData;
    }

    /**
     * Drops header rows that no longer have visible content after rows are removed, so the grouped
     * list shows no empty groups. Example: [H1, f, H2, H3] with no hidden rows loses H3 at the
     * first tail check, then H2 at the second, leaving [H1, f].
     */
    private void tidyGroups() {
        // Only the grouped layout (listMode 4) is tidied. A 106 row at index 0 and a 100 row at
        // the end with no hidden rows are dropped first, and each removal is followed by an empty
        // check because it can empty the list.
        if (listMode != 4 || items == null || items.isEmpty()) {
            return;
        }
        if (items.get(0).itemType == 106) {
            items.remove(0);
        }
        if (items.isEmpty()) {
            return;
        }
        if (items.get(items.size() - 1).itemType == 100 && !hasHiddenRows(items.get(items.size() - 1))) {
            items.remove(items.size() - 1);
        }
        if (items.isEmpty()) {
            return;
        }
        // 收集紧跟着另一个分组标题的分组标题（空分组）
        FileData iData = null;
        // Headers collected here are removed only after the loop, because removing from items
        // while iterating over it would throw.
        List<FileData> list = new ArrayList<>();
        // 106 rows are skipped so they don't break the adjacency test, and any other non-100 row
        // ends the current header's run. When two 100 rows meet, the earlier one is collected and
        // tracking moves to the later one. A collapsed header holding hidden rows is never tracked.
        for (FileData fd : items) {
            if (fd.itemType == 106) {
                continue;
            }
            if (fd.itemType != 100) {
                iData = null;
                continue;
            }
            if (iData != null) {
                list.add(iData);
            }
            iData = hasHiddenRows(fd) ? null : fd;
        }
        // A second tail check is needed because removing one trailing header can leave another
        // header last, as in the example above.
        if (!items.isEmpty() && items.get(items.size() - 1).itemType == 100 && !hasHiddenRows(items.get(items.size() - 1))) {
            items.remove(items.size() - 1);
        }
        items.removeAll(list);
    }

    /**
     * True for a collapsed header that still holds child rows; such a header is kept, because its
     * content lives in its child list and not in items.
     */
    private boolean hasHiddenRows(FileData fd) {
        return !fd.isExpand && !fd.getChildList().isEmpty();
    }

    /**
     * Puts a new row at index 0 after decorating it with itemType as its display type. When the
     * first row's groupType is "newCreate", only the file is added. Otherwise a type-106 row made
     * from the file's groupName and groupType is added first, and the file then goes in front of
     * it, so the file ends at index 0 and the 106 row at index 1.
     */
    private void insertAtTop(FileData fileData, int itemType, int sortMode) {
        if (fileData == null) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        if (!items.isEmpty() && "newCreate".equals(items.get(0).groupType)) {// 最近添加
            items.add(0, decorateFile(fileData, itemType));
        } else {
            items.add(0, new FileData(fileData.groupName, fileData.groupType, 106, itemType));
            items.add(0, decorateFile(fileData, itemType));
        }
    }

    /**
     * Applies a confirmed batch delete locally. Each selected row is flagged deleted and
     * unchecked, and a delete record (101) for it goes to FileCache, so a later first-page load
     * drops it from the server page. Afterwards fileCount falls by the selection size. It is
     * private and only called from the batchDelete success callback.
     */
    private void deleteSelected() {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        List<CloudFile> records = new ArrayList<>();
        for (FileData fd : selectedItems) {
            fd.setDeleted(true);
            fd.isChecked = false;
            records.add(DocInfoBuilder.create(101).setQuqiId(fd.quqiId).setNodeId(fd.nodeId).setParentId(fd.parentId).setFileType(fd.fileType).setName(fd.name).setExt(fd.ext).setUpdateTime(fd.updateTime).setSize(fd.size).setLastEditorName(fd.lastEditorName).setChildNum(fd.childNum).build());
        }
        // removeAll only touches top-level rows; selected children of a collapsed header stay in
        // its child list, carrying the deleted flag set above.
        items.removeAll(selectedItems);
        fileCount -= selectedItems.size();
        selectedItems.clear();// 清空批量选择的item
        checkedCount = 0;

        if (!records.isEmpty()) {// 已批量删除的item 同步存储
            FileCache.getInstance().insertAll(records);
        }
        // Runs after removal, so headers emptied by the delete are dropped before the view is
        // refreshed with zero selected.
        tidyGroups();
        view.showSelectionState(items, 0, false);
    }

    /**
     * Tells the callback whether the selection may be shared, downloaded or copied. Only a single
     * selected item is checked with the server; zero or several items pass straight through with
     * true. A reply without data, or with isForbidden 0, passes. Failures and exceptions also
     * pass, so only an explicit non-zero flag blocks. A null callback ends the call without a
     * request.
     */
    private void checkSelectedNotForbidden(ForbidCheckCallback callback) {
        if (callback == null) {
            return;
        }
        // 大于1或者等于0都可以。
        if (selectedItems != null && selectedItems.size() == 1) {
            FileData fileData = selectedItems.get(0);
            RequestController.INSTANCE.checkFileIsForbidden(fileData.quqiId, fileData.nodeId, new HttpCallback<FileIsForbid>() {
                @Override
                public void onSuccess(ESResponse<FileIsForbid> response, boolean fromCache) {
                    callback.onResult(response == null || response.data == null || response.data.isForbidden == 0);
                }

                @Override
                public void onFailure(int code, String message) {
                    callback.onResult(true);
                }

                @Override
                public void onException(Throwable t, String info) {
                    callback.onResult(true);
                }
            });
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Opens the share menu for the first selected row; with several selected, the check above was
     * skipped, and the first row is still the one shared.
     */
    private void onShareCheckResult(boolean isOk) {
        if (isOk) {
            view.showShareMenu(selectedItems.get(0));
        } else {
            view.showToast("文件违规，无法分享");
        }
    }

    /**
     * Starts the download flow only after the forbidden check has passed.
     */
    private void onDownloadCheckResult(boolean isOk) {
        if (isOk) {
            downloadSelected();
        } else {
            view.showToast("文件违规，无法下载");
        }
    }

    /**
     * isCopy is passed through so copySelected can tell the picker which action it serves.
     */
    private void onCopyCheckResult(boolean isCopy, boolean isOk) {
        if (isOk) {
            copySelected(isCopy);
        } else {
            view.showToast("文件违规，无法复制");
        }
    }

    /**
     * 修改所有item及分组下子item的viewMode
     *
     * @param viewMode
     */
    @Override
    public void setItemLayout(int viewMode) {
        // Header rows keep their own type and pass the new mode to their child lists, and 106 rows
        // are left unchanged. Other rows, album date rows included, take viewMode directly.
        if (items != null) {
            for (FileData data : items) {
                if (data.itemType == 100) {
                    if (!data.getChildList().isEmpty()) {
                        for (FileData childData : data.getChildList()) {
                            childData.itemType = viewMode;
                        }
                    }
                } else if (data.itemType != 106) {
                    data.itemType = viewMode;
                }
            }
        }
        view.showFileList(items);
    }

    /**
     * Applies change records from elsewhere to the open folder; records for another space or
     * parent are skipped. A matching row takes the record's name. A delete record (101) removes
     * the row and the scan goes on; any other action clears the deleted flag and stops the scan.
     * Records with no matching row add nothing, unlike addFiles.
     */
    @Override
    public void applyFileEvents(long quqiId, long nodeId, CloudFile... cloudFiles) {
        if (cloudFiles == null || cloudFiles.length == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        for (CloudFile cf : cloudFiles) {
            if (cf.getQuqiId() != quqiId || cf.getParentId() != nodeId) {
                continue;
            }
            Iterator<FileData> iterator = items.iterator();
            while (iterator.hasNext()) {
                FileData d = iterator.next();
                if (d.nodeId != cf.getNodeId()) {
                    continue;
                }
                d.setName(cf.getName());
                if (cf.getAction() == 101) {
                    d.setDeleted(true);
                    // The iterator removes the row so the scan can continue without a
                    // ConcurrentModificationException.
                    iterator.remove();
                    continue;
                }
                d.setDeleted(false);
                break;
            }
        }
        // tidyGroups runs once after all records, so headers emptied by several deletes are
        // cleaned up together.
        tidyGroups();
        view.showFolders(items);
    }

    /**
     * Turns an album page into rows: page 0 resets items, selection and fileCount, and later pages
     * append. Only images and videos are kept. Each gets display type 2 and a thumbnail key, and a
     * date row (type 101, display type 1) goes in front whenever its formatted creation date
     * differs from the previous row's. Image and video ids are gathered into separate comma lists
     * for fetchThumbnails.
     */
    public void handleAlbumResult(long quqiId, FileListRes res, int pageIndex) {
        if (pageIndex == 0) {// 首页
            items.clear();
            selectedItems.clear();
            fileCount = 0;
        }
        // Starting from the last row's groupType lets a page that continues the same day join that
        // group without a second date row. Example: page 0 ends with photos of one day and page 1
        // starts with that day, so no new date row is added.
        String date = "";
        StringBuilder thumbnailIds = new StringBuilder();
        StringBuilder videoThumbnailIds = new StringBuilder();
        if (!res.getFiles().isEmpty()) {
            if (items != null && !items.isEmpty()) {
                date = items.get(items.size() - 1).groupType;
            }
            for (FileData f : res.getFiles()) {
                // groupType and date both get the weekday date, and the date-row test below
                // compares against that value.
                f.groupType = f.date = TimeFormatter.formatWeekdayDate(f.createTime);
                f.quqiId = quqiId;
                f.isVideo = FileTypeSets.isVideoType(f.fileType);
                if (f.isVideo) {
                    f.iconCacheKey = FileUrls.getVideoThumbnailUrl(f.quqiId, f.nodeId);
                    f.groupName = "视频";
                    f.iconDefault = FileIcons.videoIcon;
                    videoThumbnailIds.append(f.nodeId).append(",");
                } else {
                    f.isImg = FileTypeSets.isImageType(f.fileType);
                    // Rows that are neither video nor image are dropped before they are counted or
                    // added.
                    if (!f.isImg) {// 未知属性
                        continue;
                    }
                    f.iconCacheKey = FileUrls.getThumbnailUrl(f.quqiId, f.nodeId);
                    thumbnailIds.append(f.nodeId).append(",");
                    f.groupName = "图片";
                    f.iconDefault = FileIcons.imageIcon;
                }
                f.itemType = 2;
                fileCount++;
                if (!date.equals(f.date)) {
                    date = f.date;
                    items.add(new FileData(f.date, f.date, 101, 1));
                }
                items.add(f);
            }
        } else if (pageIndex > 0) {// 最后一页为空，返回
            // An empty later page means the end was reached: paging stops and the view is not
            // refreshed.
            view.allowLoadMore(false);
            return;
        }
        // docCount is the reply's child count minus its node count; it is passed to showFiles now
        // and again with each thumbnail refresh.
        int docCount = res.getChildDocNum() - res.getNodeCount();
        view.showFiles(items, docCount);
        // Strips the trailing comma; an empty builder stays empty, and fetchThumbnailsAndRefresh
        // then returns without a request.
        if (thumbnailIds.length() > 1) {
            thumbnailIds.deleteCharAt(thumbnailIds.length() - 1);
        }
        if (videoThumbnailIds.length() > 1) {
            videoThumbnailIds.deleteCharAt(videoThumbnailIds.length() - 1);
        }
        // Image ids go with thumbnail type 2 and video ids with type 1; both refresh through
        // showFiles with the same docCount.
        fetchThumbnails(quqiId, thumbnailIds.toString(), 2, docCount);
        fetchThumbnails(quqiId, videoThumbnailIds.toString(), 1, docCount);
    }

    /**
     * Merges a file-list page into items. On page 0 the list and selection are cleared, and this
     * folder's recent cache records are replayed: add records go to the top and are consumed, and
     * expired ones are deleted from the cache. Each server row is then skipped if already present,
     * updated by a pending delete or rename record, and otherwise decorated and appended, under a
     * header row when listMode is 4. The ids collected along the way drive refreshStates and the
     * thumbnail fetches.
     */
    public void handleFileListResult(long quqiId, long nodeId, FileListRes res, int viewMode, int listMode, int pageIndex) {
        if (items == null) {
            items = new ArrayList<>();
        }
        StringBuilder nodeIds = new StringBuilder();
        StringBuilder thumbnailIds = new StringBuilder();
        StringBuilder videoThumbnailIds = new StringBuilder();
        // Cut-off for cache records: a createTime before now minus 60000 ms counts as expired.
        // Example: a record written 90 s ago is deleted from FileCache, one written 20 s ago is
        // applied.
        long fetchTime = System.currentTimeMillis() - 60000;
        if (pageIndex == 0) {// 请求第一页，数据库变动同步
            fileCount = 0;
            items.clear();
            selectedItems.clear();// 取消掉批量选择
            pendingRecords = FileCache.getInstance().query(quqiId, nodeId);
            if (pendingRecords != null && !pendingRecords.isEmpty()) {
                Iterator<CloudFile> iterator = pendingRecords.iterator();
                while (iterator.hasNext()) {
                    CloudFile cf = iterator.next();
                    if (cf.getCreateTime() < fetchTime) {
                        FileCache.getInstance().delete(cf);
                        iterator.remove();
                        continue;
                    }
                    if (cf.getAction() == 100) {// 新增的同步
                        FileData fd = new FileData(cf.getQuqiId(), cf.getNodeId(), cf.getParentId(), cf.getFileType(), cf.getName(), cf.getSize(), cf.getLastEditorName(), cf.getUpdateTime(), cf.getChildNum(), cf.getExt());
                        // Each add record goes to index 0, so with several records the last one
                        // read ends on top.
                        insertAtTop(fd, viewMode, viewMode);
                        nodeIds.append(cf.getNodeId()).append(",");
                        if (FileTypeSets.isImageType(cf.getFileType())) {
                            thumbnailIds.append(cf.getNodeId()).append(",");
                        } else if (FileTypeSets.isVideoType(cf.getFileType())) {
                            videoThumbnailIds.append(cf.getNodeId()).append(",");
                        }
                        // Consumed add records leave the list so the server-row pass below cannot
                        // match them again; delete and rename records stay for that pass.
                        iterator.remove();
                    }
                }
            }
        }
        if (!res.getFiles().isEmpty()) {
            String date = "";
            // important tracks a header row whose collapsed state decides where rows go. It is
            // only carried over from the previous page when that page ended on a header, and date
            // starts from the last row's group so a continuing group gets no second header.
            FileData important = null;
            if (!items.isEmpty()) {
                important = items.get(items.size() - 1);
                date = important.groupType;
                important = important.itemType == 100 ? important : null;
            }
            for (FileData fd : res.getFiles()) {
                boolean isSame = false;
                // Duplicate check against top-level rows, the rows inserted from the cache
                // included. A match is always skipped, and it is refreshed in place only when the
                // server's updateTime is newer.
                for (FileData d : items) {
                    if (fd.nodeId == d.nodeId) {
                        isSame = true;
                        if (fd.updateTime > d.updateTime) {// 有新加的数据
                            d.setDeleted(false);
                            d.setName(fd.name);
                            d.size = fd.size;
                            d.updateTime = fd.updateTime;
                            d.lastEditorName = fd.lastEditorName;
                            d.childNum = fd.childNum;
                            d.detail = fd.detail;
                            d.date = TimeFormatter.formatDate(d.updateTime);
                            break;
                        }
                    }
                }
                if (isSame) {// 去除重复的数据
                    continue;
                }
                // The same 60-second cut-off applies here, so expired records are purged while the
                // list is walked for a match.
                if (pendingRecords != null && !pendingRecords.isEmpty()) {// 数据库中的记录也需要同步，去除无用数据
                    Iterator<CloudFile> iterator = pendingRecords.iterator();
                    while (iterator.hasNext()) {
                        CloudFile cf = iterator.next();
                        if (cf.getCreateTime() < fetchTime) {// 将过去添加的数据释放
                            FileCache.getInstance().delete(cf);
                            iterator.remove();
                            continue;
                        }
                        // A matched record is consumed whatever its action, so each record affects
                        // at most one server row.
                        if (fd.nodeId == cf.getNodeId()) {
                            int ope = cf.getAction();
                            if (ope == 101) {// 需要删除的
                                fd.setDeleted(true);
                                fd.name = cf.getName();// 删除记录同步名字
                            } else if (ope == 102) {// 需要重命名的,
                                fd.name = cf.getName();
                            }
                            iterator.remove();
                            break;
                        }
                    }
                }
                if (fd.isDeleted()) {// 已经被其他地方删除了
                    continue;
                }
                fd.quqiId = quqiId;
                decorateFile(fd, viewMode);
                // A new groupType starts a header row followed by the file, and important is
                // reset, so further rows of that group go into items. Only a collapsed header
                // carried over from the previous page receives rows in its child list. Example:
                // groups A, A, B give header A, file, file, header B, file.
                if (listMode == 4) {// 分组
                    if (!date.equals(fd.groupType)) {
                        date = fd.groupType;
                        important = null;
                        items.add(new FileData(fd.groupName, date, 100, viewMode));
                        items.add(fd);
                    } else if (important == null || important.isExpand) {
                        items.add(fd);
                    } else {
                        important.getChildList().add(fd);
                    }
                } else {
                    items.add(fd);
                }
                // Only rows that were added are collected; skipped duplicates and deleted rows get
                // no state or thumbnail request.
                nodeIds.append(fd.nodeId).append(",");
                if (FileTypeSets.isImageType(fd.fileType)) {
                    thumbnailIds.append(fd.nodeId).append(",");
                } else if (FileTypeSets.isVideoType(fd.fileType)) {
                    videoThumbnailIds.append(fd.nodeId).append(",");
                }
            }
            FileCache.getInstance().flush();
        } else if (pageIndex > 0) {// 最后一页为空，返回
            // An empty later page stops paging and leaves the list and its view as they are.
            view.allowLoadMore(false);
            return;
        }

        // The view is refreshed before the follow-up requests, so states and thumbnails arrive
        // later as separate refreshes.
        view.showFileList(items);
        if (nodeIds.length() > 1) {
            nodeIds.deleteCharAt(nodeIds.length() - 1);
        }
        if (thumbnailIds.length() > 1) {
            thumbnailIds.deleteCharAt(thumbnailIds.length() - 1);
        }
        if (videoThumbnailIds.length() > 1) {
            videoThumbnailIds.deleteCharAt(videoThumbnailIds.length() - 1);
        }
        // nodeIds covers the rows added on this call; an empty string makes refreshStates return
        // without a request.
        refreshStates(quqiId, nodeIds.toString());
        fetchThumbnailsSilently(quqiId, thumbnailIds.toString(), 2);
        fetchThumbnailsSilently(quqiId, videoThumbnailIds.toString(), 1);
    }

    /**
     * Joins the selected node ids with commas and hands them to the folder picker together with
     * isCopy.
     */
    public void copySelected(boolean isCopy) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        StringBuilder nodeIds = new StringBuilder();
        for (FileData fd : selectedItems) {
            nodeIds.append(fd.nodeId).append(",");
        }
        // Guard for an empty id list; with one id or more the string has at least two characters,
        // e.g. "7,".
        if (nodeIds.length() < 2) {
            return;
        }
        nodeIds.deleteCharAt(nodeIds.length() - 1);
        view.openFolderPicker(isCopy, nodeIds.toString());
    }

    /**
     * Shows the coupon icon only when the reply carries data with has set; failures leave the icon
     * unchanged.
     */
    @Override
    public void checkTeamCoupons(long quqiId) {
        RequestController.INSTANCE.checkTeamCoupons(quqiId, new HttpCallback<CheckHasCoupon>() {
            @Override
            public void onSuccess(ESResponse<CheckHasCoupon> response, boolean fromCache) {
                view.showCouponIcon(response != null && response.data != null && response.data.has);
            }

            @Override
            public void onFailure(int code, String message) {

            }

            @Override
            public void onException(Throwable t, String info) {

            }
        });
    }

    /**
     * Renames the first selected row on the server. On success a rename record (102) built from
     * the reply goes to FileCache and the row takes newName. Success, failure and exception all
     * end with toggleSelectAll(true), which clears the selection.
     */
    @Override
    public void renameSelected(String newName) {
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        FileData fileData = selectedItems.get(0);
        RequestController.INSTANCE.fileRename(fileData.isDir(), newName, fileData.quqiId, fileData.nodeId, new HttpCallback<UpdateNameRes>() {
            @Override
            public void onSuccess(ESResponse<UpdateNameRes> response, boolean fromCache) {
                UpdateNameRes res = response.data;
                if (res != null) {
                    FileCache.getInstance().insert(DocInfoBuilder.create(102).setQuqiId(res.quqiId).setNodeId(res.nodeId).setParentId(fileData.parentId).setFileType(fileData.fileType).setName(res.name).setExt(fileData.ext).setUpdateTime(res.updateTime).setSize(fileData.size).setLastEditorName(fileData.lastEditorName).setChildNum(fileData.childNum).build());
                }
                // The row shows newName even when the reply has no data; in that case no cache
                // record is written.
                fileData.setName(newName);
                toggleSelectAll(true);
            }

            @Override
            public void onFailure(int code, String message) {
                toggleSelectAll(true);
                // Code 11001 goes to showTeamMessage with the server message instead of a toast.
                if (code == 11001) {
                    view.showTeamMessage(fileData.quqiId, message);
                } else {
                    view.showToast(message);
                }
            }

            @Override
            public void onException(Throwable t, String info) {
                view.showToast(info == null ? "重命名失败" : info);
                toggleSelectAll(true);
            }
        });
    }

    /**
     * Only the copy path goes through the forbidden check; with isCopy false the picker opens at
     * once.
     */
    @Override
    public void pickTargetFolder(boolean isCopy) {
        if (isCopy) {
            checkSelectedNotForbidden(isOk -> {
                onCopyCheckResult(isCopy, isOk);
            });
        } else {
            copySelected(isCopy);
        }
    }

    // 切换区间内item的选中状态
    @Override
    public void toggleItemRange(int startPos, int endPos, boolean isCheck, int viewMode) {
        // Returns only when both ends are negative; a negative start with a valid end still walks
        // up from the start, and the negative positions are skipped.
        if (startPos < 0 && endPos < 0) {
            return;
        }
        // Both ends are inclusive, and out-of-range positions are skipped. Only rows whose state
        // differs from isCheck are toggled, so each ends up matching isCheck.
        while (startPos <= endPos) {
            if (startPos >= 0 && items != null && items.size() > startPos && items.get(startPos).isChecked != isCheck) {
                toggleCheck(startPos, items.get(startPos));
            }
            startPos++;
        }
        // Select-all is reported when checkedCount equals fileCount, e.g. 4 checked of 4.
        view.showSelectionState(items, selectedItems.size(), checkedCount == fileCount);
    }

    /**
     * pos must not be negative, because only the upper bound is checked before items.get.
     */
    @Override
    public void toggleItemAt(int pos, int viewMode) {
        if (items != null && items.size() > pos) {
            toggleCheck(pos, items.get(pos));
            view.showSelectionState(items, selectedItems.size(), checkedCount == fileCount);
        }
    }

    /**
     * Applies a finished move locally; nothing happens when source and target are the same folder
     * or nothing is selected. Each selected row gets a delete record (101) for the source folder
     * and an add record (100) for the target. The add records are posted on EventBus as an
     * EventMessage with code 200, and both sets go to FileCache.
     */
    @Override
    public void moveFiles(long srcQuqiId, long srcNodeId, long destQuqiId, long destNodeId) {
        if (srcQuqiId == destQuqiId && srcNodeId == destNodeId) {
            return;
        }
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        List<CloudFile> dels = new ArrayList<>();
        List<CloudFile> adds = new ArrayList<>();
        for (FileData fd : selectedItems) {
            fd.setDeleted(true);
            fd.isChecked = false;
            dels.add(DocInfoBuilder.create(101).setQuqiId(srcQuqiId).setNodeId(fd.nodeId).setParentId(srcNodeId).setFileType(fd.fileType).setName(fd.name).setExt(fd.ext).setUpdateTime(fd.updateTime).setSize(fd.size).setLastEditorName(fd.lastEditorName).setChildNum(fd.childNum).build());
            adds.add(DocInfoBuilder.create(100).setQuqiId(destQuqiId).setNodeId(fd.nodeId).setParentId(destNodeId).setFileType(fd.fileType).setName(fd.name).setExt(fd.ext).setUpdateTime(fd.updateTime).setSize(fd.size).setLastEditorName(fd.lastEditorName).setChildNum(fd.childNum).build());
        }
        if (!adds.isEmpty()) {// 抛消息通知目标目录新增的item
            EventMessage message = new EventMessage(200, adds.toArray(new CloudFile[0]));
            EventBus.getDefault().post(message);
        }
        // Removal, count and selection reset mirror deleteSelected, so the source list loses the
        // moved rows at once.
        items.removeAll(selectedItems);
        fileCount -= selectedItems.size();
        selectedItems.clear();// 清空批量选择的item
        checkedCount = 0;

        if (!dels.isEmpty()) {// 已批量删除的item 同步存储
            // Both sets are written in one insertAll with the deletes first; the dels list is
            // reused to hold them.
            dels.addAll(adds);
            FileCache.getInstance().insertAll(dels);
        }
        tidyGroups();
        view.showSelectionState(items, 0, false);
    }

    /**
     * Clears the selection, then requests one page. Load more stays on when the page has 30 rows
     * or more, e.g. 30 rows enable it and 12 rows disable it. Response code 1003 makes the view
     * reset its sort mode instead of showing the error.
     */
    @Override
    public void loadFileList(long quqiId, long nodeId, int viewMode, int listMode, int pageIndex) {
        this.listMode = listMode;
        selectedItems.clear();
        checkedCount = 0;
        RequestController.INSTANCE.getFileList(quqiId, nodeId, listMode, pageIndex, new HttpCallback<FileListRes>() {
            /**
             * 请求网络结果回调，成功
             */
            @Override
            public void onSuccess(ESResponse<FileListRes> esResponse, boolean fromCache) {
                view.dismissLoading();
                FileListRes res = esResponse.data;
                // A null body clears the list on page 0 and stops paging on later pages.
                if (res != null) {
                    handleFileListResult(quqiId, nodeId, res, viewMode, listMode, pageIndex);
                    view.showFolderInfo(res.getName(), res.isCollect());
                    view.allowLoadMore(res.getFiles().size() >= 30);
                } else {
                    if (pageIndex == 0) {
                        fileCount = 0;
                        items.clear();
                        view.showFileList(items);
                    } else {
                        view.allowLoadMore(false);
                    }
                }
            }

            /**
             * 请求网络结果回调，失败
             */
            @Override
            public void onFailure(int respCode, String respMsg) {
                view.dismissLoading();
                if (respCode == 1003) {
                    view.resetSortMode();
                } else {
                    view.showError(respMsg);
                }
            }

            /**
             * 请求网络结果回调，异常
             */
            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                view.showError(errorMsg == null ? "获取失败" : errorMsg);
            }
        });
    }

    /**
     * Flips one row and keeps selectedItems and checkedCount in step. For a header (100) or date
     * row (101) the new state spreads to its rows: when expanded, to the following rows in items
     * until groupType changes; when collapsed, to its child list. Deleted rows reached this way
     * are left unchecked and not counted. For a file row, checking may mark the group header once
     * all its rows are checked, and unchecking clears the nearest header above with the same
     * groupType.
     */
    public void toggleCheck(int pos, FileData fd) {
        if (fd == null) {
            return;
        }
        fd.isChecked = !fd.isChecked;
        if (fd.itemType == 100 || fd.itemType == 101) {
            if (fd.isExpand) {// 展开的item
                // The header itself is at pos, so the walk starts one row below it; the first row
                // with another groupType ends the walk.
                pos += 1;
                while (pos < items.size()) {
                    FileData data = items.get(pos);
                    if (!fd.groupType.equals(data.groupType)) {// 不以同一分组
                        return;
                    }
                    if (data.isChecked != fd.isChecked) {
                        data.isChecked = fd.isChecked;
                        if (fd.isChecked) {// 全选
                            if (!data.isDeleted()) {
                                checkedCount++;
                                selectedItems.add(data);
                            } else {
                                data.isChecked = false;
                            }
                        } else {
                            checkedCount--;
                            selectedItems.remove(data);
                        }
                    }
                    pos++;
                }
            } else {
                if (!fd.getChildList().isEmpty()) {
                    for (FileData data : fd.getChildList()) {
                        if (data.isChecked != fd.isChecked) {
                            data.isChecked = fd.isChecked;
                            if (fd.isChecked) {// 全选
                                if (!data.isDeleted()) {
                                    checkedCount++;
                                    selectedItems.add(data);
                                } else {
                                    data.isChecked = false;
                                }
                            } else {
                                checkedCount--;
                                selectedItems.remove(data);
                            }
                        }
                    }
                }
            }
        } else {
            // Scans all rows with this groupType: the last header-like row seen (100, 101 or 106)
            // becomes temp, and any unchecked file row stops the scan.
            if (fd.isChecked) {// 选中item,如果是最后一个group item,选中父级
                boolean isAllChecked = true;
                FileData temp = null;
                for (FileData t : items) {
                    if (!fd.groupType.equals(t.groupType)) {
                        continue;
                    }
                    if (t.itemType == 100 || t.itemType == 101 || t.itemType == 106) {
                        temp = t;
                    } else if (!t.isChecked) {
                        isAllChecked = false;
                        break;
                    }
                }
                if (isAllChecked) {// 如果同一类型item全选了，check父级item
                    // Example: a group of three files with two checked; checking the third finds
                    // no unchecked file, so the group header turns checked as well.
                    if (temp != null) temp.isChecked = true;
                }
                if (!fd.isDeleted()) {
                    checkedCount++;
                    selectedItems.add(fd);
                }
            } else {// 非选中item, 如果群组被全选状态，取消全选
                // Walks upward from pos to the nearest header-like row of the same group and
                // unchecks it; rows of other groups are passed over.
                while (pos >= 0) {
                    FileData t = items.get(pos);
                    boolean sameGroup = fd.groupType.equals(t.groupType);
                    if ((t.itemType == 100 || t.itemType == 101 || t.itemType == 106) && sameGroup) {
                        t.isChecked = false;
                        break;
                    }
                    pos--;
                }
                // The unchecked row leaves selectedItems and lowers checkedCount by one.
                checkedCount--;
                selectedItems.remove(fd);
            }
        }
    }

    /**
     * Passes the reply data to the view as received, null included; failures show the server
     * message.
     */
    @Override
    public void loadTeamBaseInfo(long quqiId) {
        RequestController.INSTANCE.getTeamBaseInfo(quqiId, new HttpCallback<TeamBaseInfo>() {

            @Override
            public void onSuccess(ESResponse<TeamBaseInfo> response, boolean fromCache) {
                TeamBaseInfo teamBaseInfo = response.data;
                view.showTeamInfo(teamBaseInfo);
            }

            @Override
            public void onFailure(int code, String message) {
                view.showToast(message);
            }

            @Override
            public void onException(Throwable t, String info) {

            }
        });
    }

    /**
     * Entry for a first-page load: view mode 2 goes to the album, anything else to the file list
     * with the given listMode.
     */
    @Override
    public void loadList(long quqiId, long nodeId, int viewMode, int listMode) {
        this.listMode = listMode;
        if (viewMode == 2) {// 如果是相册模式
            loadAlbum(quqiId, nodeId, 0);
        } else {
            loadFileList(quqiId, nodeId, viewMode, listMode, 0);
        }
    }

    @Override
    public void loadBoardUnreadCount(long boardNodeId) {

        // The unread count is shown only when data comes back; failures and exceptions change
        // nothing.
        RequestController.INSTANCE.getMessageBoardUnreadCount(boardNodeId, new HttpCallback<CountRes>() {
            @Override
            public void onSuccess(ESResponse<CountRes> response, boolean fromCache) {
                if (response == null || response.data == null) {
                    return;
                }
                int count = response.data.count;
                view.showUnreadCount(count);
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onException(Throwable t, String info) {
            }
        });
    }

    @Override
    public void toggleSelectAll(boolean reset) {
        // With reset true every check is cleared. Otherwise this toggles select-all: with
        // fileCount 5 and checkedCount 3, all rows are checked and checkedCount becomes 5. Called
        // again with 5 of 5, everything is unchecked and checkedCount becomes 0.
        selectedItems.clear();
        boolean isCheckAll;
        if (reset) {
            checkedCount = 0;
            isCheckAll = false;
        } else {
            isCheckAll = checkedCount != fileCount;
            checkedCount = isCheckAll ? fileCount : 0;
        }

        // Header and date rows take the new state. A collapsed one passes it to its children,
        // skipping deleted children and unchecking itself if any child is deleted.
        for (FileData fd : items) {
            fd.isChecked = isCheckAll;
            if (fd.itemType == 100 || fd.itemType == 101) {
                if (!fd.isExpand && fd.getChildList().size() > 0) {
                    boolean isExistDeleted = false;
                    for (FileData childFd : fd.getChildList()) {
                        if (!childFd.isDeleted()) {
                            childFd.isChecked = isCheckAll;
                            if (isCheckAll) {
                                selectedItems.add(childFd);
                            }
                        } else {
                            childFd.isChecked = false;
                            isExistDeleted = true;
                        }
                    }
                    if (isExistDeleted) {
                        fd.isChecked = false;
                    }
                }
            }
            // Only rows of type 0, 1 or 2 enter selectedItems, and deleted ones are forced
            // unchecked first.
            if (fd.itemType == 0 || fd.itemType == 2 || fd.itemType == 1) {
                if (fd.isDeleted()) {
                    fd.isChecked = false;
                }
                if (fd.isChecked) {
                    selectedItems.add(fd);
                }
            }
        }
        if (!isCheckAll) {
            selectedItems.clear();
        }
        view.showSelectionState(items, selectedItems.size(), isCheckAll);
    }

    /**
     * Reloads page 0 with the view mode stored for the account, passing this method's viewMode
     * argument on as listMode.
     */
    @Override
    public void reloadList(long quqiId, long nodeId, int viewMode) {
        this.listMode = viewMode;
        loadList(quqiId, nodeId, AccountManager.getInstance().getViewMode(), viewMode);
    }

    /**
     * Zeroes updateCount on top-level rows whose node id appears in nodeIds, and refreshes the
     * view only if some count was non-zero.
     */
    @Override
    public void clearUpdateCounts(long nodeId, List<Long> nodeIds) {
        boolean isChange = false;
        if (nodeIds != null && !nodeIds.isEmpty() && items != null && !items.isEmpty()) {
            for (Long id : nodeIds) {
                for (FileData fd : items) {
                    // id is unboxed for the comparison with the long field; the first row with
                    // that id ends the inner scan.
                    if (id != fd.nodeId) {
                        continue;
                    }
                    if (fd.updateCount != 0) {
                        fd.updateCount = 0;
                        isChange = true;
                    }
                    break;
                }
            }
        }
        if (isChange) {
            view.showFileList(items);
        }
    }

    @Override
    public void checkAnnouncement(long quqiId) {

        // Passes whether an announcement exists to setEmptyView; it is false when the reply has no
        // data.
        RequestController.INSTANCE.checkTeamAnnouncement(quqiId, new HttpCallback<IsExistRes>() {

            @Override
            public void onSuccess(ESResponse<IsExistRes> response, boolean fromCache) {
                IsExistRes data = response.data;
                view.setEmptyView(data != null && data.isExist);
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onException(Throwable t, String info) {
            }
        });

    }

    @Override
    public void loadTeamInfo(long quqiId) {

        // The view is updated only when data is present; failures and exceptions are ignored.
        RequestController.INSTANCE.getTeamInfo(quqiId, true, new HttpCallback<TeamInfo>() {

            @Override
            public void onSuccess(ESResponse<TeamInfo> response, boolean fromCache) {
                TeamInfo data = response.data;
                if (data != null) {
                    view.showTeamDetail(data);
                }
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onException(Throwable t, String info) {
            }
        });
    }

    /**
     * Sends one batch request for all selected rows, serialized to JSON with Gson and sent under
     * the first row's quqiId. Each outcome shows a toast and clears the selection.
     */
    public void collectSelected() {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        List<BatchAddCollectReq> addCollectReqList = new ArrayList<>();
        for (FileData fd : selectedItems) {
            addCollectReqList.add(new BatchAddCollectReq(fd.nodeId, fd.getName(), fd.fileType));
        }
        RequestController.INSTANCE.batchAddCollect(selectedItems.get(0).quqiId, GsonHelper.getInstance().toJson(addCollectReqList), new HttpCallback<Object>() {
            @Override
            public void onSuccess(ESResponse<Object> esResponse, boolean fromCache) {
                view.showToast("收藏成功");
                toggleSelectAll(true);
            }

            @Override
            public void onFailure(int respCode, String respMsg) {
                view.showToast(respMsg);
                toggleSelectAll(true);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.showToast(errorMsg == null ? "收藏失败" : errorMsg);
                toggleSelectAll(true);
            }
        });
    }

    /**
     * Sends the comma-joined ids of the selection as one batch delete in the first row's space.
     * Local removal waits for success, where deleteSelected drops the rows. On failure the rows
     * stay and only the selection is cleared.
     */
    public void deleteSelectedFiles() {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        StringBuilder nodeIds = new StringBuilder();
        for (FileData fd : selectedItems) {
            nodeIds.append(fd.nodeId).append(",");
        }
        if (nodeIds.length() < 2) {
            return;
        }
        view.showLoading("删除中...");
        nodeIds.deleteCharAt(nodeIds.length() - 1);
        RequestController.INSTANCE.batchDelete(selectedItems.get(0).quqiId, nodeIds.toString(), new HttpCallback<Object>() {
            @Override
            public void onSuccess(ESResponse<Object> esResponse, boolean fromCache) {
                // deleteSelected reads selectedItems when the reply arrives, so the selection must
                // stay as it was while the request runs.
                deleteSelected();
                view.dismissLoading();
            }

            @Override
            public void onFailure(int respCode, String respMsg) {
                view.dismissLoading();
                view.showToast(respMsg);
                toggleSelectAll(true);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                view.showToast(errorMsg == null ? "删除失败" : errorMsg);
                toggleSelectAll(true);
            }
        });
    }

    /**
     * Builds download entries: plain files directly, and folders through one request for their
     * child nodes. Returned folder and "jp-md" nodes are skipped, and every other node keeps its
     * path as parentPath. The finished list goes to view.showTeams, at once and without a request
     * when no folder is selected.
     */
    public void downloadSelected() {
        if (selectedItems == null || selectedItems.size() <= 0) {
            return;
        }
        List infoList = new ArrayList<>();
        StringBuilder nodeIds = new StringBuilder();
        for (FileData fd : selectedItems) {
            if (fd.isDir()) {
                nodeIds.append(fd.nodeId).append(",");
            } else {
                infoList.add(new DownloadInfoBuilder().setQuqiId(fd.quqiId).setNodeId(fd.nodeId).setTreeId(fd.treeId).setParentId(fd.parentId).setName(fd.getName()).setFileType(fd.fileType).setSize(fd.size).build());
            }
        }
        if (nodeIds.length() > 1) {
            nodeIds.deleteCharAt(nodeIds.length() - 1);
            view.showLoading("处理中...");
            RequestController.INSTANCE.getFoldersChildNode(selectedItems.get(0).quqiId, nodeIds.toString(), new HttpCallback<FolderChildNode>() {
                @Override
                public void onSuccess(ESResponse<FolderChildNode> esResponse, boolean fromCache) {
                    view.dismissLoading();
                    FolderChildNode node = esResponse.data;
                    if (node != null && node.nodeInfoList != null && !node.nodeInfoList.isEmpty()) {
                        for (FolderChildNode.NodeInfo nodeInfo : node.nodeInfoList) {
                            if ("jp-md".equals(nodeInfo.fileType) || "dir".equals(nodeInfo.fileType)) {
                                continue;
                            }

                            infoList.add(new DownloadInfoBuilder().setQuqiId(nodeInfo.quqiId).setNodeId(nodeInfo.nodeId).setTreeId(nodeInfo.treeId).setParentId(nodeInfo.parentId).setParentPath(nodeInfo.path).setName(nodeInfo.name).setFileType(nodeInfo.fileType).setSize(nodeInfo.size).build());
                        }
                    }
                    // A successful reply with no nodes still shows the list, which then holds only
                    // the plain files.
                    view.showTeams(infoList);
                }

                @Override
                public void onFailure(int respCode, String respMsg) {
                    view.dismissLoading();
                    view.showToast(respMsg);
                }

                @Override
                public void onException(Throwable t, String errorMsg) {
                    view.dismissLoading();
                    view.showToast(errorMsg == null ? "获取文件夹子节点失败" : errorMsg);
                }
            });
        } else {
            view.showTeams(infoList);
        }
    }

    /**
     * Returns the live items list itself, so the caller sees later changes and its own changes
     * affect this presenter.
     */
    @Override
    public List getFiles() {
        return items;
    }

    /**
     * Creates a folder, or a document of type "t-quqi" when isTWiki is set, and then adds it
     * locally. A new row with the current user as editor and the current time in seconds goes to
     * the top, the view is refreshed, and an add record (100) goes to FileCache.
     * onFolderOrDocCreated is only called when quqiId is above 0 and parentId is 0 or more.
     */
    @Override
    public void createFolderOrDoc(long quqiId, long parentId, String name, boolean isTWiki, int viewMode, int listMode) {
        view.showLoading("创建中...");
        RequestController.INSTANCE.makeDirOrWiki(quqiId, parentId, name, isTWiki, new HttpCallback<CreateDocRes>() {
            @Override
            public void onSuccess(ESResponse<CreateDocRes> esResponse, boolean fromCache) {
                RequestController.INSTANCE.setCopyNode(quqiId, parentId, null);
                view.dismissLoading();
                CreateDocRes res = esResponse.data;
                // Loading is already dismissed here, so a reply without data ends without any
                // message.
                if (res == null) {
                    return;
                }
                FileData data = new FileData(quqiId, res.nodeId, parentId, isTWiki ? "t-quqi" : "dir", name, 0, AccountManager.getInstance().getUserName(), System.currentTimeMillis() / 1000L, 0, "");
                insertAtTop(data, viewMode, listMode);
                view.showFolders(items);
                if (quqiId > 0 && parentId > -1) {
                    view.onFolderOrDocCreated(quqiId, res.treeId, res.nodeId, name, isTWiki);
                }
                FileCache.getInstance().insert(DocInfoBuilder.create(100).setQuqiId(quqiId).setNodeId(res.nodeId).setParentId(parentId).setFileType(isTWiki ? "t-quqi" : "dir").setName(name).setUpdateTime(System.currentTimeMillis() / 1000L).setSize(0).setLastEditorName(AccountManager.getInstance().getUserName()).setChildNum(0).build());
            }

            @Override
            public void onFailure(int respCode, String respMsg) {
                view.dismissLoading();
                view.showToast(respMsg);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                // Nested ternary: a server message wins; otherwise the text depends on isTWiki.
                view.showToast(errorMsg == null ? isTWiki ? "新建文档失败" : "新建文件夹失败" : errorMsg);
            }
        });
    }

    @Override
    public void refreshStates(long quqiId, String nodeIds) {
        // 传入"null"时取当前列表中所有文件的nodeId
        if ("null".equals(nodeIds)) {
            if (items == null || items.isEmpty()) {
                return;
            }
            StringBuilder builder = new StringBuilder();
            for (FileData fd : items) {
                // Only rows of type 0, 1 or 2 are included; header and date rows are left out.
                if (fd.itemType == 0 || fd.itemType == 2 || fd.itemType == 1) {
                    builder.append(fd.nodeId).append(",");
                }
            }
            if (builder.length() > 1) {
                builder.deleteCharAt(builder.length() - 1);
            }
            nodeIds = builder.toString();
        }

        if (nodeIds == null || nodeIds.isEmpty()) {
            return;
        }
        RequestController.INSTANCE.getFileListState(quqiId, nodeIds, new HttpCallback<FileListStatus>() {
            @Override
            public void onSuccess(ESResponse<FileListStatus> esResponse, boolean fromCache) {

                FileListStatus status = esResponse.data;
                boolean isChange = false;
                if (status != null && status.getStateList() != null && !status.getStateList().isEmpty()) {
                    if (items != null && !items.isEmpty()) {
                        // Both lists are walked from the end; the first row matching a state's
                        // node id is updated and ends the inner loop.
                        for (int i = status.getStateList().size() - 1; i >= 0; i--) {
                            FileListStatus.State st = status.getStateList().get(i);
                            // Each returned state has its updateCount set to 10 before the
                            // comparison, so every matched row ends with updateCount 10. clearUpdateCounts
                            // resets it to 0 for the ids it is given.
                            st.setUpdateCount(10);
                            for (int j = items.size() - 1; j >= 0; j--) {
                                FileData fd = items.get(j);
                                if (st.getNodeId() != fd.nodeId) {
                                    continue;
                                }
                                if (st.getChildNum() != fd.childNum || st.getUpdateCount() != fd.updateCount) {
                                    fd.childNum = st.getChildNum();
                                    fd.updateCount = st.getUpdateCount();
                                    isChange = true;
                                }
                                break;
                            }
                        }
                        // The view is refreshed once, after all states, and only if some row's
                        // childNum or updateCount changed.
                        if (isChange) view.showFileList(items);
                    }
                }
            }

            /**
             * 请求网络结果回调，失败
             */
            @Override
            public void onFailure(int respCode, String respMsg) {

            }

            /**
             * 请求网络结果回调，异常
             */
            @Override
            public void onException(Throwable t, String errorMsg) {

            }
        });
    }

    /**
     * Same flow as loadFileList against the album endpoint; a null body on page 0 clears items and
     * shows an empty album through showFiles(null, 0).
     */
    public void loadAlbum(long quqiId, long nodeId, int pageIndex) {
        selectedItems.clear();
        checkedCount = 0;// 全选取消
        RequestController.INSTANCE.getAlbumList(quqiId, nodeId, pageIndex, new HttpCallback<FileListRes>() {
            @Override
            public void onSuccess(ESResponse<FileListRes> esResponse, boolean fromCache) {
                view.dismissLoading();
                FileListRes res = esResponse.data;
                if (res != null) {
                    handleAlbumResult(quqiId, res, pageIndex);
                    view.showFolderInfo(res.getName(), res.isCollect());
                    view.allowLoadMore(res.getFiles().size() >= 30);
                } else if (pageIndex == 0) {
                    fileCount = 0;
                    items.clear();
                    view.showFiles(null, 0);
                } else {
                    view.allowLoadMore(false);
                }
            }

            @Override
            public void onFailure(int respCode, String respMsg) {
                view.dismissLoading();
                view.showError(respMsg);
            }

            @Override
            public void onException(Throwable t, String errorMsg) {
                view.dismissLoading();
                view.showError(errorMsg == null ? "获取失败" : errorMsg);
            }
        });
    }

    /**
     * Album variant: a change is shown through showFiles with the given docCount.
     */
    public void fetchThumbnails(long quqiId, String nodeIds, int type, int docCount) {
        fetchThumbnailsAndRefresh(quqiId, nodeIds, type, 2, docCount);
    }

    /**
     * Requests thumbnails for comma-joined ids and copies each returned iconUrl onto the last row
     * with that node id when it differs. The view is refreshed once if anything changed, through
     * showFiles when refreshMode is 2 and through showFileList otherwise.
     */
    public void fetchThumbnailsAndRefresh(long quqiId, String nodeIds, int type, int refreshMode, int docCount) {
        if (nodeIds == null || nodeIds.isEmpty()) {
            return;
        }
        RequestController.INSTANCE.getFileThumbnails(quqiId, nodeIds, type, new HttpCallback<List<FileThumbnail>>() {
            @Override
            public void onSuccess(ESResponse<List<FileThumbnail>> esResponse, boolean fromCache) {
                List<FileThumbnail> thumbnails = esResponse.data;
                if (thumbnails == null || thumbnails.isEmpty() || items == null || items.isEmpty()) {
                    return;
                }
                boolean isChange = false;
                for (int i = thumbnails.size() - 1; i >= 0; i--) {
                    FileThumbnail thumbnail = thumbnails.get(i);
                    for (int j = items.size() - 1; j >= 0; j--) {
                        FileData fd = items.get(j);
                        if (thumbnail.getNodeId() != fd.nodeId) {
                            continue;
                        }
                        // A null iconUrl on the row counts as different, so the first reply for a
                        // row fills it in.
                        if (!thumbnail.getIconUrl().equals(fd.iconUrl)) {
                            fd.iconUrl = thumbnail.getIconUrl();
                            isChange = true;
                        }
                        break;
                    }
                }
                if (isChange) {
                    if (refreshMode == 2) {
                        view.showFiles(items, docCount);
                    } else {
                        view.showFileList(items);
                    }
                }
            }

            @Override
            public void onFailure(int respCode, String respMsg) {

            }

            @Override
            public void onException(Throwable t, String errorMsg) {

            }
        });
    }

    /**
     * File-list variant: refreshMode 0 routes a change to showFileList, so the 0 passed as
     * docCount is never shown.
     */
    public void fetchThumbnailsSilently(long quqiId, String nodeIds, int type) {
        fetchThumbnailsAndRefresh(quqiId, nodeIds, type, 0, 0);
    }

    /**
     * Adds rows for records from elsewhere that belong to this folder. With isRefresh set, a
     * record whose node id is already shown only clears that row's deleted flag. Any other record
     * becomes a new row at the top, using the sort mode stored for the account.
     */
    @Override
    public void addFiles(long quqiId, long nodeId, int viewMode, boolean isRefresh, CloudFile... cloudFiles) {
        if (cloudFiles == null || cloudFiles.length == 0) {
            return;
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        int sortMode = AccountManager.getInstance().getSortMode();
        for (CloudFile cf : cloudFiles) {
            if (cf.getQuqiId() != quqiId || cf.getParentId() != nodeId) {
                continue;
            }
            if (isRefresh) {// 已存在的item恢复显示，不存在的插入
                boolean isFound = false;
                for (FileData data : items) {
                    if (cf.getNodeId() == data.nodeId) {
                        data.setDeleted(false);
                        isFound = true;
                        break;
                    }
                }
                if (isFound) {
                    continue;
                }
            }
            FileData data = new FileData(cf.getQuqiId(), cf.getNodeId(), cf.getParentId(), cf.getFileType(), cf.getName(), cf.getSize(), cf.getLastEditorName(), cf.getUpdateTime(), cf.getChildNum(), cf.getExt());
            insertAtTop(data, viewMode, sortMode);
        }
        view.showFolders(items);
    }

    @Override
    public void loadPrivateSpaceInfo(long quqiId) {
        // Passes the data to showPrivateSpace as received, null included; failures are ignored.
        RequestController.INSTANCE.getPrivateSpaceInfo(quqiId, new HttpCallback<PrivateSpaceInfo>() {

            @Override
            public void onSuccess(ESResponse<PrivateSpaceInfo> response, boolean fromCache) {
                PrivateSpaceInfo data = response.data;
                view.showPrivateSpace(data);
            }

            @Override
            public void onFailure(int code, String message) {
            }

            @Override
            public void onException(Throwable t, String info) {

            }
        });
    }

    // 批量操作：分享、收藏、下载、删除、重命名
    @Override
    public void onMenuAction(int type) {
        // Each action needs a selection; with none the menu tap does nothing.
        if (selectedItems == null || selectedItems.isEmpty()) {
            return;
        }
        switch (type) {
            case 7:
                // 分享
                checkSelectedNotForbidden(isOk -> {
                    onShareCheckResult(isOk);
                });
                break;
            case 1001:
                // 收藏
                EventTracker.onEvent(MyAppAgent.getInstance().asApplication(), "superGroup_collect_click");
                collectSelected();
                break;
            case 11:
                // 下载
                EventTracker.onEvent(MyAppAgent.getInstance().asApplication(), "superGroup_download_click");
                checkSelectedNotForbidden(isOk -> {
                    onDownloadCheckResult(isOk);
                });
                break;
            case 12:
                // 删除
                EventTracker.onEvent(MyAppAgent.getInstance().asApplication(), "superGroup_delete_click");
                deleteSelectedFiles();
                break;
            // Rename only asks the view for a new name, prefilled with the first selected row's
            // name; renameSelected makes the server call.
            case 13:
                view.askNewName(selectedItems.get(0).getName());
                break;
            default:
                break;
        }
    }
}
