/*
 * Keeps the rows of a cloud-drive folder list or media album for a view, merges server pages with
 * recent local operations, and tracks which rows are selected. Loading starts in loadList, which
 * calls loadAlbumList or loadFileList; their callbacks pass each server page to appendAlbumPage or
 * appendFilePage. Those methods rebuild or extend items, insert header rows, and then ask the
 * server for row states and thumbnails, which later patch the rows in place. Selection lives in
 * items, selectedItems, selectedCount and selectableCount; the toggle methods keep these in step,
 * and rename, delete, move, collect and share all read them. Delete, rename and move record
 * operations in FileCache, so a list reloaded within sixty seconds still shows their effect before
 * the server does.
 */
package app.filelist2;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.BatchAddCollectReq;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.UpdateNameRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.model.fileList.FileListStatus;
import com.alranix.drivepro.model.fileList.FileThumbnail;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.event.EventMessage;
import app.env.FileTypeNames;
import app.env.FileUrls;
import app.env.PreviewDataCache;
import doc.DocInfoBuilder;
import app.util.TimeFormatter;
import cloud.CloudFile;
import app.cache.FileCache;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件列表Presenter实现
 */
public class FileListPresenterImpl implements TransferEvents {

    /**
     * Receives every result: each server callback and each selection change reports back through
     * this view.
     */
    private FileListEvents view;
    /**
     * Mixes file rows with header rows. toggleChecked treats item types 100 and 101 as group
     * headers and 106 as a label. Rows of types 0, 1 and 2 are the ones toggleSelectAll puts into
     * selectedItems.
     */
    private List<FileData> items = new ArrayList<>();// 文件列表
    /**
     * Raised once per row passed through prepareItem and once per media row in appendAlbumPage,
     * and lowered when rows are deleted or moved. The selection counts as complete when
     * selectedCount equals it.
     */
    private int selectableCount = 0;//可以选中的文件数量
    /**
     * Kept apart from selectedItems.size(), so both must be changed together. toggleSelectAll sets
     * it straight to 0 or to selectableCount.
     */
    private int selectedCount = 0;//已经选中的文件数
    private List<FileData> selectedItems = new ArrayList<>();//已经被选中的items
    /**
     * Loaded only with the first page. Entries are removed when they expire or once they have been
     * applied to a row, so later pages only see operations that are still unmatched.
     */
    private List<CloudFile> pendingOps; // 本地缓存的文件操作
    /**
     * Passed to the thumbnail URL builders and to most requests as the session token.
     */
    private String sessionKey;
    /**
     * Last sortMethod requested. The value 4 means the list is grouped by folder, which is the
     * only case where removeEmptyGroups does anything.
     */
    private int listMode;

    /**
     * Only stores the view and the token; no request is made until loadList or another load method
     * is called.
     */
    public FileListPresenterImpl(FileListEvents fileListEvents, String sessionKey) {
        this.view = fileListEvents;
        this.sessionKey = sessionKey;
    }

    /**
     * Builds the album from one page. Only image and video files are kept, each gets a date label
     * from createTime, and a date header of type 101 is added whenever that label differs from the
     * previous row's. Because the previous row can be the last row of the page before, a day split
     * across two pages gets just one header.
     */
    public void appendAlbumPage(long quqiId, FileListRes fileList, int offset) {
        // Offset 0 means a fresh first page, so the old rows, the selection and selectableCount
        // are dropped. selectedCount is reset by loadAlbumList before the request.
        if (0 == offset) {
            items.clear();
            selectedItems.clear();
            selectableCount = 0;
        }
        // Comma-joined node ids of images, with videoBuilder holding those of videos, for the two
        // thumbnail requests at the end.
        StringBuilder stringBuilder = new StringBuilder();
        StringBuilder videoBuilder = new StringBuilder();
        FileData fd;
        String dat = "";
        boolean isImg;
        boolean isVideo;
        if (fileList.getFiles().size() > 0) {
            // Continue from the date of the last row already listed, so a second page that starts
            // on the same day gets no second header.
            if (null != items && items.size() > 0) {
                dat = items.get(items.size() - 1).groupType;
            }
            for (FileData data : fileList.getFiles()) {
                // groupType and date both get the weekday-formatted creation date, which is the
                // key compared against dat below.
                data.groupType = data.date = TimeFormatter.formatWeekdayDate(data.createTime);
                data.quqiId = quqiId;
                isVideo = FileTypeSets.isVideoType(data.fileType);
                data.isVideo = isVideo;
                if (isVideo) {
                    data.iconCacheKey = FileUrls.getVideoThumbnailUrlWithToken(data.quqiId, data.nodeId, sessionKey);
                    videoBuilder.append(data.nodeId).append(",");
                    data.groupName = "视频";
                    data.iconDefault = FileIcons.videoIcon;
                } else {
                    isImg = FileTypeSets.isImageType(data.fileType);
                    data.isImg = isImg;
                    if (isImg) {
                        data.iconCacheKey = FileUrls.getThumbnailUrlWithToken(data.quqiId, data.nodeId, sessionKey);
                        stringBuilder.append(data.nodeId).append(",");
                        data.groupName = "图片";
                        data.iconDefault = FileIcons.imageIcon;
                    } else {
                        // Files that are neither video nor image are skipped entirely: they get no
                        // row, no header and no selectable count.
                        continue;
                    }
                }
                // Album file rows take type 2, one of the types toggleSelectAll collects into
                // selectedItems.
                data.itemType = 2;
                if (!dat.equals(data.date)) {
                    dat = data.date;
                    fd = new FileData(dat, dat, 101, 1);
                    items.add(fd);
                }
                selectableCount++;
                items.add(data);
            }
        } else if (offset > 0) {
            view.allowLoadMore(false);
            return;
        }
        // The total given to the view is the child document count minus the node count; for
        // example, 120 and 20 give 100.
        int total = fileList.getChildDocNum() - fileList.getNodeCount();
        view.onItemsInserted(items, total);
        // Strips the trailing comma, so "11,12," becomes "11,12". Any single id already gives at
        // least two characters, so the check only skips an empty builder.
        if (stringBuilder.length() > 1) {// 说明存在图片缩略图的获取
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        }
        if (videoBuilder.length() > 1) {
            videoBuilder.deleteCharAt(videoBuilder.length() - 1);
        }
        // Images are requested with available 2 and videos with 1. loadThumbnails uses update mode
        // 2, so a changed thumbnail refreshes the view through onItemsInserted with this total.
        loadThumbnails(quqiId, stringBuilder.toString(), 2, total);
        loadThumbnails(quqiId, videoBuilder.toString(), 1, total);
    }

