/*
 * Shows one cloud folder as a paged list of checkable rows and moves the checked rows into a
 * target folder. Each instance is tied to one folder through its arguments, and opening a
 * subfolder pushes a new instance onto the back stack. loadFileList fetches a page.
 * onFileListLoaded merges that page with recent local cache records, then starts two follow-up
 * requests that patch child counts and thumbnail URLs in the shared files list. checkedCount
 * drives the move button, the footer text and the host's select-all title. A move result comes
 * back through the request callback or as a bus event.
 */
package com.alranix.drivepro.pages.cloudFilePicker.personal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.ctdialog.dialog.CTIconDialog;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PersonalTeamChooseCloudFileFragmentLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.fileList.FileListRes;
import com.alranix.drivepro.model.fileList.FileListStatus;
import com.alranix.drivepro.model.fileList.FileThumbnail;
import com.alranix.drivepro.pages.base.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import listener.CancelCallback;
import app.env.FileUrls;
import app.event.EventMessage;
import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.util.AppLogger;
import app.util.TimeFormatter;
import app.util.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import doc.DocInfoBuilder;
import cloud.CloudFile;
import app.cache.FileCache;

public class CloudFileListFragment extends BaseFragment {
    private PersonalTeamChooseCloudFileFragmentLayoutBinding binding;
    private CloudFileListAdapter adapter;
    /**
     * The adapter receives this same list object and it is changed in place. It may hold a marker
     * row with itemType 106, which counting, checking, moving and merging all skip.
     */
    private List files;
    private long quqiId;
    private long nodeId;
    /**
     * Kept in step by toggleItemChecked and setAllChecked. While it is above zero, scroll paging
     * stays off and the move button is shown.
     */
    private int checkedCount = 0;
    private long targetNodeId;
    /**
     * Cleared before a next-page request so that repeated idle scroll events start only one
     * request.
     */
    private boolean canLoadMore = true;
    private int pageIndex;
    private LinearLayoutManager layoutManager;
    public int fileMode;
    private String requestToken;
    /**
     * Cache records for this folder that are left after the first-page pass. Later pages match
     * server entries against them and remove each record once it is used.
     */
    private List cachedFiles;
    private int locationType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        binding = PersonalTeamChooseCloudFileFragmentLayoutBinding.inflate(inflater, viewGroup, false);
        // initViews must run first so that the layout manager exists before initArguments attaches
        // the adapter. updateBottomBar runs here while the adapter is still null, and its null
        // check allows that.
        initViews();
        initListeners();
        initArguments();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in initListeners, which runs each time the view is created.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        // Code 506 carries a FileOperateRes. A nonzero err shows its message, or a fallback text,
        // as a toast. A null payload or err 0 counts as success and opens the success dialog.
        if (event.code == 506) {
            dismissLoading();
            FileOperateRes res = (FileOperateRes) event.payload;
            if (res != null && res.err != 0) {
                String msg = res.msg;
                if (msg == null) {
                    msg = "网络异常，请稍后重试";
                }
                showToast(msg);
            } else {
                showResultDialog(0, null);
            }
        }
    }


    /**
     * The bundle keys written here must match the ones read back in initArguments.
     */
    public static CloudFileListFragment newInstance(int selectLocationType, long quqiId, long nodeId, long targetNodeId, boolean isLoadData, int fileMode, String requestToken) {
        CloudFileListFragment fragment = new CloudFileListFragment();
        Bundle args = new Bundle();
        args.putInt("SELECT_LOCATION_TYPE", selectLocationType);
        args.putLong("QUQI_ID", quqiId);
        args.putLong("NODE_ID", nodeId);
        args.putLong("target_node_id", targetNodeId);
        args.putBoolean("is_load_data", isLoadData);
        args.putInt("fileMode", fileMode);
        args.putString("REQUEST_TOKEN", requestToken);
        fragment.setArguments(args);
        return fragment;
    }

    public void initArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        this.locationType = arguments.getInt("SELECT_LOCATION_TYPE", 0);
        this.quqiId = arguments.getLong("QUQI_ID");
        this.nodeId = arguments.getLong("NODE_ID");
        this.targetNodeId = arguments.getLong("target_node_id");
        // The arguments bundle outlives the view. Recreating the view, for example after popping
        // back to this folder, runs this method again with a fresh list.
        boolean isLoadData = arguments.getBoolean("is_load_data");
        this.fileMode = arguments.getInt("fileMode");
        this.requestToken = arguments.getString("REQUEST_TOKEN");
        // Dark mode is set only for fileMode 2, the same value that makes the host activity switch
        // to its dark theme.
        binding.emptyView.setDarkModel(this.fileMode == 2);
        files = new ArrayList();
        adapter = new CloudFileListAdapter(context, files);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this::openDirectory);
        adapter.setOnCheckClickListener(this::onCheckClick);
        // When isLoadData is false, the first creation skips loading and stores true. The next
        // time the view is created, it loads page 0.
        if (isLoadData) {
            this.pageIndex = 0;
            loadFileList(this.pageIndex);
        } else {
            arguments.putBoolean("is_load_data", true);
        }
    }

    protected void initListeners() {
        EventBus.getDefault().register(this);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads the next page only when scrolling settles, no row is checked, paging
                    // is enabled and the last item is fully visible. With 20 items, the last
                    // completely visible position must be at least 19.
                    if (checkedCount == 0 && canLoadMore &&
                            adapter.getItemCount() > 0 &&
                            layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        adapter.updateFooterName(getString(R.string.loading));
                        // Paging is switched off and the page number is advanced before the
                        // request is sent. resetPaging undoes the increment if the request fails.
                        canLoadMore = false;
                        pageIndex++;
                        loadFileList(pageIndex);
                    }
                }
            }
        });
        binding.cornerTextView.setOnClickListener(this::onMoveClick);
    }

    public void initViews() {
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        ViewUtils.hideView(binding.cornerTextView);
        updateBottomBar();
    }

    /**
     * Only directory rows react to a click. A new instance for the clicked node replaces this one,
     * and its breadcrumb title is the folder name. The back-stack entry is what the host's back
     * handling counts.
     */
    private void openDirectory(int position) {
        FileData file = (FileData) files.get(position);
        if (file.isDir()) {
            checkedCount = 0;
            FragmentTransaction transaction = getHostActivity().getSupportFragmentManager().beginTransaction();
            transaction.setBreadCrumbTitle(file.getName());
            transaction.replace(R.id.frameLayout, newInstance(locationType, quqiId, file.nodeId, targetNodeId, true, fileMode, requestToken));
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    private void onCheckClick(int position) {
        FileData tmpFile = (FileData) files.get(position);
        toggleItemChecked(tmpFile);
    }

    private void onMoveClick(View view) {
        moveIntoPrivate();
    }

    public void loadFileList(final int page) {
        // The full overlay is shown only for the first page. Later pages report progress through
        // the footer text.
        if (page == 0) {
            showOverlay(binding.getRoot());
        }
        RequestController.INSTANCE.getFileList(quqiId, nodeId, 0, page, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                hideLoadingOverlay();
                // A null data field is treated as an empty folder, and resetPaging rolls back a
                // later page number.
                if (res.data != null) {
                    onFileListLoaded((FileListRes) res.data);
                } else {
                    updateEmptyView();
                    resetPaging(page);
                    AppLogger.logInfo("QLog", "onSuccess: 空文件夹!");
                }
            }

            @Override
            public void onFailure(int err, String msg) {
                hideLoadingOverlay();
                resetPaging(page);
                showToast(msg);
            }

            @Override
            public void onException(Throwable throwable, String msg) {
                hideLoadingOverlay();
                resetPaging(page);
                showToast(msg == null ? "网络异常!" : msg);
            }
        });
    }


    public void onFileListLoaded(FileListRes res) {
        // Cache records whose time is older than one minute before now are deleted from the store
        // and dropped from the working list.
        final long minutesAgo = System.currentTimeMillis() - 60 * 1000; // 一分钟前
        // The first page rebuilds the list. Cache records with status 100 go in front, and because
        // each is added at index 0 they end up in reverse iteration order. Each one is removed
        // from cachedFiles so that later matching ignores it.
        if (pageIndex == 0) {
            files.clear();
            cachedFiles = FileCache.getInstance().queryByParent(quqiId, nodeId);
            if (cachedFiles != null && !cachedFiles.isEmpty()) {
                for (Iterator it = cachedFiles.iterator(); it.hasNext(); ) {
                    CloudFile cachedFile = (CloudFile) it.next();
                    if (cachedFile.getTime() < minutesAgo) {
                        FileCache.getInstance().delete(cachedFile);
                        it.remove();
                        continue;
                    }
                    if (cachedFile.getStatus() == 100) {
                        FileData fileData = new FileData(cachedFile.getQuqiId(),
                                cachedFile.getNodeId(),
                                cachedFile.getParentId(),
                                cachedFile.getFileType(),
                                cachedFile.getName(),
                                cachedFile.getSize(),
                                cachedFile.getLastEditorName(),
                                cachedFile.getUpdateTime(),
                                cachedFile.getChildNum(),
                                cachedFile.getExt());
                        files.add(0, prepareFileData(fileData));
                        it.remove();
                    }
                }
                // A marker row of itemType 106 is added after the cache rows, but only when at
                // least one cache row was added.
                if (!files.isEmpty()) {
                    files.add(new FileData("新增", "newCreate", 106, 0));
                }
            }
        }

        FileData fileData;
        StringBuilder builder = new StringBuilder();
        StringBuilder imgBuilder = new StringBuilder();
        StringBuilder vidBuilder = new StringBuilder();
        if (!res.getFiles().isEmpty()) {
            for (Iterator iterator = res.getFiles().iterator(); iterator.hasNext(); ) {
                fileData = (FileData) iterator.next();
                boolean find = false;
                // Drops duplicates against rows already in the list. For a matching nodeId, a
                // newer server updateTime overwrites the row's fields. For example, a row at 1000
                // is updated by a server entry at 1200 but left alone by one at 900. In both cases
                // the server entry is not added again.
                for (Iterator ite = files.iterator(); ite.hasNext(); ) {
                    FileData tmpFile = (FileData) ite.next();
                    if (tmpFile.itemType == 106) continue;
                    if (fileData.nodeId == tmpFile.nodeId) {
                        if (fileData.updateTime > tmpFile.updateTime) {
                            tmpFile.setDeleted(false);
                            tmpFile.setName(fileData.name);
                            tmpFile.size = fileData.size;
                            tmpFile.updateTime = fileData.updateTime;
                            tmpFile.lastEditorName = fileData.lastEditorName;
                            tmpFile.childNum = fileData.childNum;
                            tmpFile.detail = fileData.detail;
                            tmpFile.date = TimeFormatter.formatDate(tmpFile.updateTime);
                            find = true;
                            break;
                        } else {
                            find = true;
                        }
                    }
                }
                if (!find) {
                    // For a server entry not already listed, the first unexpired cache record with
                    // the same nodeId adjusts it. Status 101 hides the entry and keeps the cached
                    // name, and status 102 only replaces the name. The record is then removed so
                    // that it applies only once.
                    if (cachedFiles != null && cachedFiles.size() > 0) {
                        for (Iterator cachedIt = cachedFiles.iterator(); cachedIt.hasNext(); ) {
                            CloudFile cachedFile = (CloudFile) cachedIt.next();
                            if (cachedFile.getTime() < minutesAgo) {
                                FileCache.getInstance().delete(cachedFile);
                                cachedIt.remove();
                                continue;
                            }
                            if (fileData.nodeId == cachedFile.getNodeId()) {
                                switch (cachedFile.getStatus()) {
                                    case 101:
                                        fileData.setDeleted(true);
                                        fileData.name = cachedFile.getName();
                                        break;
                                    case 102:
                                        fileData.name = cachedFile.getName();
                                        break;
                                }
                                cachedIt.remove();
                                break;
                            }
                        }
                    }
                    // Each visible entry is prepared, appended, and its id collected into a comma
                    // list. Image ids and video ids also go into their own lists for the thumbnail
                    // requests.
                    if (!fileData.isDeleted()) {
                        prepareFileData(fileData);
                        files.add(fileData);
                        builder.append(fileData.nodeId);
                        builder.append(",");
                        if (FileTypeSets.isImageType(fileData.fileType)) {
                            imgBuilder.append(fileData.nodeId);
                            imgBuilder.append(",");
                        } else if (FileTypeSets.isVideoType(fileData.fileType)) {
                            vidBuilder.append(fileData.nodeId);
                            vidBuilder.append(",");
                        }
                    }
                }
            }
            // The cache is flushed only after a non-empty page, which is when the deletions above
            // may have happened.
            adapter.setData(files);
            updateEmptyView();
            FileCache.getInstance().flush();
        } else if (pageIndex > 0) {
            adapter.updateFooterName(getString(R.string.no_more_data));
        } else {
            adapter.setData(files);
            updateEmptyView();
        }
        // The scroll listener turned paging off before the request. This and resetPaging turn it
        // back on.
        canLoadMore = true;

        // Strips the trailing comma, so "5,9," becomes "5,9". An empty builder stays empty, and
        // the fetch methods return early on an empty string.
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        if (imgBuilder.length() > 1) {
            imgBuilder.deleteCharAt(imgBuilder.length() - 1);
        }
        if (vidBuilder.length() > 1) {
            vidBuilder.deleteCharAt(vidBuilder.length() - 1);
        }
        fetchFileStates(quqiId, builder.toString());
        // The mode argument is 2 for the image id list and 1 for the video id list.
        fetchThumbnails(quqiId, imgBuilder.toString(), 2);
        fetchThumbnails(quqiId, vidBuilder.toString(), 1);
    }

    /**
     * Fills in the display fields on the given object and returns that same object. Directories
     * have their fileType forced to "dir".
     */
    private FileData prepareFileData(FileData f) {
        f.date = TimeFormatter.formatDate(f.updateTime);
        f.quqiId = quqiId;
        if (f.isDir()) {
            f.iconDefault = FileIcons.dirIcon;
            f.fileType = "dir";
        } else {
            f.isImg = FileTypeSets.isImageType(f.fileType);
            if (f.isImg) {
                f.iconCacheKey = FileUrls.getThumbnailUrl(f.quqiId, f.nodeId);
                f.iconDefault = FileIcons.imageIcon;
            } else {
                f.isVideo = FileTypeSets.isVideoType(f.fileType);
                if (f.isVideo) {
                    f.iconCacheKey = FileUrls.getVideoThumbnailUrl(f.quqiId, f.nodeId);
                    f.iconDefault = FileIcons.videoIcon;
                }
            }
            // This runs after the image and video branches. A row with no iconUrl yet therefore
            // ends up with the type-based icon in place of the image or video default.
            if (f.iconUrl == null) {
                f.iconDefault = FileIcons.iconForTypeName(f.fileType);
            }
        }
        return f;
    }

    public void fetchThumbnails(long quqiId, String nodeIds, final int mode) {
        // An empty id list sends no request. Failures are ignored, and the rows keep their default
        // icons.
        if (nodeIds == null || nodeIds.isEmpty()) return;
        RequestController.INSTANCE.getFileThumbnails(quqiId, nodeIds, mode, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                List<FileThumbnail> data = (List<FileThumbnail>) res.data;
                if (data != null && !data.isEmpty() &&
                        files != null && !files.isEmpty()) {
                    boolean needUpdate = false;
                    // Each thumbnail updates the first row with the same nodeId, scanning from the
                    // end of the list. The adapter is refreshed once, and only if some URL
                    // changed.
                    for (int i = data.size() - 1; i >= 0; i--) {
                        FileThumbnail thumbnail = data.get(i);
                        for (int j = files.size() - 1; j >= 0; j--) {
                            FileData fileData = (FileData) files.get(j);
                            if (thumbnail.getNodeId() == fileData.nodeId) {
                                if (!thumbnail.getIconUrl().equals(fileData.iconUrl)) {
                                    fileData.iconUrl = thumbnail.getIconUrl();
                                    needUpdate = true;
                                }
                                break;
                            }
                        }
                    }
                    if (needUpdate) {
                        adapter.setData(files);
                    }
                }
            }

            @Override
            public void onFailure(int err, String msg) {
            }

            @Override
            public void onException(Throwable throwable, String msg) {
            }
        });
    }

    public void fetchFileStates(long quqiId, String fileIds) {
        // Same pattern as fetchThumbnails, but it updates childNum and updateCount. The adapter is
        // refreshed only when either value differs for some row.
        if (fileIds == null || fileIds.length() == 0) return;
        RequestController.INSTANCE.getFileListState(quqiId, fileIds, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean fromCache) {
                FileListStatus data = (FileListStatus) res.data;
                if (data != null && data.getStateList() != null && data.getStateList().size() != 0 &&
                        files != null && files.size() != 0) {
                    boolean needUpdate = false;
                    for (int i = data.getStateList().size() - 1; i >= 0; i--) {
                        FileListStatus.State state = (FileListStatus.State) data.getStateList().get(i);
                        for (int j = files.size() - 1; j >= 0; j--) {
                            FileData fileData = (FileData) files.get(j);
                            if (state.getNodeId() != fileData.nodeId) continue;
                            if (state.getChildNum() == fileData.childNum &&
                                    state.getUpdateCount() == fileData.updateCount) {
                                // 无需更新
                            } else {
                                fileData.childNum = state.getChildNum();
                                fileData.updateCount = state.getUpdateCount();
                                needUpdate = true;
                            }
                            break;
                        }
                    }
                    if (needUpdate) {
                        adapter.setData(files);
                    }
                }
            }

            @Override
            public void onFailure(int err, String msg) {
            }

            @Override
            public void onException(Throwable throwable, String msg) {
            }
        });
    }

    /**
     * Undoes the page increment made by the scroll listener so that the same page is requested
     * next time. A failed page 3 returns pageIndex to 2. Page 0 has nothing to undo.
     * updateBottomBar also replaces the footer's loading text.
     */
    private void resetPaging(int page) {
        if (page > 0) {
            pageIndex--;
            updateBottomBar();
        }
        canLoadMore = true;
    }

    public void updateEmptyView() {
        // A list holding only cache rows and the marker row counts as non-empty.
        if (!files.isEmpty()) {
            binding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    public void selectAll(boolean selectedAll) {
        setAllChecked(selectedAll, false);
    }

    /**
     * With moved true, checked rows are marked deleted and removed, and the remaining rows are set
     * to isChecked. Marker rows are counted and skipped, so checking all of 12 rows that include
     * one marker gives a checkedCount of 11.
     */
    public void setAllChecked(boolean isChecked, boolean moved) {
        if (files == null) return;
        int count = 0;
        for (Iterator it = files.iterator(); it.hasNext(); ) {
            FileData fileData = (FileData) it.next();
            if (fileData.itemType == 106) {
                count++;
                continue;
            }
            if (moved && fileData.isChecked) {
                fileData.setDeleted(true);
                it.remove();
            } else {
                fileData.isChecked = isChecked;
            }
        }
        checkedCount = isChecked ? files.size() - count : 0;
        adapter.setData(files);
        updateBottomBar();
    }

    /**
     * Collects the ids of checked rows and builds two cache records for each one. A status 101
     * record keeps the row's own parent, and a status 100 record uses targetNodeId as its parent.
     * These are the statuses onFileListLoaded reads back. Rows are marked deleted before the
     * request is sent.
     */
    public void moveIntoPrivate() {
        StringBuilder builder = new StringBuilder();
        final List teamFileList = new ArrayList<>();
        final List personalFileList = new ArrayList<>();
        for (Iterator iterator = files.iterator(); iterator.hasNext(); ) {
            FileData baseFile = (FileData) iterator.next();
            if (baseFile.itemType == 106) {
                continue;
            }
            if (baseFile.isChecked) {
                builder.append(baseFile.nodeId);
                builder.append(",");
                baseFile.setDeleted(true);
                teamFileList.add(DocInfoBuilder.of(101)
                        .setQuqiId(baseFile.quqiId)
                        .setNodeId(baseFile.nodeId)
                        .setParentId(baseFile.parentId)
                        .setFileType(baseFile.fileType)
                        .setName(baseFile.name)
                        .setExt(baseFile.ext)
                        .setUpdateTime(baseFile.updateTime)
                        .setSize(baseFile.size)
                        .setLastEditorName(baseFile.lastEditorName)
                        .setChildNum(baseFile.childNum)
                        .build());
                personalFileList.add(DocInfoBuilder.of(100)
                        .setQuqiId(quqiId)
                        .setNodeId(baseFile.nodeId)
                        .setParentId(targetNodeId)
                        .setFileType(baseFile.fileType)
                        .setName(baseFile.name)
                        .setExt(baseFile.ext)
                        .setUpdateTime(baseFile.updateTime)
                        .setSize(baseFile.size)
                        .setLastEditorName(baseFile.lastEditorName)
                        .setChildNum(baseFile.childNum)
                        .build());
            }
        }
        // Nothing was checked, so the method returns before any loading indicator appears.
        if (builder.length() < 1) {
            return;
        }
        builder.deleteCharAt(builder.length() - 1);
        showLoading(null);
        RequestController.INSTANCE.moveIntoPrivate(true,
                quqiId,
                targetNodeId,
                builder.toString(),
                requestToken,
                new HttpCallback() {
                    @Override
                    public void onSuccess(ESResponse res, boolean fromCache) {
                        // Posts bus event 201 with the target-side records and event 203 with the
                        // source-side records. Both lists are saved to the cache, and then
                        // setAllChecked(false, true) removes the moved rows and sets checkedCount
                        // to 0.
                        if (personalFileList.size() > 0) {
                            EventBus.getDefault().post(new EventMessage(201, (CloudFile[]) personalFileList.toArray(new CloudFile[0])));
                        }
                        if (teamFileList.size() > 0) {
                            EventBus.getDefault().post(new EventMessage(203, (CloudFile[]) teamFileList.toArray(new CloudFile[0])));
                            teamFileList.addAll(personalFileList);
                            FileCache.getInstance().saveAll(teamFileList);
                        }
                        setAllChecked(false, true);
                    }

                    @Override
                    public void onFailure(int err, String msg) {
                        dismissLoading();
                        showResultDialog(1, msg);
                    }

                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        showResultDialog(1, msg);
                    }
                });
    }

    public void showResultDialog(int iconType, String msg) {
        // Icon type 0 is the success dialog, which always uses its fixed text and ignores msg. Any
        // other type uses msg, or a fallback when msg is null.
        if (iconType == 0) {
            msg = "收藏和分享链接自动失效。\n请注意清除“最近”和“传输”列表下的相\n关记录哦。";
        } else if (msg == null) {
            msg = "请求错误";
        }
        new CTIconDialog.Builder(context)
                .setContainer((ViewGroup) getHostActivity().getWindow().getDecorView())
                .setTitle(iconType == 0 ? "文件转入成功" : "文件转入失败")
                .setMessage(msg)
                .setIconType(iconType)
                .setConfirmText("知道了")
                .setShowCancel(false)
                .setListener(new CancelCallback() {
                    @Override
                    public void onCancel(boolean isCancel) {
                    }

                    @Override
                    public void onConfirm() {
                        // Only the success dialog closes the host activity when confirmed. After a
                        // failure the picker stays open so the user can retry.
                        if (iconType == 0 && getHostActivity() != null) {
                            getHostActivity().finish();
                        }
                    }
                })
                .build();
    }

    /**
     * Flips one row, adjusts checkedCount by one and refreshes the bar. It then counts the rows
     * that are not markers, so that with 5 such rows the select-all title switches once
     * checkedCount reaches 5. The host must be a CloudFilePickerActivity because of the cast.
     */
    public void toggleItemChecked(FileData checkedFile) {
        if (checkedFile == null || files == null) {
            return;
        }
        checkedFile.isChecked = !checkedFile.isChecked;
        adapter.setData(files);
        if (checkedFile.isChecked) {
            checkedCount++;
        } else {
            checkedCount--;
        }
        updateBottomBar();
        int selectable = 0;
        for (Object o : files) {
            if (((FileData) o).itemType != 106) selectable++;
        }
        ((CloudFilePickerActivity) getHostActivity()).updateSelectAllTitle(checkedCount == selectable);
    }

    public void updateBottomBar() {
        // The move button is visible only while something is checked. The footer text then says
        // paging is paused, which matches the scroll guard.
        ViewUtils.setViewVisible(binding.cornerTextView, checkedCount > 0);
        binding.cornerTextView.setText(getString(R.string.is_moving, checkedCount));
        if (adapter != null) {
            adapter.updateFooterName(getString(checkedCount > 0 ?
                    R.string.can_no_more_load : R.string.pull_up_load_more));
        }
    }
}
