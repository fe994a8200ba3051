/*
 * Drives a private-space folder screen. It reads the drive, node, name and token extras, builds a
 * 12-span grid list, and hands loads, selection and file actions to a TransferView presenter,
 * which answers through the FileListView methods to update the list, empty view, selection bar and
 * usage header. Shared fields such as sortType, viewMode, pageIndex, canLoadMore and
 * multiSelectMode tie those callbacks together: scroll paging, refresh, sort changes and mode
 * switches reset or advance pageIndex before asking the presenter to load. Picker results come
 * back in onActivityResult by request code, and file changes arrive as EventBus messages on the
 * main thread. initAdapter needs the views found in initViews, and loadData needs the presenter
 * created in initAdapter.
 */
package com.alranix.drivepro.pages.privateSpace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.prefs.AppPrefs;

import com.prirevio.ctdialog.dialog.CTIconDialog;
import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.EEmptyView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.cloudFilePicker.personal.CloudFilePickerActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.fileList.FileListAdapter;
import com.alranix.drivepro.pages.fileSearchPage.FileSearchPage;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.utils.DragSelectTouchListener;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadBuilder;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoBuilder;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import app.download.operations.OperationsBinder;
import cloud.CloudFile;
import app.garvevel.GarveVelLauncher;
import callback.ConfirmCallback;
import app.doc.open.DocOpenRequest;
import app.event.EventMessage;
import app.event.TimedToken;
import app.filelist2.FileListView;
import app.filelist2.TransferView;
import app.filelist2.ViewProxy;
import share.FileMenuParams;
import app.filetype.FileTypeSets;
import app.env.FileUtils;
import input.InputConfirmListener;
import app.session.AccountManager;
import app.sharepopup.SharePopup;
import app.sort.SortDialog;
import app.util.AppLogger;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 私密空间页面
 */
public class PrivateSpaceActivity extends BaseActivity implements FileListView, View.OnClickListener {

    /**
     * Read from the QUQI_ID extra with 0 as default; loadData finishes the activity when it is not
     * positive, and it is the drive id given to the presenter's load calls.
     */
    public long driveId ;
    private RecyclerView recyclerView;
    /**
     * Holds header rows before the file items, so adapter positions become presenter indices by
     * subtracting getHeaderCount.
     */
    private FileListAdapter adapter;

    // 整个控制由 presenter
    TransferView presenter;
    private EEmptyView emptyView;
    /**
     * Disabled while items are selected (showSelectionState); the load callbacks and
     * onErrorMessage stop its spinner.
     */
    public SwipeRefreshLayout refreshLayout;

    // 多选操作 - 删除、移动时用到的多选栏
    private RelativeLayout selectBar;
    private TextView leftActionText; // 多选 - 取消 按钮
    /**
     * Shows the count passed to updateSelectMode.
     */
    private TextView selectedCountText;
    private TextView rightActionText; // 多选 - 全选 按钮

    // 添加文件按钮
    private ImageView uploadButton;

    // 空间大小设置
    private View topSpacer; // 顶部占位
    private TextView usedText; // 已使用多少空间
    private TextView ratioText; // 占总容量多少空间 的百分比


    /**
     * Kept as a field because the paging check needs findLastCompletelyVisibleItemPosition.
     */
    private GridLayoutManager gridLayoutManager;

    private CollapsingToolbarLayout collapsingToolbar;
    /**
     * Looked up once by driveId in loadTeam; while null, isNotifyEnabled returns false.
     */
    private Team team;

    // 多选
    public boolean multiSelectMode;

    // 底部操作栏
    private OperationsBinder tabBar;
    /**
     * After onItemClicked calls startDragSelection, dragging reports adapter-position ranges to
     * onSelectChange.
     */
    private DragSelectTouchListener dragSelectListener;

    /**
     * Taken from the REQUEST_TOKEN extra and forwarded to the presenter, pickers, search and media
     * openers.
     */
    public String requestToken;
    public long nodeId; // 文件夹的节点ID
    public String dirName;
    public boolean dirIsCollect; // 是否收藏
    public int sortType = -1; // 显示方式, 2 为图片视频模式
    public int viewMode = -1; // 排序方式

    /**
     * Set on ACTION_UP by the touch listener and read by the paging check, so only an upward
     * finger move can trigger load-more.
     */
    private boolean scrollUp = false;  // 是否 刚向上滑动
    /**
     * Recomputed in initAdapter by comparing nodeId with currentUserId; it decides the usage
     * header, empty-view offset, exit animation and the adapter's flag.
     */
    private boolean isOwnNode = true; // 是否为私密空间根节点
    /**
     * Set true in initAdapter and passed as the personal flag when a document is opened.
     */
    private boolean initialized = false;
    /**
     * Last count from updateSelectMode; handleTabClick type 13 acts on the item only when it is
     * exactly 1.
     */
    private int selectedCount = 0;
    /**
     * Cleared while a page request is in flight so the scroll listener cannot ask twice; set back
     * by allowLoadMore or 500 ms after new data arrives.
     */
    private boolean canLoadMore = true; // 是否可 加载更多数据
    /**
     * Zero-based page requested last: load-more advances it, an error rolls it back by one, and
     * refresh, sort changes and mode switches reset it to 0.
     */
    private int pageIndex = 0;