    /**
     * 添加一页文件列表数据
     */
    public void appendFilePage(long quqiId, long parentId, FileListRes fileList, int dataType, int grouped, int offset) {
        // Merges one page of a folder listing. On the first page it clears the list and replays
        // fresh local create operations. Then, for each server row, it skips duplicates, applies a
        // matching pending delete or rename, prepares the row, and places it under a folder header
        // when grouped is 4. At the end it requests states for every added id, and thumbnails for
        // images (held in videoBuilder) and videos (held in shareBuilder).
        if (null == items) {
            items = new ArrayList<>();
        }
        // Ids of every row added on this call, sent to refreshStates.
        StringBuilder stringBuilder = new StringBuilder();// 需要查询状态的节点
        StringBuilder videoBuilder = new StringBuilder();// 图片缩略图
        StringBuilder shareBuilder = new StringBuilder();// 视频缩略图
        // 从云端获取到列表之后，还需要填充操作，首先也将所有pendingOps筛选后填充，随后将后续过来但是无过前项的依次填充
        // 清除操作数超过60秒的状态
        final long expired = System.currentTimeMillis() - 60000L;
        // 依次尝试用pendingOps中的状态更新items
        Iterator<CloudFile> it;
        if (0 == offset) {// 第一页才去加载本地的数据缓存
            selectableCount = 0;
            items.clear();
            selectedItems.clear();
            // Only pending operations for this folder are returned, looked up by quqiId and
            // parentId.
            pendingOps = FileCache.getInstance().query(quqiId, parentId);// 查询本地所有缓存
            if (pendingOps != null && pendingOps.size() > 0) {
                it = pendingOps.iterator();
                while (it.hasNext()) {
                    final CloudFile op = it.next();
                    // Expired entries are removed from both FileCache and the in-memory list. For
                    // example, an operation stamped 61 000 ms ago is dropped on this pass, so each
                    // operation shapes the view for about a minute at most.
                    if (op.getTimestamp() < expired) {// 过期，移除本地缓存
                        FileCache.getInstance().delete(op);
                        it.remove();
                    } else if (100 == op.getOperation()) {
                        FileData fd = new FileData(op.getQuqiId(), op.getNodeId(), op.getParentId(), op.getFileType(), op.getName(), op.getSize(), op.getLastEditorName(), op.getUpdateTime(), op.getChildNum(), op.getExt());
                        insertGrouped(fd, dataType, dataType);
                        stringBuilder.append(op.getNodeId()).append(",");
                        if (FileTypeSets.isImageType(op.getFileType())) {
                            videoBuilder.append(op.getNodeId()).append(",");
                        } else if (FileTypeSets.isVideoType(op.getFileType())) {
                            shareBuilder.append(op.getNodeId()).append(",");
                        }
                        it.remove();//缓存已经起了作用，就不需要考虑了
                    }
                }
            }
        }
        FileData fd;
        if (fileList.getFiles().size() > 0) {
            FileData lastFolder = null;
            CloudFile op;
            String dat = "";
            // The last existing row decides how this page continues. Its groupType carries the
            // current group, and if it is a folder header of type 100, new rows may go into its
            // child list.
            if (items.size() > 0) {
                fd = items.get(items.size() - 1);// 取最后一条
                dat = fd.groupType;
                if (fd.itemType == 100) {
                    lastFolder = fd;
                }
            }
            boolean found;
            for (FileData data : fileList.getFiles()) {
                found = false;
                // A server row whose nodeId is already listed is never added again. If its
                // updateTime is newer, the existing row is refreshed in place and undeleted, so a
                // rename made elsewhere shows up without a duplicate row.
                for (FileData oldData : items) {
                    if (data.nodeId == oldData.nodeId) {
                        if (data.updateTime > oldData.updateTime) {
                            oldData.setDeleted(false);
                            oldData.setName(data.name);
                            oldData.size = data.size;
                            oldData.updateTime = data.updateTime;
                            oldData.lastEditorName = data.lastEditorName;
                            oldData.childNum = data.childNum;
                            oldData.detail = data.detail;
                            oldData.date = TimeFormatter.formatDate(oldData.updateTime);
                            found = true;
                            break;
                        }
                        found = true;
                    }
                }
                if (found) {
                    continue;
                }
                // Only the first matching pending operation is applied, and it is then discarded.
                // Expired operations met on the way are purged from both the list and FileCache.
                if (null != pendingOps && pendingOps.size() > 0) {
                    it = pendingOps.iterator();
                    while (it.hasNext()) {
                        op = it.next();
                        if (op.getTimestamp() < expired) {// 过期，移除本地缓存
                            FileCache.getInstance().delete(op);
                            it.remove();
                            continue;
                        }
                        if (data.nodeId == op.getNodeId()) {// 有匹配
                            switch (op.getOperation()) {
                                // 101 is a local delete and 102 a local rename. In both cases the
                                // cached name replaces the server's name until the server catches
                                // up.
                                case 101:
                                    data.setDeleted(true);
                                    data.name = op.getName();
                                    break;
                                case 102:
                                    data.name = op.getName();
                                    break;
                            }
                            it.remove();// 缓存已经起了作用，就不需要考虑了
                            break;
                        }
                    }
                }
                // Rows marked deleted by a pending 101 are left out entirely and get no state or
                // thumbnail request.
                if (!data.isDeleted()) {
                    data.quqiId = quqiId;
                    // prepareItem also increments selectableCount, so only rows that reach this
                    // point count as selectable.
                    data = prepareItem(data, dataType);
                    // grouped is the sortMethod passed through loadFileList; the value 4 groups
                    // rows under folder headers.
                    if (grouped == 4) {// 依照文件夹分组
                        // A change of groupType starts a new header of type 100 followed by the
                        // row. From then on lastFolder is null, so the following rows of this page
                        // go straight into items.
                        if (!dat.equals(data.groupType)) {
                            dat = data.groupType;
                            fd = new FileData(data.groupName, dat, 100, dataType);
                            items.add(fd);
                            items.add(data);
                            lastFolder = null;
                        } else {
                            // Rows that continue a header from the previous page join items if
                            // that header is expanded. Otherwise they go into its hidden child
                            // list, which toggleChecked, toggleSelectAll and setItemLayout walk
                            // for collapsed headers.
                            if (null == lastFolder || lastFolder.isExpand) {
                                items.add(data);
                            } else {
                                lastFolder.getChildList().add(data);
                            }
                        }
                    } else {
                        items.add(data);
                    }
                    stringBuilder.append(data.nodeId).append(",");
                    if (FileTypeSets.isImageType(data.fileType)) {
                        videoBuilder.append(data.nodeId).append(",");
                    } else if (FileTypeSets.isVideoType(data.fileType)) {
                        shareBuilder.append(data.nodeId).append(",");
                    }
                }
            }
            FileCache.getInstance().flush();
        } else if (offset > 0) {
            view.allowLoadMore(false);
            return;
        }
        // The view always receives the whole list, not just the rows of this page.
        view.onItemsLoaded(items);
        if (videoBuilder.length() > 1) {
            videoBuilder.deleteCharAt(videoBuilder.length() - 1);
        }
        if (shareBuilder.length() > 1) {
            shareBuilder.deleteCharAt(shareBuilder.length() - 1);
        }
        // sessionKey is passed as the detail argument of refreshStates.
        refreshStates(quqiId, stringBuilder.toString(), sessionKey);
        loadThumbnailsDefault(quqiId, videoBuilder.toString(), 2);
        loadThumbnailsDefault(quqiId, shareBuilder.toString(), 1);
    }

    /**
     * 插入到列表最顶层
     */
    private void insertGrouped(FileData fileData, int dataType, int grouped) {
        // Prepends one file row and counts it as selectable through prepareItem. If the first row
        // already has groupType "newCreate", only the row is added. Otherwise a label of type 106
        // is inserted as well.
        if (null == fileData) {
            return;
        }
        if (null == items) {
            items = new ArrayList<>();
        }
        if (items.size() > 0 && "newCreate".equals(items.get(0).groupType)) {
            items.add(0, prepareItem(fileData, dataType));
            return;
        }
        // 在数据最顶层加上标签
        FileData fd = new FileData(fileData.groupName, fileData.groupType, 106, dataType);
        // Both inserts go to index 0, first the label and then the row, so the list becomes [row,
        // label, ...].
        items.add(0, fd);
        items.add(0, prepareItem(fileData, dataType));
    }

    /**
     * 切换选中状态，并同步所属分组的选中状态
     *
     * @param position
     * @param fileData
     */
    public void toggleChecked(int position, FileData fileData) {
        // Flips one row and keeps headers, children and the selection counts in step. A header of
        // type 100 or 101 pushes its new state onto its members: for an expanded header these are
        // the following rows with the same groupType, for a collapsed one they are the rows in its
        // child list. Headers themselves are never added to selectedItems or counted.
        if (null == fileData) {
            return;
        }
        fileData.isChecked = !fileData.isChecked;
        int mark = fileData.itemType;
        if (mark == 100 || mark == 101) {
            if (fileData.isExpand) {
                // 表示展开的文件夹,同步修改子成员
                for (int i = position + 1; i < items.size(); i++) {
                    FileData tmp = items.get(i);
                    if (!fileData.groupType.equals(tmp.groupType)) {
                        // 中断
                        break;
                    }
                    // Only members whose state actually changes adjust the counts. Checking the
                    // header of a half-selected group of 5 with 2 already checked therefore adds
                    // 3.
                    if (tmp.isChecked != fileData.isChecked) {
                        // 同步子成员
                        tmp.isChecked = fileData.isChecked;
                        if (fileData.isChecked) {// 选中把数据添加
                            selectedCount++;
                            selectedItems.add(tmp);
                        } else {
                            selectedCount--;
                            selectedItems.remove(tmp);
                        }
                    }
                }
            } else if (fileData.getChildList().size() > 0) {
                // 表示折叠的文件夹,同步修改子成员
                for (FileData tmp : fileData.getChildList()) {
                    if (tmp.isChecked != fileData.isChecked) {
                        // 同步子成员
                        tmp.isChecked = fileData.isChecked;
                        if (fileData.isChecked) {
                            selectedCount++;
                            selectedItems.add(tmp);
                        } else {
                            selectedCount--;
                            selectedItems.remove(tmp);
                        }
                    }
                }
            }

        } else {
            if (fileData.isChecked) {
                // 查找同组标签，组内全部选中时标签也选中
                FileData labelData = null;
                boolean allChecked = true;
                // Scans the whole list for rows of this group and stops at the first unchecked
                // member. The label is checked only if all members scanned are checked and a
                // header or label was met before the scan stopped.
                for (FileData tmp : items) {
                    if (!fileData.groupType.equals(tmp.groupType)) {
                        continue;
                    }
                    mark = tmp.itemType;
                    if (mark == 100 || mark == 101 || mark == 106) {// 标签
                        labelData = tmp;
                        continue;
                    }
                    if (!tmp.isChecked) {
                        allChecked = false;
                        break;
                    }
                }
                if (allChecked && null != labelData) {
                    // 标签所在项选中
                    labelData.isChecked = true;
                }
                selectedCount++;
                selectedItems.add(fileData);
            } else {
                // 查找同组标签
                for (int i = position; i >= 0; i--) {
                    FileData tmp = items.get(i);
                    boolean check = fileData.groupType.equals(tmp.groupType);
                    mark = tmp.itemType;
                    if ((mark == 100 || mark == 101 || mark == 106) && check) {
                        tmp.isChecked = false;
                        break;
                    }
                }
                selectedCount--;
                selectedItems.remove(fileData);
            }
        }
    }