    /**
     * Holds getPrivateSpaceRootNodeId from AppPrefs; compared with nodeId to set isOwnNode and
     * passed as the team id to the folder picker.
     */
    public long currentUserId;


    @Override
    protected void initViews() {
        // Mode 2 is also the fileMode value this screen passes to search, the file picker and the
        // media openers.
        setFileMode(2);
        Intent intent = getIntent();
        // Without an intent the ids stay 0, so loadData later finishes because driveId is not
        // positive.
        if (intent != null) {
            driveId = intent.getLongExtra("QUQI_ID", 0);
            nodeId = intent.getLongExtra("NODE_ID", 0);
            dirName = intent.getStringExtra("DIR_NAME");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            dirIsCollect = intent.getBooleanExtra("DIR_IS_COLLECT", false);
        }

        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        toolbar.setRightIcon(R.drawable.ic_more_header);
        // Node 0 hides the left icon; any other node shows it.
        toolbar.setLeftIconVisible(nodeId == 0 ? View.GONE : View.VISIBLE);


        selectBar = findViewById(R.id.selectBar);
        leftActionText = findViewById(R.id.leftActionText);
        selectedCountText = findViewById(R.id.selectedCountText);
        rightActionText = findViewById(R.id.rightActionText);

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.noFileLayout);
        uploadButton = findViewById(R.id.uploadButton);
        refreshLayout = findViewById(R.id.refreshLayout);
        topSpacer = findViewById(R.id.topSpacer);
        usedText = findViewById(R.id.usedText);
        ratioText = findViewById(R.id.ratioText);