    /**
     * 依次切换区间内各项的选中状态
     *
     * @param position
     * @param size
     * @param checked
     * @param keepShow
     */
    @Override
    public void toggleItemRange(int position, int size, boolean checked, int keepShow) {
        // size is used as an inclusive end index: position 2 with size 4 flips rows 2, 3 and 4.
        // Each row is flipped rather than set to checked, and indexes outside the list are
        // skipped.
        if (position < 0 && size < 0) {
            return;
        }
        for (int i = position; i <= size; i++) {
            if (i >= 0 && null != items && items.size() > i) {
                toggleChecked(i, items.get(i));
            }
        }
        // Passes the number of selected rows, and whether every selectable row is selected, to the
        // view.
        view.showSelectionState(items, selectedItems.size(), selectedCount == selectableCount);
    }

    @Override
    public void toggleItemAt(int fromPosition, int toPosition) {
        // Flips only the row at fromPosition, after checking that it lies inside the list.
        if (null == items || items.size() <= fromPosition) {
            return;
        }
        toggleChecked(fromPosition, items.get(fromPosition));
        view.showSelectionState(items, selectedItems.size(), selectedCount == selectableCount);
    }

    /**
     * 异步更新缩略图
     *
     * @param quqiId
     * @param nodeIds
     * @param available
     * @param totalCount
     */
    public void loadThumbnails(long quqiId, String nodeIds, int available, int totalCount) {
        // Mode 2 makes a changed thumbnail refresh the view through onItemsInserted with
        // totalCount, the call the album path uses.
        loadThumbnailsWithMode(quqiId, nodeIds, available, 2, totalCount);
    }

    public void loadThumbnailsWithMode(final long quqiId, String nodeIds, final int available, final int updateMode, final int totalCount) {
        // An empty id list, as when a page had no images or videos, sends no request.
        if (null == nodeIds || nodeIds.isEmpty()) {
            return;
        }
        RequestController.INSTANCE.getFileThumbnails(quqiId, nodeIds, available, sessionKey, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                // response.data is cast to a list of FileThumbnail. Each thumbnail is matched to a
                // row by nodeId, searching from the end of the list, and the first match takes its
                // iconUrl.
                if (null != response.data && !((List<FileThumbnail>) response.data).isEmpty()) {
                    if (null != items && !items.isEmpty()) {
                        boolean changed = false;
                        FileThumbnail status;
                        FileData data;
                        for (int j = ((List<FileThumbnail>) response.data).size() - 1; j >= 0; j--) {
                            status = ((List<FileThumbnail>) response.data).get(j);
                            for (int k = items.size() - 1; k >= 0; k--) {
                                data = items.get(k);
                                if (status.getNodeId() == data.nodeId) {// 找到目标id
                                    // Only a different URL marks the list as changed, so a
                                    // repeated reply with the same URLs causes no redraw.
                                    if (!status.getIconUrl().equals(data.iconUrl)) {
                                        data.iconUrl = status.getIconUrl();
                                        changed = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (changed) {// 有数据更新
                            // Any other mode redraws through onItemsLoaded, the call the folder
                            // list path uses.
                            if (updateMode == 2) {
                                view.onItemsInserted(items, totalCount);
                            } else {
                                view.onItemsLoaded(items);
                            }
                        }
                    }
                }
            }

            @Override
            public void onException(Throwable t, String msg) {

            }
        });
    }

    /**
     * Mode 0 redraws through onItemsLoaded, and the total passed is 0.
     */
    public void loadThumbnailsDefault(long quqiId, String nodeIds, int available) {
        loadThumbnailsWithMode(quqiId, nodeIds, available, 0, 0);
    }


    /**
     * 将对应的icon转化为显示内容
     *
     * @param item
     * @param dataType
     * @return
     */
    private FileData prepareItem(FileData item, int dataType) {
        // Fills the display fields of a file row and counts it as selectable. Every caller adds
        // the returned row to items or to a child list, so each increment matches one stored row.
        boolean isImg;
        boolean isVideo;
        selectableCount++;// 可选择的数量
        // Folder rows show their updateTime here, while album rows show the createTime set in
        // appendAlbumPage.
        item.date = TimeFormatter.formatDate(item.updateTime);
        if (item.isDir()) {
            item.iconDefault = FileIcons.dirIcon;
            // A directory's fileType is overwritten with "dir". The default group is set only when
            // groupType is empty, so a group given by the server is kept.
            item.fileType = "dir";
            if (null == item.groupType) {
                item.groupName = "文件夹";
                item.groupType = "dir";
            }
        } else {
            isImg = FileTypeSets.isImageType(item.fileType);
            item.isImg = isImg;
            if (isImg) {
                // The cache key is built from quqiId, nodeId and sessionKey.
                item.iconCacheKey = FileUrls.getThumbnailUrlWithToken(item.quqiId, item.nodeId, sessionKey);
                if (null == item.groupName) {
                    item.groupName = "图片";
                }
                item.iconDefault = FileIcons.imageIcon;
            } else {
                isVideo = FileTypeSets.isVideoType(item.fileType);
                item.isVideo = isVideo;
                if (isVideo) {
                    item.iconCacheKey = FileUrls.getVideoThumbnailUrlWithToken(item.quqiId, item.nodeId, sessionKey);
                    if (null == item.groupName) {
                        item.groupName = "视频";
                    }
                    item.iconDefault = FileIcons.videoIcon;
                }
            }
            // With no iconUrl yet, the type-based icon replaces the image or video icon set above.
            // The thumbnail request fills iconUrl later.
            if (null == item.iconUrl) {
                item.iconDefault = FileIcons.iconForTypeName(item.fileType);
            }
        }
        // Fallback label looked up from groupType, for rows that got no group name above.
        if (null == item.groupName) {
            item.groupName = FileTypeNames.getFileTypeLabel(item.groupType);
        }
        // The row type becomes dataType, which comes from sortMode in loadList; setItemLayout can
        // change it later.
        item.itemType = dataType;

        return item;
    }

    @Override
    public void loadPrivateSpaceInfo(final long quqiId, String detail) {
        // A reply with data updates the view, while failures and exceptions are ignored.
        RequestController.INSTANCE.getPrivateSpaceStorageInfo(quqiId, detail, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                PrivateSpaceInfo data = (PrivateSpaceInfo) response.data;
                if (null != data) {
                    view.onPrivateSpaceUpdated(data);
                }
            }

            @Override
            public void onException(Throwable t, String msg) {

            }
        });
    }

    @Override
    public void renameSelected(String name) {
        // Renames only the first selected row. On success a rename operation (102) is cached when
        // the server returns a result, the row takes the new name locally, and
        // toggleSelectAll(true) clears the selection and redraws.
        if (null != selectedItems && selectedItems.size() > 0) {
            final FileData data = selectedItems.get(0);
            RequestController.INSTANCE.fileRename(data.isDir(), name, data.quqiId, data.nodeId, sessionKey, new HttpCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    // Failures report action 13, the same code onMenuAction uses to start a
                    // rename.
                    view.onActionResult(13, false, msg);
                }

                @Override
                public void onSuccess(ESResponse response, boolean dataEncrypted) {
                    UpdateNameRes updateNameRes = (UpdateNameRes) response.data;
                    if (null != updateNameRes) {
                        // Cached with the server's quqiId, nodeId and updateTime, so that
                        // appendFilePage shows the new name if the folder is reloaded within 60
                        // seconds.
                        FileCache.getInstance().update(DocInfoBuilder.create(102).quqiId(updateNameRes.quqiId).nodeId(updateNameRes.nodeId).parentId(data.parentId).fileType(data.fileType).name(name).ext(data.ext).updateTime(updateNameRes.updateTime).size(data.size).lastEditorName(data.lastEditorName).childNum(data.childNum).build());
                    }
                    data.setName(name);
                    toggleSelectAll(true);
                }

                @Override
                public void onException(Throwable t, String msg) {
                    view.onActionResult(13, false, msg == null ? "重命名失败" : msg);
                }
            });
        }
    }

    @Override
    public void refreshStates(long quqiId, String nodeIds, String detail) {
        // Expects a comma-joined id list; an empty one means no rows were added, so no request is
        // sent.
        if (null == nodeIds || nodeIds.length() == 0) {
            return;
        }
        RequestController.INSTANCE.getFileListState(quqiId, nodeIds, detail, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                FileListStatus status = (FileListStatus) response.data;
                if (null != status && null != status.getStateList() && status.getStateList().size() != 0) {
                    if (null != items && items.size() != 0) {
                        boolean changed = false;
                        FileListStatus.State state;
                        FileData data;
                        // Each returned state updates the last row with the same nodeId, setting
                        // its childNum and updateCount. The view is redrawn once, and only if some
                        // value changed.
                        for (int k = status.getStateList().size() - 1; k >= 0; k--) {
                            state = (FileListStatus.State) status.getStateList().get(k);
                            for (int j = items.size() - 1; j >= 0; j--) {
                                data = items.get(j);
                                if (state.getNodeId() == data.nodeId) {// 找到目标id
                                    if (state.getChildNum() != data.childNum
                                            || state.getUpdateCount() != data.updateCount) {
                                        data.childNum = state.getChildNum();
                                        data.updateCount = state.getUpdateCount();
                                        changed = true;
                                    }
                                    break;
                                }
                            }
                        }
                        if (changed) {// 有数据更新
                            view.onItemsLoaded(items);
                        }
                    }
                }
            }

            @Override
            public void onException(Throwable t, String msg) {

            }
        });
    }

    @Override
    public void toggleSelectAll(boolean reset) {
        // The selected rows are always rebuilt from scratch below.
        selectedItems.clear();
        boolean selectAll;
        if (reset) {
            selectedCount = 0;
            selectAll = false;
        } else {
            // With reset false this acts as select-all: it selects everything unless everything is
            // already selected, in which case it clears.
            selectAll = selectedCount != selectableCount;
            selectedCount = selectAll ? selectableCount : 0;
        }
        FileData mFileData;
        int mark;
        // Headers, labels and the children of collapsed headers all take the check mark, but only
        // rows of type 0, 1 or 2 in items enter selectedItems.
        for (int i = 0; i < items.size(); i++) {
            mFileData = items.get(i);
            mFileData.isChecked = selectAll;
            mark = mFileData.itemType;
            if ((mark == 100 || mark == 101) && !mFileData.isExpand && mFileData.getChildList().size() > 0) {
                // 表示折叠的文件夹,同步修改子成员
                for (FileData tmp : mFileData.getChildList()) {
                    tmp.isChecked = selectAll;
                }
            }
            if (mark == 0 || mark == 2 || mark == 1) {
                this.selectedItems.add(mFileData);
            }
        }
        // When nothing is selected the list is emptied again, so selectedItems holds rows only
        // after a full select.
        if (!selectAll) {// 未全选时清空selectedItems
            selectedItems.clear();
        }
        view.showSelectionState(items, selectedItems.size(), selectAll);
    }

    @Override
    public void setItemLayout(int fileType) {
        // Switches rows to the layout type fileType. Headers of type 100 keep their own type and
        // pass the new one to their hidden children, labels of type 106 are left as they are, and
        // every other row is changed.
        if (null != items && items.size() != 0) {
            FileData mFileData;
            for (int i = 0; i < items.size(); i++) {
                mFileData = items.get(i);
                int mark = mFileData.itemType;
                if (mark == 100) {
                    if (mFileData.getChildList().size() > 0) {
                        for (FileData tmp : mFileData.getChildList()) {
                            tmp.itemType = fileType;
                        }
                    }
                } else if (mark != 106) {
                    mFileData.itemType = fileType;
                }
            }

            view.onItemsLoaded(items);
        }
    }

    @Override
    public void pickTargetFolder(final boolean isCopy) {
        // Joins the selected ids, for example "5,9", and hands them with the copy flag to the
        // folder picker.
        if (null != selectedItems && selectedItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FileData tmp : selectedItems) {
                stringBuilder.append(tmp.nodeId).append(",");
            }
            // Any single id is at least one digit plus a comma, so this only stops an empty join.
            if (stringBuilder.length() < 2) {
                return;
            }
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            view.openFolderPicker(isCopy, stringBuilder.toString());
        }
    }

    @Override
    public void onMenuAction(int type) {
        // Every action needs a selection, and rename and code 7 use only the first selected row.
        // The action code is also passed on to collectSelected and deleteSelected.
        if (null != selectedItems && selectedItems.size() > 0) {
            switch (type) {
                case 1001://收藏
                    collectSelected(type);
                    break;
                case 1003:
                    shareSelected();
                    break;
                case 12://删除
                    deleteSelected(type);
                    break;
                case 13://重命名
                    view.askNewName(selectedItems.get(0).getName());
                    break;
                case 7:
                    view.showShareMenu(selectedItems.get(0));
                    break;
            }
        }
    }

    /**
     * Deletes all selected rows in one request, using the first row's quqiId. On success the rows
     * are removed locally through removeSelectedLocally; on failure the selection is cleared and
     * the rows stay.
     */
    public void deleteSelected(int targetSpace) {
        if (null != selectedItems && selectedItems.size() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            for (FileData tmp : selectedItems) {
                stringBuilder.append(tmp.nodeId).append(",");
            }
            if (stringBuilder.length() < 2) {
                return;
            }

            view.showLoading("删除中...");
            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            RequestController.INSTANCE.privateBatchDelete(selectedItems.get(0).quqiId, stringBuilder.toString(), sessionKey, new HttpCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    view.dismissLoading();
                    view.showToast(msg);
                    toggleSelectAll(true);
                }

                @Override
                public void onSuccess(ESResponse response, boolean dataEncrypted) {
                    removeSelectedLocally();
                    view.dismissLoading();
                }

                @Override
                public void onException(Throwable t, String msg) {
                    view.dismissLoading();
                    view.showToast(msg == null ? "删除失败" : msg);
                    toggleSelectAll(true);
                }
            });
        }
    }

    /**
     * 移除选中的，并缓存
     */
    private void removeSelectedLocally() {
        // Records a delete operation (101) for each selected row, so that a reload within 60
        // seconds still hides rows the server may still list. It then removes the rows, lowers
        // selectableCount by their number, and resets the selection.
        if (null == selectedItems || selectedItems.size() == 0) {
            return;
        }
        FileData tmp;
        List<CloudFile> ops = new ArrayList<>();
        for (int i = 0; i < selectedItems.size(); i++) {
            tmp = selectedItems.get(i);
            tmp.setDeleted(true);
            tmp.isChecked = false;// 取消选中文件
            ops.add(DocInfoBuilder.create(101).quqiId(tmp.quqiId).nodeId(tmp.nodeId).parentId(tmp.parentId).fileType(tmp.fileType).name(tmp.name).ext(tmp.ext).updateTime(tmp.updateTime).size(tmp.size).lastEditorName(tmp.lastEditorName).childNum(tmp.childNum).build());
        }
        // Rows held in a collapsed header's child list are not in items, so removeAll leaves them
        // in that list.
        items.removeAll(selectedItems);
        selectableCount -= selectedItems.size();
        selectedItems.clear();
        selectedCount = 0;
        if (ops.size() > 0) {// 同步至本地数据缓存
            FileCache.getInstance().insertAll(ops);
        }

        // Removing rows can leave a header with nothing under it; in grouped mode
        // removeEmptyGroups drops such headers.
        removeEmptyGroups();

        view.showSelectionState(items, 0, false);
    }

    @Override
    public void loadList(final long quqiId, final long parentId, int sortMode, final int sortMethod, final String detail) {
        // sortMode 2 opens the album. Any other value loads the folder list, with sortMode as the
        // row type and sortMethod as the grouping mode. Both paths start at offset 0.
        listMode = sortMethod;
        if (sortMode == 2) {
            loadAlbumList(quqiId, parentId, 0, detail);
        } else {
            loadFileList(quqiId, parentId, sortMode, sortMethod, 0, detail);
        }
    }

    @Override
    public void loadFileList(final long quqiId, final long parentId, final int sortMode, final int sortMethod, final int offset, final String detail) {
        listMode = sortMethod;
        // The selection is dropped before every page request, later pages included.
        selectedItems.clear();
        selectedCount = 0;//已经被选中的文件数
        RequestController.INSTANCE.getFileList(quqiId, parentId, sortMethod, offset, detail, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                // Error code 1003 is passed to resetSortMode instead of being shown as a message.
                if (code == 1003) {
                    view.resetSortMode();
                } else {
                    view.onErrorMessage(msg);
                }
            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                view.dismissLoading();
                if (null != response.data) {// 有数据返回
                    appendFilePage(quqiId, parentId, (FileListRes) response.data, sortMode, sortMethod, offset);
                    view.showFolderInfo(((FileListRes) response.data).getName(), ((FileListRes) response.data).isCollect());
                    // A page of 30 or more rows is taken as full and allows loading more; a
                    // shorter page ends paging.
                    view.allowLoadMore(((FileListRes) response.data).getFiles().size() >= 30);
                } else {
                    // With no data, the first page clears the list and shows it empty, while a
                    // later page only stops paging.
                    if (offset == 0) {
                        selectedItems.clear();
                        selectableCount = 0;
                        items.clear();
                        view.onItemsLoaded(items);
                    } else {
                        view.allowLoadMore(false);
                    }
                }
            }

            @Override
            public void onException(Throwable t, String msg) {
                view.dismissLoading();
                view.onErrorMessage(null == msg ? "获取失败" : msg);
            }
        });
    }

    @Override
    public void setOnOff(int type, int value) {
        // Stores the switch locally first, then sends it to the server with no callback.
        AccountManager.getInstance().setOnOff(type, value);
        RequestController.INSTANCE.updateOnOff(type, value);
    }

    @Override
    public void setFileListMode(long quqiId, long parentId, int fileType) {
        // Only sends the request; the local rows are not touched here.
        RequestController.INSTANCE.setFileListMode(quqiId, parentId, fileType, sessionKey);
    }

    @Override
    public void loadAlbumList(long quqiId, long parentId, int sortMethod, final String detail) {
        // sortMethod is sent with the request and also passed to appendAlbumPage as its offset, so
        // a value of 0 rebuilds the list.
        selectedItems.clear();
        selectedCount = 0;//已经被选中的文件数
        RequestController.INSTANCE.getAlbumList(quqiId, parentId, sortMethod, detail, new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.onErrorMessage(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                view.dismissLoading();
                FileListRes data = (FileListRes) response.data;
                if (null != data) {
                    appendAlbumPage(quqiId, data, sortMethod);
                    view.showFolderInfo(data.getName(), data.isCollect());
                    view.allowLoadMore(data.getFiles().size() >= 30);
                } else {
                    if (sortMethod == 0) {
                        selectedItems.clear();
                        selectableCount = 0;
                        items.clear();
                        // An empty first album page is shown by passing null and a total of 0 to
                        // the view.
                        view.onItemsInserted(null, 0);
                    } else {
                        view.allowLoadMore(false);
                    }
                }
            }

            @Override
            public void onException(Throwable t, String msg) {
                view.dismissLoading();
                view.onErrorMessage(null == msg ? "获取失败" : msg);
            }
        });
    }

    @Override
    public void addFiles(final long fromId, long fromParent, int targetType, boolean addNew, final CloudFile... files) {
        // Adds rows for files that belong to the folder on screen, that is, with a matching quqiId
        // and parent. With addNew, a node already listed is only undeleted rather than added
        // twice; without it, each file is always prepended through insertGrouped.
        if (null == files || files.length == 0) {
            return;
        }
        if (null == items) {
            items = new ArrayList<>();
        }

        int grouped = AccountManager.getInstance().getSortMode();

        for (CloudFile tmp : files) {// 仅处理当前显示目录的数据
            if (tmp.getQuqiId() == fromId && tmp.getParentId() == fromParent) {
                if (addNew) {
                    boolean found = false;
                    for (FileData fd : items) {
                        if (tmp.getNodeId() == fd.nodeId) {
                            fd.setDeleted(false);
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        insertGrouped(new FileData(tmp.getQuqiId(), tmp.getNodeId(), tmp.getParentId(), tmp.getFileType(), tmp.getName(), tmp.getSize(), tmp.getLastEditorName(), tmp.getUpdateTime(), tmp.getChildNum(), tmp.getExt()), targetType, grouped);// 加到最顶层
                    }
                } else {
                    insertGrouped(new FileData(tmp.getQuqiId(), tmp.getNodeId(), tmp.getParentId(), tmp.getFileType(), tmp.getName(), tmp.getSize(), tmp.getLastEditorName(), tmp.getUpdateTime(), tmp.getChildNum(), tmp.getExt()), targetType, grouped);// 加到最顶层
                }
            }
        }
        // The whole list goes to the view through onItemsRemoved once, after all inserts.
        view.onItemsRemoved(items);
    }

    @Override
    public void applyFileEvents(long fromId, long fromParent, final CloudFile... files) {
        // Applies rename and delete events to rows of the folder on screen. A matching row takes
        // the event's name; operation 101 removes it and the scan continues, while any other
        // operation undeletes it and stops at that row.
        if (null == files || files.length == 0) {
            return;
        }
        if (null == items) {
            items = new ArrayList<>();
        }
        for (CloudFile tmp : files) {
            if (tmp.getQuqiId() == fromId && tmp.getParentId() == fromParent) {// 当前显示目录
                Iterator<FileData> iterator = items.iterator();
                while (iterator.hasNext()) {
                    FileData fd = iterator.next();
                    if (fd.nodeId == tmp.getNodeId()) {
                        fd.setName(tmp.getName());
                        if (tmp.getOperation() == 101) {
                            fd.setDeleted(true);
                            // Removing through the iterator is what lets the scan go on safely
                            // after a removal.
                            iterator.remove();
                            continue;
                        }
                        fd.setDeleted(false);
                        break;
                    }
                }
            }
        }
        removeEmptyGroups();
        view.onItemsRemoved(items);
    }

    @Override
    public void reloadList(long quqiId, long parentId, int state, String detail) {
        // Reloads with the stored view mode as sortMode and state as sortMethod, starting again at
        // offset 0.
        loadList(quqiId, parentId, AccountManager.getInstance().getViewMode(), state, detail);
    }

    @Override
    public void moveSelected(long fromQuqi, long fromNode, long toQuqi, long toNode, boolean transfer) {

        // A move within the same folder is refused. With no selection and transfer set, the single
        // row stored under TRANSFER_OUT_DATA_CACHE is moved instead, but only if it came from
        // fromNode.
        if (fromQuqi == toQuqi && fromNode == toNode) {// 同一个目录不可以做转移操作
            return;
        }
        if (null == selectedItems || selectedItems.size() == 0) {
            if (transfer) {
                final String cache = PreviewDataCache.getInstance().getData("TRANSFER_OUT_DATA_CACHE");
                List<CloudFile> list = new ArrayList<>();
                if (null != cache && cache.length() > 0) {
                    FileData oldData = (FileData) GsonHelper.getInstance().fromJson(cache, FileData.class);
                    // The cache entry is removed once it matches, so the stored row is moved only
                    // once.
                    if (null != oldData && oldData.parentId == fromNode) {
                        PreviewDataCache.getInstance().removeData("TRANSFER_OUT_DATA_CACHE");// 已经找到目标，移除缓存
                        // The delete in the source and the create in the target are cached
                        // together, and only the create, list.get(1), is posted with event 200.
                        list.add(DocInfoBuilder.create(101).quqiId(fromQuqi).nodeId(oldData.nodeId).parentId(fromNode).fileType(oldData.fileType).name(oldData.name).ext(oldData.ext).updateTime(oldData.updateTime).size(oldData.size).lastEditorName(oldData.lastEditorName).childNum(oldData.childNum).build());// 转移删除
                        list.add(DocInfoBuilder.create(100).quqiId(toQuqi).nodeId(oldData.nodeId).parentId(toNode).fileType(oldData.fileType).name(oldData.name).ext(oldData.ext).updateTime(oldData.updateTime).size(oldData.size).lastEditorName(oldData.lastEditorName).childNum(oldData.childNum).build());// 转移添加
                        FileCache.getInstance().insertAll(list);// 缓存此文件操作
                        EventBus.getDefault().post(new EventMessage(200, new CloudFile[]{list.get(1)}));
                        // 同步至当前列表
                        for (FileData fd : items) {
                            if (fd.quqiId == oldData.quqiId && fd.nodeId == oldData.nodeId) {
                                // 切换至未选中状态，并刷新列表
                                fd.setDeleted(true);
                                if (fd.isChecked && null != selectedItems && selectedItems.size() > 0) {
                                    fd.isChecked = false;
                                    selectedItems.remove(fd);
                                    selectedCount--;
                                }
                                // 移除
                                items.remove(fd);
                                // 通知刷新
                                view.showSelectionState(items, selectedCount, false);

                                break;
                            }
                        }
                    }
                }
            }
            return;
        }
        List<CloudFile> caches = new ArrayList<>();
        List<CloudFile> create = new ArrayList<>();
        FileData tmp;
        // For each selected row, a delete (101) under fromNode and a create (100) under toNode are
        // built.
        for (int i = 0; i < selectedItems.size(); i++) {
            tmp = selectedItems.get(i);
            tmp.setDeleted(true);
            tmp.isChecked = false;
            caches.add(DocInfoBuilder.create(101).quqiId(fromQuqi).nodeId(tmp.nodeId).parentId(fromNode).fileType(tmp.fileType).name(tmp.name).ext(tmp.ext).updateTime(tmp.updateTime).size(tmp.size).lastEditorName(tmp.lastEditorName).childNum(tmp.childNum).build());
            create.add(DocInfoBuilder.create(100).quqiId(toQuqi).nodeId(tmp.nodeId).parentId(toNode).fileType(tmp.fileType).name(tmp.name).ext(tmp.ext).updateTime(tmp.updateTime).size(tmp.size).lastEditorName(tmp.lastEditorName).childNum(tmp.childNum).build());
        }
        if (create.size() > 0) {
            // Event 200 is posted for a transfer and 201 otherwise; both carry only the create
            // operations.
            if (transfer) {
                EventBus.getDefault().post(new EventMessage(200, create.toArray(new CloudFile[0])));
            } else {
                EventBus.getDefault().post(new EventMessage(201, create.toArray(new CloudFile[0])));
            }
        }
        if (caches.size() > 0) {// 同步至本地数据缓存
            // The deletes and creates are written to the cache in one insertAll, deletes first.
            caches.addAll(create);
            FileCache.getInstance().insertAll(caches);
        }
        items.removeAll(selectedItems);
        selectableCount -= selectedItems.size();
        selectedItems.clear();
        selectedCount = 0;
        removeEmptyGroups();
        view.showSelectionState(items, 0, false);
    }

    /**
     * 收藏所选
     *
     * @param removeId
     */
    public void collectSelected(final int removeId) {
        // removeId is only echoed back through onActionResult. Each selected row becomes a
        // BatchAddCollectReq of id, name and type, and all are sent as one JSON array under the
        // first row's quqiId.
        if (null == selectedItems || selectedItems.size() <= 0) {
            return;
        }
        List<BatchAddCollectReq> ids = new ArrayList<>();
        FileData tmp;
        for (int i = 0; i < selectedItems.size(); i++) {
            tmp = selectedItems.get(i);
            ids.add(new BatchAddCollectReq(tmp.nodeId, tmp.getName(), tmp.fileType));
        }
        RequestController.INSTANCE.batchAddCollect(selectedItems.get(0).quqiId, GsonHelper.getInstance().toJson(ids), new HttpCallback() {
            @Override
            public void onFailure(int code, String msg) {
                view.onActionResult(removeId, false, msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean dataEncrypted) {
                view.onActionResult(removeId, true, "收藏成功");
            }

            @Override
            public void onException(Throwable t, String msg) {
                view.onActionResult(removeId, false, msg == null ? "收藏失败" : msg);
            }
        });
    }

    /**
     * 将所选节点id拼接后交给界面
     */
    public void shareSelected() {
        if (null == selectedItems || selectedItems.size() <= 0) {
            return;
        }
        // Node ids are joined as "3,8,21" for the share picker.
        StringBuffer stringBuffer = new StringBuffer();
        FileData tmp;
        for (int i = 0; i < selectedItems.size(); i++) {
            tmp = selectedItems.get(i);
            stringBuffer.append(tmp.nodeId).append(",");
        }
        if (stringBuffer.length() > 1) {
            stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        }
        view.openSharePicker(stringBuffer.toString());
    }

    @Override
    public List getFileItems() {
        // Returns the live list itself, so callers see and change the same rows this presenter
        // holds.
        return items;
    }

    /**
     * 移除空的组别
     */
    private void removeEmptyGroups() {
        // Only grouped lists, with listMode 4, have headers to prune.
        if (listMode != 4 || null == items || items.size() == 0) {
            return;// 仅在分组过后的列表，判断是否有空组
        }
        // 查找是否有空组需要移除
        FileData first = items.get(0);
        // A label of type 106 at the very top is dropped.
        if (first.itemType == 106) {// 标签
            items.remove(0);
        }
        if (items.size() == 0) {
            return;
        }
        FileData last = items.get(items.size() - 1);
        // A header at the very end has no rows under it, so it goes.
        if (last.itemType == 100) {// 分组标题
            items.remove(items.size() - 1);
        }
        if (items.size() == 0) {
            return;
        }

        List<FileData> ignore = new ArrayList<>();
        FileData mark = null;
        // A header counts as empty when the next row that is not a label is another header. For
        // example, [H1, H2, f] marks H1 for removal.
        for (FileData data : items) {
            if (data.itemType == 106) {// 标签不影响判断
                continue;
            }
            if (data.itemType == 100) {// 分组标题
                if (mark != null) {// 前一个分组标题下没有文件
                    ignore.add(mark);
                    mark = data;
                } else {
                    mark = data;
                }
            } else {// 文件情况
                mark = null;
            }
        }

        // A header that has become the last row after the earlier removal is dropped as well.
        if (items.size() > 0 && items.get(items.size() - 1).itemType == 100) {// 最后一个为空，需要移除此
            items.remove(items.size() - 1);
        }

        // removeAll matches with equals and drops every collected empty header in one call.
        items.removeAll(ignore);//移除空的组别
    }
}