        // Twelve spans let a row hold 3 items of view type 1 (4 spans each), 4 items of type 2 (3
        // spans each), or one full-width row for headers and any other type.
        gridLayoutManager = new GridLayoutManager(context, 12);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int itemViewType = adapter.getItemViewType(position); // 这玩意就是 adapter 的 getItemViewType
                switch (itemViewType) {
                    case 1: return 4;
                    case 2: return 3;
                    default: return 12;
                }
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);



        //底部浮动栏
        tabBar = OperationsBinder.create()
                .setListener(this::handleTabClick)
                .setCheckable(true)
                .bindActivity(this);

        // 获取Android系统statusbar的高度, 实现全面屏的沉浸效果
        // 上边距偏移量 = 上边距 + statusbar状态栏的高度[实现全屏沉浸的效果]
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);

        // These casts hold only while topSpacer sits in a CollapsingToolbarLayout and
        // adjustStatusBar in an AppBarLayout; the spacer's margin grows by the status bar height
        // while adjustStatusBar's shrinks by the same amount.
        CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) topSpacer.getLayoutParams();
        layoutParams.topMargin += statusBarHeight;
        topSpacer.setLayoutParams(layoutParams);

        View adjustStatusBar = (View)findViewById(R.id.adjustStatusBar);


        AppBarLayout.LayoutParams layoutParams2 = (AppBarLayout.LayoutParams) adjustStatusBar.getLayoutParams();
        layoutParams2.topMargin -= statusBarHeight;
        adjustStatusBar.setLayoutParams(layoutParams2);


        toolbar.setPaddingRelative(0, 0, 0, statusBarHeight);

    }

    /**
     * Creates the presenter and adapter and wires all listeners, using views found in initViews.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initAdapter() {
        currentUserId = AppPrefs.getInstance().getPrivateSpaceRootNodeId();

        // Registration lets onMessageEvent receive file events on the main thread.
        EventBus.getDefault().register(this);
        // Must be computed before the adapter below, which receives it; it stays fixed for the
        // activity's lifetime.
        isOwnNode = nodeId == currentUserId;

        // Needs driveId from initViews; the team feeds isNotifyEnabled.
        loadTeam();
        initialized = true;
        // sortType takes the stored view mode and viewMode the stored sort mode; onItemsLoaded and
        // onReturnToPage re-read them the same way.
        sortType = AccountManager.getInstance().getViewMode();
        viewMode = AccountManager.getInstance().getSortMode();

        // Created after requestToken is read; every presenter call in this class depends on this
        // assignment, so loadData must not run before initAdapter.
        presenter = new ViewProxy(this, requestToken);
        adapter = new FileListAdapter(context, isOwnNode, 4);
        recyclerView.setAdapter(adapter);

        // One entry for taps in both normal and select mode.
        adapter.setListener(this::onItemClicked);
        leftActionText.setOnClickListener(this);
        rightActionText.setOnClickListener(this);
        uploadButton.setOnClickListener(this);

        findViewById(R.id.searchButton).setOnClickListener(this);
        findViewById(R.id.sortButton).setOnClickListener(this);
        // Pull-to-refresh restarts paging from page 0.
        refreshLayout.setOnRefreshListener(this::onRefresh);

        // Tracks drag direction without consuming touches (it returns false), so scrolling and
        // drag-select still get the events. startY uses 0 as unset and is also captured on the
        // first MOVE when no DOWN was seen; on UP, scrollUp is true when the finger ended higher,
        // e.g. down at 800 and up at 300 gives true.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            float startY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE: {
                        if (startY == 0) {
                            startY = event.getY();
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        scrollUp = startY > event.getY();
                        startY = 0;
                        break;
                    }
                }
                return false;
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动停止且滑到底部时加载下一页
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Every condition must hold: an upward drag, no request pending, no selection,
                    // a non-empty list and the last item fully visible. With 40 adapter items,
                    // load-more fires once position 39 is fully visible; canLoadMore is cleared
                    // before the request so a second idle event cannot send another.
                    if (scrollUp && canLoadMore && !multiSelectMode && adapter.getItemCount() > 0 && gridLayoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                        adapter.updateTitle(getString(com.alranix.drivepro.R.string.loading));
                        canLoadMore = false;
                        pageIndex += 1;
                        // Album mode pages through the album loader; other modes page the file
                        // list with the current display and sort values.
                        if (sortType == 2) {
                            presenter.loadAlbumList(driveId, nodeId, pageIndex, requestToken);
                        } else {
                            // 和当前排列方式保持一致
                            presenter.loadFileList(driveId, nodeId, sortType, viewMode, pageIndex, requestToken);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // Item touch listener on the list that turns a drag after a selection tap into range
        // updates.
        dragSelectListener = new DragSelectTouchListener();
        recyclerView.addOnItemTouchListener(dragSelectListener);

        dragSelectListener.setSelectListener(this::onSelectChange);

        // 空白页按钮
        emptyView.setButtonOnClick(this::onBottomButtonClick);


        // Posted once setup is complete, with requestToken as the payload.
        EventBus.getDefault().post(new EventMessage(7003, requestToken));
    }

    /**
     * Routes a bottom-bar tap by its type; types without a case go straight to
     * presenter.onMenuAction.
     */
    private void handleTabClick(ETabData data) {
        switch (data.getType()) {
            // Type 12 does not act at once: it builds a permanent-deletion confirmation whose
            // callbacks go to DeleteConfirmListener, which leaves selection on confirm or runs
            // onMenuAction(12) on a cancel that came from back.
            case 12:
                new CTIconDialog.Builder(context)
                            .setContainer((ViewGroup)getWindow().getDecorView())
                        .setTitle("确认永久删除此文件？")
                        .setMessage("私密空间文件删除后自动粉碎，无法找回")
                        .setIconType(2)
                        .setConfirmText("取消")
                        .setCancelText("继续删除")
                            .setListener(new DeleteConfirmListener(this, data)).build();
                break;
            case 13:
                // Type 13 runs only for a single selected item; with 0 or several selected it just
                // leaves selection mode.
                if (selectedCount == 1) {
                    presenter.onMenuAction(data.getType());
                } else {
                    presenter.toggleSelectAll(true);
                }
                break ;
            // 14 passes false and 15 passes true to pickTargetFolder.
            case 14:
                presenter.pickTargetFolder(false);
                break;
            case 15:
                presenter.pickTargetFolder(true);
                break;
            default:
                presenter.onMenuAction(data.getType());
                break;
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_personal_folder_space;
    }


    @Override
    protected void loadData() {
        showLoadingOverlay();
        // driveId must be positive and nodeId non-negative; nodeId 0 is accepted.
        if (driveId <= 0 || nodeId < 0) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(dirName)) {
            toolbar.setLeftTitle(dirName);
        }

        // Placeholder header with empty sizes and 0 percent until onPrivateSpaceUpdated fills it.
        usedText.setText(getString(R.string.private_space_used, "", ""));
        ratioText.setText(getString(R.string.percent_, 0));

        presenter.reloadList(driveId, nodeId, viewMode, requestToken);

        // Only the root calls loadPrivateSpaceInfo. Below the root the space header spacer is hidden.
        if (isOwnNode) {
            presenter.loadPrivateSpaceInfo(driveId, requestToken);
        } else {
            topSpacer.setVisibility(View.GONE);
        }

    }

    /**
     * An empty name keeps the current title, but the collected flag is taken regardless.
     */
    @Override
    public void showFolderInfo(String name, boolean isCollected) {
        if (!TextUtils.isEmpty(name)) {
            dirName = name;
            toolbar.setLeftTitle(name);
        }
        dirIsCollect = isCollected;
    }

    /**
     * Handles a page of file items. sortType is re-read from AccountManager, so after leaving
     * album mode the header and, outside selection, the upload button show again. A null list is
     * treated as empty, and only an empty result shows the empty view with the private-space hint.
     */
    @Override
    public void onItemsLoaded(List items) {
        sortType = AccountManager.getInstance().getViewMode();
        if (sortType != 2) {
            collapsingToolbar.setVisibility(View.VISIBLE);
            if (!multiSelectMode) {
                uploadButton.setVisibility(View.VISIBLE);
            }
        }
        hideLoadingOverlay();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (items == null) {
            items = new ArrayList();
        }

        if (!items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyViewOffset();
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrMsgVisible(false);
            emptyView.setMsg(R.string.private_empty_hint);
        }

        enableLoadMoreDelayed();

        adapter.setData(items, sortType, isNotifyEnabled());
    }

    /**
     * Handles album results. On first entry into album mode it resets paging to 0, hides the
     * collapsing header and upload button, and scrolls to the top; later pages skip that block
     * because sortType is already 2.
     */
    @Override
    public void onItemsInserted(List uploadFiles, int uploadTaskCount) {
        // 切换到图片视频模式
        if (sortType != 2) {
            pageIndex = 0;
            sortType = 2;
            collapsingToolbar.setVisibility(View.GONE);
            recyclerView.scrollToPosition(0);

            uploadButton.setVisibility(View.GONE);
        }

        hideLoadingOverlay();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        if (uploadFiles == null) {
            uploadFiles = new ArrayList();
        }

        if (!uploadFiles.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyViewOffset();

            emptyView.setVisibility(View.VISIBLE);
            emptyView.setMsg("此文件夹内没有图片和视频");
            emptyView.setButton("切换模式");

            // The pending-upload line appears only when the album is empty and uploads are queued,
            // e.g. 3 tasks fill upload_file_size_count_2 with 3.
            if (uploadTaskCount > 0) {
                emptyView.setErrMsg(getString(R.string.upload_file_size_count_2, uploadTaskCount));
                emptyView.setErrMsgVisible(true);
            }
        }

        enableLoadMoreDelayed();

        adapter.setData(uploadFiles, sortType, isNotifyEnabled());

    }

    @Override
    public void onItemsRemoved(List items) {
        // setFilteredData gets the current multiSelectMode, the same pairing showSelectionState
        // uses.
        adapter.setFilteredData(items, multiSelectMode);
        if (items != null && !items.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSelectionState(List pageItems, int selectedCount, boolean all) {
        // Must be set before updateSelectMode, which branches on it; any positive count turns
        // selection on and 0 turns it off.
        multiSelectMode = selectedCount > 0;
        updateSelectMode(selectedCount, all);
        adapter.setFilteredData(pageItems, multiSelectMode);

        if (refreshLayout != null) {
            // Pull-to-refresh is off whenever at least one item is selected.
            refreshLayout.setEnabled(!multiSelectMode);
        }
        if (pageItems != null && !pageItems.isEmpty()) {
            emptyView.setVisibility(View.GONE);
        } else {
            updateEmptyViewOffset();
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null items are ignored. The menu parameters come from the item's drive, node, type, name and
     * extension, and closing the menu with any action leaves selection through onFileMenuDone.
     */
    @Override
    public void showShareMenu(FileData item) {
        if (item == null) return;

        new SharePopup.SharePopupBuilder(this)
                .setData(new FileMenuParams(item.quqiId, item.nodeId, item.fileType, item.getName(), item.getExt()))
                .setListener(this::onFileMenuDone)
                .show(getWindow().getDecorView());
    }

    @Override
    public void openSharePicker(String nodeIds) {

        // Picker config 4 gets driveId as folder id, requestToken as parent path and the selected
        // node ids as root path.
        GarveVelLauncher.create()
                    .setConfig(CloudDirectoryPickerConfig.create(4)
                        .setFolderId(driveId)
                        .setParentPath(requestToken)
                        .setRootPath(nodeIds))
                .launch(this);
    }

    /**
     * Null info keeps the placeholder; sizes go through FileUtils.formatFileSize and the ratio is
     * shown as given.
     */
    @Override
    public void onPrivateSpaceUpdated(PrivateSpaceInfo info) {
        if (info == null) {
            return;
        }
        usedText.setText(getString(R.string.private_space_used, FileUtils.formatFileSize(info.usedSize), FileUtils.formatFileSize(info.maxSize)));
        ratioText.setText(getString(R.string.percent_, info.ratio));
    }

    /**
     * Local night mode changes only this activity's delegate, after the base theme is applied, so
     * the rest of the app keeps its own mode.
     */
    @Override protected void applyTheme()
    {
        super.applyTheme();
        // Set to night
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);

    }

    // 拖动多选范围变化
    private void onSelectChange(int start, int end, boolean isSelected) {
        // Ranges arrive as adapter positions; subtracting the header count gives presenter
        // indices, e.g. with 1 header, positions 3 to 6 become 2 to 5.
        AppLogger.logInfo("onSelectChange: start = " + (start - adapter.getHeaderCount()) + "  -- end = " + (end - adapter.getHeaderCount()) + " -- isSelected = " + isSelected);
        presenter.toggleItemRange(start - adapter.getHeaderCount() , end - adapter.getHeaderCount(), isSelected, sortType);
    }

    @Override
    public void allowLoadMore(boolean hasMore) {

        // Loading is re-enabled whether or not more pages exist; hasMore only decides whether the
        // adapter shows its default title.
        canLoadMore = true;
        adapter.setShowDefaultTitle(hasMore);
    }

    @Override
    protected void onRightIconClick() {
        // onBackPressed runs first, so in selection or album mode it only leaves that state before
        // HomePage is started; the fade applies to the transition after that start.
        super.onRightIconClick();
        onBackPressed();
        IntentBuilder.create()
                .startActivityTo(context, HomePage.class);

        // 退出动画
        overridePendingTransition(0, R.anim.alpha_to_0);
    }

    private void onFileMenuDone(int action)
    {
        // The action code is ignored; any close of the share menu leaves selection mode.
        presenter.toggleSelectAll(true);
    }


    private void onSortSelected(int mode)
    {
        // Mode 0 changes only the layout and keeps loaded data; mode 1 changes ordering, so paging
        // restarts at 0 and the list reloads. Other values do nothing.
        switch (mode){
            case 0: { // 显示方式

                sortType = AccountManager.getInstance().getViewMode();
                presenter.setItemLayout(sortType);
                break;
            }
            case 1: { // 排序方式
                viewMode = AccountManager.getInstance().getSortMode();
                pageIndex = 0;

                presenter.loadList(driveId, nodeId, sortType, viewMode, requestToken);
                break;
            }
        }

    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
    }


    @Override protected void onBackClicked()
    {
        super.onBackClicked();

    }

    @Override
    public void onBackPressed() {
        // Back unwinds one state at a time: first the selection bar, then album mode, and only
        // then it returns RESULT_OK with this folder's NODE_ID and closes.
        if(selectBar.getVisibility() == View.VISIBLE) {
            presenter.toggleSelectAll(true);
            return ;
        }

        if (sortType == 2) {
            returnToFileList();
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("NODE_ID", nodeId);
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    public void finish() {
        super.finish();



        // The exit animation depends on isOwnNode and is set after super.finish, as
        // overridePendingTransition requires.
        if (isOwnNode) {
            overridePendingTransition(0, R.anim.alpha_to_0);
        }  else {
            overridePendingTransition(R.anim.default_share_tab_open, R.anim.default_share_tab_close);
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v)
    {
        // One handler for every view registered with this; ids without a case are ignored.
        switch (v.getId()) {

            case R.id.searchButton: {
                openSearch();
                break;
            }

            case R.id.uploadButton: {
                openFilePicker();
                break;
            }
            case R.id.listMode: {
                // Toggles between 0 and 1, and any other value, including album mode 2, becomes 0.
                // The new value goes to the presenter, selection is cleared and the layout
                // rebuilds without reloading.
                if (sortType == 0) {
                    sortType = 1;
                } else {
                    sortType = 0;
                }
                presenter.setOnOff(1, sortType);
                presenter.toggleSelectAll(true);
                presenter.setItemLayout(sortType);

                break;
            }
            case R.id.leftActionText: {
                // Left text always leaves selection; right text calls toggleSelectAll(false),
                // whose label updateSelectMode flips between select all and undo.
                presenter.toggleSelectAll(true);
                break;
            }
            case R.id.rightActionText: {
                presenter.toggleSelectAll(false);
                break;
            }
            case R.id.sortButton: {
                showSortDialog(v);
                break;
            }
            default:
                break;
        }
    }

    /**
     * The dropdown anchors to the tapped sort button; the chosen mode returns through
     * onSortSelected.
     */
    public void showSortDialog(View view)
    {
        SortDialog sortDialog = new SortDialog.Builder(context)
                .setListener(this::onSortSelected)
                .build();
        sortDialog.showAsDropDown(view, 0, 0);
    }

    /**
     * Search and the file picker both get fileMode 2 and the current drive, node and token.
     */
    public void openSearch() {
        IntentBuilder.create()
                .putInt("fileMode", 2)
                .putLong("QUQI_ID", driveId)
                .putLong("NODE_ID", nodeId)
                .putString("REQUEST_TOKEN", requestToken)
                .startActivityTo(context, FileSearchPage.class);
    }

    public void openFilePicker() {
        IntentBuilder.create()
                .putLong("QUQI_ID", driveId)
                .putLong("target_node_id", nodeId)
                .putInt("fileMode", 2)
                .putString("REQUEST_TOKEN", requestToken)
                .startActivityTo(context, CloudFilePickerActivity.class);
    }

    // 空白页按钮点击
    private void onBottomButtonClick(View view)
    {
        // The empty view's button means switch mode in album mode and upload otherwise, matching
        // the button text set in onItemsInserted.
        if (sortType == 2) {
            returnToFileList();
        } else {

            openFilePicker();
        }
    }

    /**
     * Switches in either direction based on the current sortType: from album mode (2) it passes 1
     * to setFileListMode and loads the file list with the stored display mode; from list mode it
     * passes 2 and loads the first album page. sortType itself changes later, in onItemsLoaded or
     * onItemsInserted.
     */
    public void returnToFileList() {
        presenter.toggleSelectAll(true);
        showDefaultLoading();
        pageIndex = 0;
        presenter.setFileListMode(driveId, nodeId, sortType == 2 ? 1 : 2);
        if (sortType == 2) {
            presenter.loadFileList(driveId, nodeId, AccountManager.getInstance().getViewMode(), viewMode, pageIndex, requestToken);
        } else {
            presenter.loadAlbumList(driveId, nodeId, pageIndex, requestToken);
        }
    }

    /**
     * Callers must set multiSelectMode first. The count is kept for handleTabClick; in select mode
     * the bar and bottom tabs show and setSelected gets true with 3 only for a single item.
     * Leaving select mode restores the upload button except in album mode.
     */
    public void updateSelectMode(int selectedCount, boolean isAll) {
        this.selectedCount = selectedCount;
        if (multiSelectMode) {
            uploadButton.setVisibility(View.GONE);
            selectBar.setVisibility(View.VISIBLE);
            selectedCountText.setText(getString(R.string.selected_count_, selectedCount));
            tabBar.setVisible(true);
            rightActionText.setText(isAll ? R.string.text_undo_select2 : R.string.text_select_all2);
            tabBar.setSelected(selectedCount == 1, 3);
        } else {

            if (sortType != 2) {
                uploadButton.setVisibility(View.VISIBLE);
            }

            selectBar.setVisibility(View.GONE);
            tabBar.setVisible(false);
        }
        // Status bar colour follows selection mode on both branches.
        StatusBarUtils.setStatusBarBlack(this, multiSelectMode);
    }

    /**
     * Every result shows msg and leaves selection. A successful type 12 also shows a deletion
     * notice and reloads the list; failures and other types leave the list as is.
     */
    @Override
    public void onActionResult(int type, boolean success, String msg) {
        showToast(msg);
        presenter.toggleSelectAll(true);
        if (success && 12 == type) {
            new CTIconDialog.Builder(context)
                    .setContainer((ViewGroup)getWindow().getDecorView())
                    .setTitle("文件彻底删除，无法找回")
                    .setIconType(2)
                    .setConfirmText("知道了")
                    .setShowCancel(false)
                    .build();
            presenter.loadList(driveId, nodeId, sortType, viewMode, requestToken);
        }
    }

    @Override
    public void askNewName(String msg) {
        // msg fills both text and hint, pre-selected on focus and capped at 50 characters. An
        // empty entry shows a toast and keeps the dialog open; a non-empty one dismisses it before
        // renameSelected, and cancel leaves selection.
        new NewInputDialog.Builder(context)
                .setTitle("重命名")
                .setText(msg)
                .setHint(msg)
                .setSelectAllOnFocus(true)
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String text) {
                        if(TextUtils.isEmpty(text)) {
                            showToast("文件名不能为空!");
                            return ;
                        }

                        dialog.dismiss();

                        presenter.renameSelected(text);
                    }

                    @Override
                    public void onCancel() {
                        presenter.toggleSelectAll(true);
                    }
                }).create();
    }



    private void onRefresh()
    {
        // Resetting the title and page makes the reload start over from the first page.
        adapter.resetTitle();
        pageIndex = 0;
        presenter.loadList(driveId, nodeId, sortType, viewMode, requestToken);
    }

    public void onUploadFinished(boolean canceled, int totalTask) {

    }

    /**
     * Each element of fileList is cast to BKFile, so any other type throws ClassCastException.
     * Each becomes an UploadInfo with the target drive and parent node as strings; builds that
     * return null are skipped.
     */
    public void uploadFiles(List fileList, long quqiId, long nodeId) {
        List<UploadInfo> uploadList = new ArrayList<>();
        for (int i = 0; i < fileList.size(); i++) {
            BKFile fileItem = (BKFile) fileList.get(i);
            UploadInfo uploadInfo = new UploadInfoBuilder()
                    .setPath(fileItem.getPath())
                    .setQuqiId(quqiId + "")
                    .setTreeId("1")
                    .setMimeType(fileItem.getThumbnail())
                    .setParentId(nodeId + "")
                    .build();
            if (null == uploadInfo) {
                continue;
            }
            uploadList.add(uploadInfo);
        }

        // On completion the count is read before the list is cleared, so onUploadFinished gets the
        // queued total; a cancel only shows the message.
        UploadBuilder.batchUpload(this, uploadList, new AddQueueListener() {
            @Override
            public void onCancel(String msg) {
                showToast(msg);

            }

            @Override
            public void onComplete() {
                onUploadFinished(false, uploadList.size());
                uploadList.clear();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo("QLog", "onActivityResult: requestCode = " + requestCode + " -- resultCode = " + resultCode);

        // 1111 is the file picker and 218 share. 5 and 6 are the copy and move directory picks
        // launched from openFolderPicker.
        switch (requestCode) {
            case 1111: {
                // The picker's own drive and node are used, and the local nodeId shadows the
                // field. Results with no drive, a negative node or no files are dropped;
                // setCopyNode is called before queuing.
                if (null == data) {
                    return;
                }

                List fileList = PickerResultBuilder.getSelectedFiles(context, data);
                long quqiId = PickerResultBuilder.getQuqiId(context, data);
                long nodeId = PickerResultBuilder.getNodeId(context, data);

                if (quqiId <= 0 || nodeId < 0 || fileList.isEmpty()) {
                    return;
                }

                RequestController.INSTANCE.setCopyNode(quqiId, nodeId, null);
                uploadFiles(fileList, quqiId, nodeId);
                return;
            }
            case 218: {
                if (null == data) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (null == bundle) {
                    return;
                }

                // getLong returns 0 when NODE_ID is absent, so refreshStates then receives "0".
                long shareNodeId = bundle.getLong("NODE_ID");
                presenter.refreshStates(driveId, shareNodeId + "", requestToken);

                return;
            }
            case 5: //移动文件返回
                presenter.toggleSelectAll(true);
                break;
            // A move target is read only when data and extras exist, but selection is cleared in
            // every case, including a cancelled pick.
            case 6:
                if (null != data) {
                    Bundle bundle = data.getExtras();
                    if (null != bundle) {
                        long targetTeamId = bundle.getLong("QUQI_ID");
                        long targetNodeId = bundle.getLong("NODE_ID");
                        presenter.moveSelected(this.driveId, this.nodeId, targetTeamId, targetNodeId, false);
                    }
                }
                presenter.toggleSelectAll(true);
                break;
            default:
                break;
        }
    }

    /**
     * Payloads are cast by code, so each code must carry the matching type; null or empty arrays
     * and a null single file are ignored, as are codes without a case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (null == message) {
            return;
        }

        switch (message.code) {
            case 204:
                CloudFile[] fileList = (CloudFile[]) message.payload;
                if (fileList == null || fileList.length <= 0) return;
                presenter.applyFileEvents(driveId, nodeId, fileList);

                break ;
            case 201:
                CloudFile[] inserts = (CloudFile[]) message.payload;
                if (inserts == null || inserts.length <= 0) return;
                presenter.addFiles(driveId, nodeId, sortType,true, inserts);
                break;
            case 206: {
                CloudFile file = (CloudFile) message.payload;
                if (file != null) {
                    presenter.applyFileEvents(driveId, nodeId, file);
                }
                break;
            }
            case 207: {
                TimedToken target = (TimedToken) message.payload;
                AppLogger.logInfo("onMessageEvent: nodeId = " + nodeId);
                presenter.moveSelected(driveId, nodeId, target.getStartTime(), target.getEndTime(), true);
                break;
            }
            case 502: {
                // A 502 reply counts only while the loading dialog shows; otherwise it is dropped.
                // A null result shows the server error, a non-zero err shows res.msg or that
                // fallback, and 0 shows the success notice.
                if (!isLoadingShowing()) {
                    return;
                }
                dismissLoading();
                FileOperateRes res = (FileOperateRes) message.payload;
                if (res == null) {
                    showToastRes(R.string.server_error);
                } else if (res.err != 0) {
                    showToastOrFallback(res.msg, getString(R.string.server_error));
                } else {
                    new CTIconDialog.Builder(context)
                            .setContainer((ViewGroup)getWindow().getDecorView())
                            .setTitle("删除成功")
                            .setIconType(2)
                            .setConfirmText("知道了")
                            .setShowCancel(false)
                            .build();
                }
                break;
            }
        }
    }

    @Override protected void onResume()
    {
        super.onResume();

        // Runs on each resume so the current team id follows this screen's driveId after another
        // screen changes it.
        AccountManager.getInstance().setCurrentTeamId(driveId);
    }



    /**
     * currentUserId goes in as the team id and the inherited fileMode as display mode.
     */
    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds)
    {
        // Request code 5 for a copy and 6 for a move, matching onActivityResult.
        GarveVelLauncher.create()
                .setConfig(CloudDirectoryPickerConfig.create(isCopy ? 5 : 6)
                        .setSize(driveId)
                        .setRootPath(nodeIds)
                        .setParentPath(requestToken)
                        .setFolderId(driveId)
                        .setTeamId(currentUserId)
                        .setDisplayMode(fileMode))
                .launchForResult(this, isCopy ? 5 : 6);
    }

    /**
     * Forces the fallback sort: it stores 0 under 4 and 3 under 5, sets viewMode to 3 and reloads,
     * then shows a notice explaining the switch. loadList takes no page, so resetting pageIndex
     * after the call does not affect that request.
     */
    @Override
    public void resetSortMode() {
        AccountManager.getInstance().setOnOff(4, 0);
        AccountManager.getInstance().setOnOff(5, 3);
        viewMode = 3;
        presenter.loadList(driveId, nodeId, sortType, viewMode, requestToken);
        pageIndex = 0;

        NewCommonDialog newCommonDialog = new NewCommonDialog.CommonDialogBuilder(context)
                .setMessage("当前目录文件过多,无法按类型排序,\n已切换至按时间降序")
                .setTitle("")
                .setCancelText("")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean byBack) {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }).build();

        newCommonDialog.show();

    }

    /**
     * False until loadTeam finds a team for driveId.
     */
    public boolean isNotifyEnabled() {
        return team != null && team.isNodeNotifyOpen;
    }

    /**
     * Only a found team is kept; a null result is looked up again on the next call.
     */
    public void loadTeam() {
        if (team != null) {
            return;
        }
        team = AccountManager.getInstance().findTeam(driveId);
    }

    /**
     * Undoes the load-more step so the next scroll asks for the same page, e.g. page 3 fails,
     * pageIndex returns to 2 and the next load-more requests 3 again; page 0 stays 0.
     * allowLoadMore(true) re-enables paging at once instead of after 500 ms.
     */
    @Override
    public void onErrorMessage(String msg) {
        if (pageIndex > 0) {
            pageIndex -= 1;
        }

        hideLoadingOverlay();
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }

        showToast(msg);
        allowLoadMore(true);
    }

    /**
     * Re-syncs with settings another screen may have changed. The local currentSortMode is read
     * from getViewMode and pairs with sortType, while currentViewMode comes from getSortMode and
     * pairs with viewMode. A changed sort value reloads from page 0 with both values; otherwise a
     * changed display value only relays out, and not in album mode.
     */
    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();

        adapter.onReset();
        int currentSortMode = AccountManager.getInstance().getViewMode();
        int currentViewMode = AccountManager.getInstance().getSortMode();
        if (viewMode != currentViewMode) {
            viewMode = currentViewMode;
            sortType = currentSortMode;
            pageIndex = 0;
            presenter.loadList(driveId, nodeId, currentSortMode, currentViewMode, requestToken);
        } else  {
            if ((sortType != currentSortMode)) {
                if (sortType != 2) {
                    sortType = currentSortMode;
                    presenter.setItemLayout(sortType);
                }
            }
        }

        // The root refreshes its usage header each time this page is returned to.
        if (isOwnNode) {
            presenter.loadPrivateSpaceInfo(driveId, requestToken);
        }
    }

    /**
     * Posted to the list's message queue, so a pending load-more stays blocked for 500 ms after
     * new data is set.
     */
    private void enableLoadMoreDelayed() {
        recyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                canLoadMore = true;
            }
        }, 500);
    }

    /**
     * position is an adapter position including headers; presenter indices subtract
     * getHeaderCount. In select mode a tap toggles the item and starts a drag from it, and header
     * taps (negative index) are ignored; type 10001 switches list mode.
     */
    private void onItemClicked(int position, int type, boolean isSelect) {
        if (isSelect) { // 选择模式
            int headerCount = adapter.getHeaderCount();
            int selectIndex = position - headerCount;
            if (selectIndex < 0) return;
            presenter.toggleItemAt(selectIndex, sortType);
            dragSelectListener.startDragSelection(selectIndex);
            return;
        }
        if (type == 10001) {
            returnToFileList();
            return;
        }
        // The item is fetched with the raw adapter position, while the presenter gets the
        // header-adjusted index.
        FileData item = (FileData) adapter.getItems().get(position);
        int finallyPosition = position - adapter.getHeaderCount();
        if (finallyPosition < 0) return;
        // Items of type 100 or 101 never open; only type 10002 toggles them.
        if (item.itemType == 100 || item.itemType == 101) {
            if (type == 10002) {
                presenter.toggleItemAt(finallyPosition, sortType);
            }
            return;
        }

        // Type 10002 or an active selection toggles. Otherwise images, video and audio open in the
        // media viewer with the presenter's full item list, and everything else goes to
        // DocOpenRequest.
        if (type == 10002 || multiSelectMode) {
            presenter.toggleItemAt(finallyPosition, sortType);
        } else {
            // 点击文件 预览

            if (item.isImg) {
                OpenMediaUtil.create(this)
                        .setRequestToken(requestToken)
                        .setFileMode(2)
                        .setMediaType(0) // 0 图片
                        .openFilesWithPicker(item.quqiId, item.nodeId, presenter.getFileItems());
            } else if (item.isVideo) {
                OpenMediaUtil.create(this)
                        .setRequestToken(requestToken)
                        .setFileMode(2)
                        .setMediaType(1) // 1 视频
                        .openFilesWithPicker(item.quqiId, item.nodeId, presenter.getFileItems());
            } else if (FileTypeSets.isAudioType(item.fileType)) {
                OpenMediaUtil.create(this)
                        .setRequestToken(requestToken)
                        .setFileMode(2)
                        .setMediaType(2) // 2 音频
                        .openFilesWithPicker(item.quqiId, item.nodeId, presenter.getFileItems());
            } else {
                // Folders are marked through setInSpace, and initialized is passed as the personal
                // flag.
                DocOpenRequest.create(this)
                        .setInSpace(item.isDir())
                        .setTeamId(item.quqiId)
                        .setNodeId(item.nodeId)
                        .setFileId(item.parentId) // 记住这地方是取的 父节点
                        .setRequestToken(requestToken)
                        .setFileType(item.fileType)
                        .setDirName(item.name)
                        .setFileSuffix(item.getExt())
                        .setPersonal(initialized)
                        .setFileMode(2)
                        .open();
            }
        }
    }

    /**
     * Non-root folders keep the view's current offset; at the root the offset is 0 outside album
     * mode.
     */
    public void updateEmptyViewOffset() {
        if (isOwnNode) {
            // 图片视频模式时上移 150
            emptyView.setTopOffset(DensityUtils.dp2px(context, sortType != 2 ? 0 : -150));
        }
    }





}
