/*
 * Shows one folder of an encrypted space as a paged grid and turns taps, drags, bottom-menu picks,
 * dialog results and EventBus messages into calls on the FileOperationsExt presenter. The
 * presenter answers through the FileListViewExt callbacks, such as showFileItems,
 * showSelectionState and showToastMessage, which redraw the list, the empty views and the
 * selection bar. The code needs initViews, then initAdapter, then loadData, because initAdapter
 * uses the views found in initViews and builds the presenter and adapter that later calls use. The
 * scroll listener and the callbacks share pageIndex and canLoadMore for paging. viewMode and
 * sortOrder are kept in step with AccountManager when the user returns to the page.
 */
package com.alranix.drivepro.pages.encryptedSpace;

import android.content.Intent;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.filebrowser.FileOperationsExt;
import app.filebrowser.FileListViewExt;
import app.filebrowser.FileListPresenter;

import app.event.EventMessage;
import app.event.FileLocator;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.doc.open.DocOpenRequest;
import app.doc.open.FileIdCollector;
import util.DensityUtils;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.StatusBarUtils;
import app.util.FileSuffixUtils;
import app.env.FileUtils;
import app.filetype.FileTypeSets;
import app.sharepopup.SharePopup;
import app.share2.TransferToast;
import app.garvevel.GarveVelLauncher;
import app.listeners.ShareCallback;
import callback.ConfirmCallback;
import callback.ResultCallback;
import input.InputConfirmListener;
import cloud.CloudFile;
import directory.DirectoryInfo;
import analytics.EventTracker;
import share.FileMenuParams;
import theme.ImageLoader;
import app.menu.BottomMenuController;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.library.model.ETabData;
import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.encryptedSpace.setting.EncryptedSpaceSettingPage;
import com.alranix.drivepro.pages.fileList.FileListAdapter;
import com.alranix.drivepro.pages.fileSearchPage.FileSearchPage;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.utils.DragSelectTouchListener;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadBuilder;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoBuilder;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.superCreatePopup.CreatePopupWindow;
import com.alranix.drivepro.widget.superCreatePopup.ItemSelectListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EncryptedSpaceActivity extends BaseActivity implements FileListViewExt, View.OnClickListener {
    /**
     * Built only in initAdapter. Every click, scroll, dialog and event handler that calls it
     * relies on initAdapter having run first. onResume may give it a newer token.
     */
    FileOperationsExt presenter;

    private EEmptyView emptyView;
    private TextView tipView;
    public TextView totalSizeView;
    private ImageView addButton;
    private ImageView transferButton;
    private BottomMenuController bottomMenu;
    private TextView leftActionView;
    private TextView rightActionView;
    private View settingsButton;
    private FileListAdapter adapter;
    private ViewGroup emptyContainer;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    /**
     * Team id from the QUQI_ID extra. It is passed to every list, upload, picker and search
     * request from this page.
     */
    public long quqiId;
    /**
     * Root node of the encrypted space, read from AppPrefs in initAdapter. A nodeId equal to it
     * marks this page as the root.
     */
    public long superGroupId;
    public long nodeId;
    public String dirName;
    public boolean dirIsCollect;
    public String requestToken;
    private Team team;
    /**
     * Value 2 changes several paths: which list the scroll listener pages, what back does, and
     * whether the add button comes back after selection. showFileItems re-reads it from
     * AccountManager on every page.
     */
    public int viewMode = -1;
    /**
     * Stays -1 until initAdapter reads the sort mode from AccountManager. resetSortMode forces it to
     * 3.
     */
    public int sortOrder = -1;
    private boolean uploadDisabled;
    public SwipeRefreshLayout refreshLayout;
    private RelativeLayout selectionBar;
    private DragSelectTouchListener dragSelectListener;
    public boolean inSelectionMode;
    /**
     * Set in initAdapter. At the root the toolbar back icon is hidden, team info and the tip are
     * loaded, emptyContainer follows the empty state, and finish slides the page out downwards.
     */
    private boolean isSuperGroupRoot = true;
    private TextView selectedCountView;
    public boolean fromTransferPage;

    /**
     * Last count given to updateSelectionMode. handleTabAction reads it to allow tab 13 only for a
     * single selection.
     */
    private int selectedCount = 0;
    /**
     * Created by the first 509 event and kept for the life of the page. onReturnToPage hands its
     * collected ids to clearUpdateCounts on every return.
     */
    private FileIdCollector privateSession;

    /**
     * Guards paging so only one next-page request is in flight. It is cleared when a page is
     * requested. allowLoadMore sets it back, and so does enableLoadMoreDelayed 500 ms after a page
     * is shown.
     */
    private boolean canLoadMore = true;
    /**
     * Zero-based page of the latest request. Full reloads reset it to 0, the scroll listener
     * raises it by one, and a failed load lowers it again, so a retry asks for the same page.
     */
    private int pageIndex = 0;

    /**
     * 12 dp converted to pixels, set once in loadData.
     */
    private int gridSpacing = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_encrypted_space;
    }

    /**
     * Needs a positive team id and a non-negative node id. A missing QUQI_ID extra defaults to 0,
     * so the page closes. Space info and loadEncryptedTip are only requested at the root.
     */
    @Override
    protected void loadData() {
        gridSpacing = DensityUtils.dpToPx(context, 12.0F);

        showLoadingOverlay();
        if (quqiId > 0 && nodeId >= 0) {
            if (!TextUtils.isEmpty(dirName)) {
                toolbar.setLeftTitle(dirName);
            }
            // At the root the list request and the info requests go out together. Their answers
            // arrive separately through the view callbacks.
            presenter.reloadList(quqiId, nodeId, sortOrder);
            if (isSuperGroupRoot) {
                presenter.loadTeamInfo(quqiId);
                presenter.loadEncryptedTip(quqiId);
            }
        } else {
            finish();
        }
    }

    /**
     * Clears the selection, shows a spinner and restarts at page 0. The list mode sent to the
     * presenter is 1 when viewMode is 2 and 2 otherwise. With viewMode 2 the file list is fetched
     * with AccountManager's view mode; any other value fetches the album list. onBackPressed and
     * type 10001 rows call it.
     */
    public void reloadCurrentPage() {
        presenter.toggleSelectAll(true);
        showLoading(null);
        pageIndex = 0;
        presenter.setFileListMode(quqiId, nodeId, viewMode == 2 ? 1 : 2);
        if (viewMode == 2) {
            presenter.loadFileList(quqiId, nodeId, AccountManager.getInstance().getViewMode(), sortOrder, pageIndex);
        } else {
            presenter.loadAlbumList(quqiId, nodeId, pageIndex);
        }
    }

    @Override
    protected void initAdapter() {
        // Paired with unregister in onDestroy. onMessageEvent receives nothing before this line
        // runs.
        EventBus.getDefault().register(this);
        superGroupId = AppPrefs.getInstance().getEncryptedSpaceRootNodeId();
        isSuperGroupRoot = this.nodeId == superGroupId;
        if (isSuperGroupRoot) {
            EventTracker.track(context, "superGroup_enterEncrytedSpace");
            toolbar.setLeftIconVisible(View.GONE);
            toolbar.getLeftTitle().setPadding(DensityUtils.dpToPx(context, 16.0F), 0, 0, 0);
        }
        // Must run before the team checks below. If AccountManager has no team for quqiId, team
        // stays null and both the settings and transfer buttons are hidden.
        ensureTeam();
        if (team != null && team.isMasterOrAdmin()) {
            settingsButton.setVisibility(View.VISIBLE);
        } else {
            settingsButton.setVisibility(View.GONE);
        }
        // uploadDisabled is set only by applyPermissions. Until that runs it is false, so the add
        // button shows.
        if (uploadDisabled) {
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
        }
        viewMode = AccountManager.getInstance().getViewMode();
        sortOrder = AccountManager.getInstance().getSortMode();
        updateSortMenu();
        // Built after the view and sort modes are read. It gets the token from the REQUEST_TOKEN
        // extra, which may be null.
        presenter = new FileListPresenter(this, requestToken);

        adapter = new FileListAdapter(context, isSuperGroupRoot, 5);
        recyclerView.setAdapter(adapter);

        // Taps, long presses and special rows from the adapter all come back through
        // onRangeChanged.
        adapter.setListener(this::onRangeChanged);
        transferButton.setVisibility(team != null && team.isMasterOrAdmin() ? View.VISIBLE : View.GONE);
        leftActionView.setOnClickListener(this);
        rightActionView.setOnClickListener(this);
        addButton.setOnClickListener(this);
        transferButton.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(() -> {
            reloadFiles();
        });
        // Drag selection works on adapter positions. onDragSelect maps them to data indexes.
        dragSelectListener = new DragSelectTouchListener();
        recyclerView.addOnItemTouchListener(dragSelectListener);
        dragSelectListener.setSelectListener((start, end, isSelected) -> {
            onDragSelect(start, end, isSelected);
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Paging starts only when scrolling has stopped, no page request is pending, no
                // selection is active and the list has at least one row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && !inSelectionMode && adapter.getItemCount() > 0) {
                    int lastCompletePos = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Fires when the last row is fully visible; with 30 rows that is position 29.
                    // canLoadMore is cleared before the request so another idle event cannot ask
                    // for the same page, and the footer shows the loading text meanwhile.
                    if (lastCompletePos >= adapter.getItemCount() - 1) {
                        adapter.updateTitle(getString(com.alranix.drivepro.R.string.loading));
                        canLoadMore = false;
                        pageIndex++;
                        // viewMode 2 pages through albums. Any other value pages through the file
                        // list with the current sort order.
                        if (viewMode == 2) {
                            presenter.loadAlbumList(quqiId, nodeId, pageIndex);
                        } else {
                            presenter.loadFileList(quqiId, nodeId, viewMode, sortOrder, pageIndex);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        findViewById(R.id.search_btn).setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        // Tab picks go to handleTabAction. Permission results for this team go to
        // applyPermissions, which may hide the add button and turn on the adapter's selection
        // mode.
        bottomMenu = BottomMenuController.create()
                .setTabListener(this::handleTabAction)
                .attach(this, (ViewGroup) findViewById(R.id.bottom_tool_container), fileMode, quqiId,
                        this::applyPermissions);
    }

    /**
     * position is an adapter position. toDataPosition maps it to a data index, and a negative
     * index means the row has no data item, so it is ignored. With enableSelect a drag selection
     * starts at that row and the item is toggled. Otherwise, type 10001 reloads the page. Type
     * 10002, or any tap while selection is on, toggles the item. A plain tap outside selection
     * opens it.
     */
    private void onRangeChanged(int position, int type, boolean enableSelect) {
        if (enableSelect) {
            dragSelectListener.startDragSelection(position);
            int index = adapter.toDataPosition(position);
            if (index < 0) {
                return;
            }
            presenter.toggleItemAt(index, viewMode);
        } else {
            if (type == 10001) {
                reloadCurrentPage();
                return;
            }

            FileData data = (FileData) adapter.getItems().get(position);
            int index = adapter.toDataPosition(position);
            if (index < 0) {
                return;
            }
            // item types 100 and 101 can only be selected by a long press
            if (data.itemType == 100 || data.itemType == 101) {
                if (type == 10002) {
                    presenter.toggleItemAt(index, viewMode);
                }
                return;
            }

            if (type != 10002 && !inSelectionMode) {
                // Images, videos and audio open in the media viewer as media types 0, 1 and 2,
                // with the whole adapter list so the viewer can move between items. The checks run
                // in this order, so an item flagged as both image and video opens as an image.
                // Everything else, folders included, goes to DocOpenRequest.
                if (data.isImg) {
                    EventTracker.track(context, "encrytedSpace_image_click");
                    OpenMediaUtil.create(this).setMediaType(0).setFileMode(3).setRequestToken(requestToken).openFilesWithPicker(data.quqiId, data.nodeId, adapter.getItems());
                } else if (data.isVideo) {
                    OpenMediaUtil.create(this).setMediaType(1).setFileMode(3).setRequestToken(requestToken).openFilesWithPicker(data.quqiId, data.nodeId, adapter.getItems());
                } else if (FileTypeSets.isAudioType(data.fileType)) {
                    EventTracker.track(context, "encrytedSpace_Audio_click");
                    OpenMediaUtil.create(this).setMediaType(2).setFileMode(3).setRequestToken(requestToken).openFilesWithPicker(data.quqiId, data.nodeId, adapter.getItems());
                } else {
                    DocOpenRequest.create(this)
                            .setInSpace(data.isDir())
                            .setTeamId(data.quqiId)
                            .setNodeId(data.nodeId)
                            .setFileId(data.parentId)
                            .setFileType(data.fileType)
                            .setRequestToken(requestToken)
                            .setFromTransferPage(fromTransferPage)
                            .setDirName(data.name)
                            .setFileSuffix(data.getExt())
                            .setPersonal(false)
                            .setFileMode(3)
                            .open();
                }
                return;
            }
            // Reached for type 10002, or for any tap while selection mode is on.
            presenter.toggleItemAt(index, viewMode);
        }
    }

    /**
     * Both ends are adapter positions. They are converted to data indexes before the range is
     * toggled, so the presenter always works on data indexes.
     */
    private void onDragSelect(int start, int end, boolean isSelected) {
        presenter.toggleItemRange(adapter.toDataPosition(start), adapter.toDataPosition(end), isSelected, viewMode);
    }

    /**
     * A null perm counts as everything allowed. The add button is hidden only when both create and
     * upload are refused. If none of the seven listed rights is granted, the presenter gets
     * toggleSelectAll(true) and the adapter's selection mode is set to true. The null checks let
     * this run whether or not presenter and adapter exist yet.
     */
    private void applyPermissions(MemberFileAccess perm) {
        boolean disableUpload = perm != null && !perm.isCreate() && !perm.isUpload();
        uploadDisabled = disableUpload;
        addButton.setVisibility(disableUpload ? View.GONE : View.VISIBLE);
        if (perm == null || perm.isShare() || perm.isDownload() || perm.isDelete() || perm.isRename()
                || perm.isMove() || perm.isCopy() || perm.isFavorite()) {
            if (adapter != null) adapter.setSelectionMode(false);
        } else {
            if (presenter != null) presenter.toggleSelectAll(true);
            if (adapter != null) adapter.setSelectionMode(true);
        }
    }

    /**
     * Type 12 asks for confirmation first; DeleteConfirmCallback then forwards the same type to
     * onMenuAction. Type 13 needs exactly one selected item, otherwise toggleSelectAll(true) is
     * called. Types 14 and 15 map to pickTargetFolder(false) and pickTargetFolder(true). Any other type goes
     * straight to onMenuAction.
     */
    private void handleTabAction(ETabData item) {
        switch (item.getType()) {
            case 12:
                new NewCommonDialog.Builder(context)
                        .setTitle("删除")
                        .setMessage("确认删除此文件么?")
                        .setCallback(new DeleteConfirmCallback(this, item))
                        .build()
                        .show();
                break;
            case 13:
                if (selectedCount != 1) {
                    presenter.toggleSelectAll(true);
                    return;
                }
                presenter.onMenuAction(item.getType());
                break;
            case 14:
                presenter.pickTargetFolder(false);
                break;
            case 15:
                presenter.pickTargetFolder(true);
                break;
            default:
                presenter.onMenuAction(item.getType());
                break;
        }
    }

    /**
     * Pull-to-refresh path. It clears the footer title and restarts at page 0 with the current
     * view and sort modes. Unlike reloadCurrentPage, it does not clear the selection or show a
     * spinner.
     */
    private void reloadFiles() {
        adapter.resetTitle();
        pageIndex = 0;
        presenter.loadList(quqiId, nodeId, viewMode, sortOrder);
    }

    /**
     * isFile true builds a document dialog, false a folder dialog, and names are limited to 50
     * characters. An empty name shows a toast and keeps the dialog open. Otherwise the dialog
     * closes and the presenter creates the item under the current node with the current view and
     * sort modes.
     */
    public void showCreateDialog(boolean isFile) {
        new NewInputDialog.Builder(context)
                .setTitle(isFile ? "新建文档" : "新建文件夹")
                .setHint(isFile ? "新建曲奇文档" : "新建文件夹")
                .setText(isFile ? "新建曲奇文档" : "新建文件夹")
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm(NewInputDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast(isFile ? "文档名不能为空!" : "文件夹名不能为空!");
                            return;
                        }
                        dialog.dismiss();
                        presenter.createFolderOrDoc(quqiId, nodeId, content, isFile, viewMode, sortOrder);
                    }
                }).create();
    }

    public void updateSortMenu() {
    }

    /**
     * Reads inSelectionMode, so callers must set it first, as showSelectionState does. When selection
     * ends, the add button returns only outside viewMode 2 and only while upload is allowed.
     */
    public void updateSelectionMode(int selectCount, boolean isSelectAll) {
        // Stored even when selection ends, so handleTabAction sees the last count.
        selectedCount = selectCount;
        boolean visible = inSelectionMode;
        if (visible) {
            addButton.setVisibility(View.GONE);
            selectionBar.setVisibility(View.VISIBLE);
            selectedCountView.setText(getString(R.string.selected_count, selectCount));
            bottomMenu.setSelectionActive(true);
            rightActionView.setText(isSelectAll ? R.string.cancel_select_all : R.string.select_all);
            // Tab 13's state follows whether exactly one item is selected, the same condition
            // handleTabAction checks before acting on it.
            bottomMenu.updateSelectAll(selectCount == 1, 13);
        } else {
            if (viewMode != 2 && !uploadDisabled) {
                addButton.setVisibility(View.VISIBLE);
            }
            selectionBar.setVisibility(View.GONE);
            // The null check covers a call that ends selection before the bottom menu is attached.
            if (bottomMenu != null) bottomMenu.setSelectionActive(false);
        }
        // The status bar style follows selection mode, so it changes each time selection starts or
        // ends.
        StatusBarUtils.applyStatusBarStyle(this, true, inSelectionMode);
    }

    /**
     * Queues every listed file for download. The list is cleared only after its size has been
     * shown, so the toast gets the real count. An empty or null list queues nothing, but
     * toggleSelectAll(true) is still called.
     */
    @Override
    public void queueDownloads(List fileList) {
        presenter.toggleSelectAll(true);
        if (fileList != null && fileList.size() > 0) {
            DownloadBuilder.batchDownload(this, fileList, new AddQueueListener() {
                @Override
                public void onComplete() {
                    // fileList is the caller's own list object, so clearing it here empties that
                    // list too. This runs after the size has been read for the toast.
                    showTransferResult(true, fileList.size());
                    fileList.clear();
                }

                @Override
                public void onCancel(String msg) {
                    showToast(msg);
                }
            });
        }
    }

    /**
     * A finishing or destroyed activity gets neither the toast nor the size refresh.
     */
    public void showTransferResult(boolean isDownload, int count) {
        if (isFinishing() || isDestroyed()) return;
        TransferToast.show(this, isDownload, count);
        refreshSizeInfo();
    }

    @Override
    public void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, long parentId, String name, boolean isDocument) {
        DocOpenRequest.create(this)
                .setInSpace(!isDocument)
                .setTeamId(quqiId)
                .setNodeId(nodeId)
                .setFileId(parentId)
                .setFileType(isDocument ? "t-quqi" : "dir")
                .setRequestToken(requestToken)
                .setDirName(name)
                .setFromTransferPage(fromTransferPage)
                .setPersonal(false)
                .setFileMode(3).open();
    }

    /**
     * Shows the failed-transfer total as a formatted size. It is visible only while the transfer
     * button shows and the total is above zero. INVISIBLE keeps its layout space, so the toolbar
     * does not shift. Calls before initViews return early because totalSizeView is still null.
     */
    public void refreshSizeInfo() {
        if (totalSizeView == null) return;
        totalSizeView.setText(FileSuffixUtils.formatSize(AppPrefs.getInstance().getTransferFailedTotal()));
        totalSizeView.setVisibility(transferButton.getVisibility() == View.VISIBLE && AppPrefs.getInstance().getTransferFailedTotal() > 0 ?
                View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFolders(List folders) {
        adapter.setFilteredData(folders, inSelectionMode);
        boolean isEmpty = folders == null || folders.size() <= 0;
        if (!isEmpty) {
            emptyView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTeamInfo(TeamInfo teamInfo) {

    }

    @Override
    public void showEncryptedTip(String title) {
        // Guards against a tip arriving before initViews has found the view.
        if (tipView != null) {
            tipView.setText(title);
        }
    }

    /**
     * A non-empty name becomes the folder title; an empty one keeps the old title. isCollect is
     * stored as dirIsCollect either way.
     */
    @Override
    public void showFolderInfo(String name, boolean isCollect) {
        if (!TextUtils.isEmpty(name)) {
            dirName = name;
            toolbar.setLeftTitle(dirName);
        }
        dirIsCollect = isCollect;
    }

    @Override
    public void showFileList(List list, int viewMode) {

    }

    /**
     * Error path for a page load. It rolls pageIndex back, stops both spinners, and re-enables
     * paging through allowLoadMore(true).
     */
    @Override
    public void showToastMessage(String msg) {
        if (pageIndex > 0) {
            pageIndex--;
        }
        hideLoadingOverlay();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        showToast(msg);
        allowLoadMore(true);
    }

    @Override
    public void showFileItems(List items) {
        // The view mode is re-read so the adapter lays out rows by the current AccountManager
        // setting. A null list is treated as empty and shows the no-files message; at the root
        // emptyContainer shows too.
        viewMode = AccountManager.getInstance().getViewMode();
        hideLoadingOverlay();
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (items == null) {
            items = new ArrayList<>();
        }
        if (items.size() > 0) {
            emptyView.setVisibility(View.GONE);
            if (isSuperGroupRoot) {
                emptyContainer.setVisibility(View.GONE);
            }
        } else {
            hideEmptyHint();
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setErrMsgVisible(false);
            emptyView.setMsg(R.string.no_files);
            if (isSuperGroupRoot) {
                emptyContainer.setVisibility(View.VISIBLE);
            }
        }
        // Paging is re-armed 500 ms later, so the scroll listener cannot start the next page until
        // then.
        enableLoadMoreDelayed();
        // The adapter also gets whether node notifications are on for this team.
        adapter.setData(items, viewMode, isNotifyEnabled());
    }

    public void hideEmptyHint() {
    }

    @Override
    public void showSelectionState(List items, int selected, boolean isSelectAll) {
        // Any positive count means selection mode. inSelectionMode must be set before
        // updateSelectionMode, which reads it. Pull-to-refresh is turned off while a selection is
        // active.
        inSelectionMode = selected > 0;
        updateSelectionMode(selected, isSelectAll);
        adapter.setFilteredData(items, inSelectionMode);
        if (refreshLayout != null) {
            refreshLayout.setEnabled(!inSelectionMode);
        }
        boolean isEmpty = items == null || items.size() <= 0;
        if (!isEmpty) {
            emptyView.setVisibility(View.GONE);
        } else {
            hideEmptyHint();
            emptyView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initViews() {
        // Mode 3 is the same file mode this page passes to OpenMediaUtil, DocOpenRequest and the
        // search page.
        setFileMode(3);
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, null or false. A missing NODE_ID gives node 0, which
            // loadData accepts.
            quqiId = intent.getLongExtra("QUQI_ID", 0L);
            nodeId = intent.getLongExtra("NODE_ID", 0L);
            dirName = intent.getStringExtra("DIR_NAME");
            requestToken = intent.getStringExtra("REQUEST_TOKEN");
            dirIsCollect = intent.getBooleanExtra("DIR_IS_COLLECT", false);
            fromTransferPage = intent.getBooleanExtra("IS_FROM_TRANSFER_PAGE", false);
        }
        selectionBar = findViewById(R.id.selection_menu_bar);
        leftActionView = findViewById(R.id.left_btn);
        selectedCountView = findViewById(R.id.select_count);
        rightActionView = findViewById(R.id.right_btn);
        totalSizeView = findViewById(R.id.totalSize);
        recyclerView = findViewById(R.id.list_files);
        emptyView = findViewById(R.id.empty_view);
        emptyContainer = findViewById(R.id.layout_item_container);
        tipView = findViewById(R.id.ee_tip_view);
        addButton = findViewById(R.id.create_btn);
        refreshLayout = findViewById(R.id.swipe_refresh);
        settingsButton = findViewById(R.id.settings_btn);
        transferButton = toolbar.findViewById(R.id.action_3_icon);
        // A 12-span grid. View types 1 and 122 take 4 spans, three per row. Type 2 takes 3 spans,
        // four per row. Every other type fills a whole row. The lookup reads adapter, which
        // initAdapter creates, so it can only run once the adapter exists.
        layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);
                switch (viewType) {
                    case 1:
                    case 122:
                        return 4;
                    case 2:
                        return 3;
                }
                return 12;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The light status bar style is used unless the stored night mode is MODE_NIGHT_YES.
        boolean lightStatusBar = ImageLoader.get(context).getNightMode() != AppCompatDelegate.MODE_NIGHT_YES;
        StatusBarUtils.applyStatusBarStyleCompat(this, lightStatusBar, inSelectionMode);
    }

    public boolean isNotifyEnabled() {
        // False while no team has been found, so the adapter gets false until ensureTeam succeeds.
        return team != null && team.isNodeNotifyOpen;
    }

    public void ensureTeam() {
        if (team == null) {
            // Looks the team up only while it is null. A failed lookup is tried again on the next
            // call.
            team = AccountManager.getInstance().findTeam(quqiId);
        }
    }

    /**
     * Builds one UploadInfo per picked file, with tree id "1" and the target node as parent, and
     * skips any the builder returns as null. All the rest are queued as one batch. The toast
     * counts only the infos built. The parameters shadow the quqiId and nodeId fields, so files go
     * to the picker's target, not necessarily this folder.
     */
    public void uploadFiles(List<BKFile> files, long quqiId, long nodeId) {
        List<UploadInfo> uploadInfos = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            BKFile file = files.get(i);
            UploadInfo fileInfo = new UploadInfoBuilder()
                    .setPath(file.getPath())
                    .setQuqiId("" + quqiId)
                    .setTreeId("1")
                    .setMimeType(file.getThumbnail())
                    .setParentId("" + nodeId)
                    .build();
            if (fileInfo != null) {
                uploadInfos.add(fileInfo);
            }
        }
        UploadBuilder.batchUpload(this, uploadInfos, new AddQueueListener() {
            @Override
            public void onComplete() {
                showTransferResult(false, uploadInfos.size());
                uploadInfos.clear();
            }

            @Override
            public void onCancel(String msg) {
                showToast(msg);
            }
        });
    }

    @Override
    public void allowLoadMore(boolean hasMore) {
        canLoadMore = true;
        adapter.setShowDefaultTitle(hasMore);
    }

    @Override
    public void finish() {
        // At the root the page slides out downwards. Deeper folders slide in from the left and out
        // to the right.
        super.finish();
        if (isSuperGroupRoot) {
            overridePendingTransition(0, R.anim.page_slide_out_bottom);
        } else {
            overridePendingTransition(R.anim.page_slide_in_left, R.anim.page_slide_out_right);
        }
    }

    /**
     * If the sort mode changed elsewhere, both modes are taken and the list reloads from page 0.
     * If only the view mode changed, it goes to setItemLayout, but not while viewMode is 2. Ids
     * collected from 509 events are then handed over.
     */
    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
        adapter.onReset();

        int backupViewMode = AccountManager.getInstance().getViewMode();
        int backupSortMode = AccountManager.getInstance().getSortMode();

        // Example: sortOrder 3 with stored sort 1 reloads from page 0 with sort 1. With the same
        // sort but view mode changed from 0 to 1, only the item layout changes. With viewMode 2 a
        // view-mode change is ignored.
        if (sortOrder != backupSortMode) {
            sortOrder = backupSortMode;
            viewMode = backupViewMode;
            pageIndex = 0;
            presenter.loadList(quqiId, nodeId, backupViewMode, backupSortMode);
        } else if (viewMode != backupViewMode && viewMode != 2) {
            viewMode = backupViewMode;
            presenter.setItemLayout(backupViewMode);
        }
        updateSortMenu();
        if (privateSession != null) {
            presenter.clearUpdateCounts(quqiId, privateSession.getFileIds());
        }
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        // Jumps straight to HomePage with the same slide-down transition that finish uses at the
        // root.
        IntentBuilder.create().startActivityTo(context, HomePage.class);
        overridePendingTransition(0, R.anim.page_slide_out_bottom);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppLogger.logInfo("QLog", "onActivityResult: requestCode = " + requestCode + " -- resultCode = " + resultCode);
        // 970 uploads the file behind SessionState's pending URI. 2 and 1 are the move and copy
        // pickers, matching the modes openFolderPicker launches with. 217 and 218 refresh the
        // returned node. 1111 uploads files from the file picker.
        switch (requestCode) {
            case 970:
                if (resultCode == RESULT_OK) {
                    pickAndUploadFile();
                }
                break;
            case 2:
                RatingDialog.RatingPrompter.create(this).setSource(3).showIfEligible();
                if (data != null) {
                    BaseBundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Moves the selection from the current node to the team and node the
                        // picker returned. getLong gives 0 for a missing key.
                        presenter.moveSelected(quqiId, nodeId, bundle.getLong("QUQI_ID"),
                                bundle.getLong("NODE_ID"));
                    }
                }
                // falls through to the handling shared with request code 1
            case 1:
                // Reached for copy, and for move by fall-through. Both show a rating prompt and
                // clear the selection even when no picker data came back.
                RatingDialog.RatingPrompter.create(this).setSource(2).showIfEligible();
                presenter.toggleSelectAll(true);
                break;
            case 217:
            case 218:
                if (data != null) {
                    BaseBundle bundle = data.getExtras();
                    if (bundle != null) {
                        // The node id is sent to the presenter as a decimal string.
                        presenter.refreshStates(quqiId, "" + bundle.getLong("NODE_ID"));
                    }
                }
                break;
            case 1111:
                // The check makes sure the picker's team id is positive, its node is non-negative
                // and at least one file came back. These local ids shadow the fields, so the
                // upload targets the picker's folder.
                if (data == null) return;
                List<BKFile> files = PickerResultBuilder.getFiles(context, data);
                long quqiId = PickerResultBuilder.getQuqiId(context, data);
                long nodeId = PickerResultBuilder.getNodeId(context, data);
                if (quqiId > 0 && nodeId >= 0 && files.size() > 0) {
                    EventTracker.track(context, "superGroup_encrytedSpace_uploadBtn_click");
                    RequestController.INSTANCE.setCopyNode(quqiId, nodeId, null);
                    uploadFiles(files, quqiId, nodeId);
                }
                break;
        }
    }

    /**
     * Resolves the pending URI to a path asynchronously and uploads that single file into the
     * current node. A null URI and an empty path show the same error toast.
     */
    public void pickAndUploadFile() {
        Uri uri = SessionState.getInstance().pendingUri;
        if (uri == null) {
            showToast("打开错误, 请检查是否有SD卡读写权限");
            return;
        }
        FileUtils.getPathFromUriAsync(context, uri, new ResultCallback() {
            @Override
            public void onResult(String path) {
                if (TextUtils.isEmpty(path)) {
                    showToast("打开错误, 请检查是否有SD卡读写权限");
                    return;
                }
                AppLogger.logInfo("QLog", "onActivityResult: path:" + path);
                UploadInfo uploadInfo = new UploadInfoBuilder()
                        .setPath(path)
                        .setQuqiId("" + quqiId)
                        .setTreeId("1")
                        .setParentId("" + nodeId)
                        .build();
                UploadBuilder.upload(EncryptedSpaceActivity.this, uploadInfo, new AddQueueListener() {
                    @Override
                    public void onComplete() {
                        showTransferResult(false, 1);
                    }

                    @Override
                    public void onCancel(String msg) {
                        showToast(msg);
                    }
                });
            }
        });
    }

    /**
     * The same value, 1 to copy and 2 to move, goes to both the picker config and
     * launchForResult.
     */
    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds) {
        int mode = isCopy ? 1 : 2;
        GarveVelLauncher.create()
                .setConfig(CloudDirectoryPickerConfig.create(isCopy ? 1 : 2)
                        .setSize(quqiId)
                        .setRootPath(nodeIds)
                        .setFolderId(quqiId)
                        .setDisplayMode(fileMode))
                .launchForResult(this, mode);
    }

    /**
     * Checks run in order. If the selection bar is visible, back only calls toggleSelectAll(true).
     * If viewMode is 2, back reloads the current page. Only otherwise is the page closed,
     * returning nodeId with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (selectionBar.getVisibility() == View.VISIBLE) {
            presenter.toggleSelectAll(true);
            return;
        }
        if (viewMode == 2) {
            reloadCurrentPage();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("NODE_ID", nodeId);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * View.postDelayed runs the reset on the main thread after 500 ms. Several pending resets can
     * overlap, and each just sets the flag to true.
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
     * The popup works on the current folder. Type 0 asks for a document name, and any other type
     * asks for a folder name.
     */
    public void showAddMenu() {
        EventTracker.track(context, "superGroup_encrytedAddbtn_click");
        DirectoryInfo dirInfo = new DirectoryInfo(quqiId, nodeId, dirName, true);
        new CreatePopupWindow.CreatePopupWindowBuilder(context)
                .setModel(dirInfo)
                .setListener(new ItemSelectListener() {
                    @Override
                    public void onTypeSelected(int fileType) {
                        showCreateDialog(fileType == 0);
                    }
                })
                .show(getWindow().getDecorView());
    }

    /**
     * Rename dialog with the text pre-filled and selected on focus. Cancel calls
     * toggleSelectAll(true). An empty name keeps the dialog open.
     */
    @Override
    public void askNewName(String name) {
        new NewInputDialog.Builder(context)
                .setTitle("重命名")
                .setText(name)
                .setHint(name)
                .setSelectAllOnFocus(true)
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onCancel() {
                        presenter.toggleSelectAll(true);
                    }

                    @Override
                    public void onConfirm(NewInputDialog dialog, String content) {
                        if (TextUtils.isEmpty(content)) {
                            showToast("文件名不能为空!");
                            return;
                        }
                        dialog.dismiss();
                        // Only the new name is passed. The presenter applies it to its own current
                        // selection.
                        presenter.renameSelected(content);
                    }
                }).create();
    }

    /**
     * A null item is ignored. Any action chosen in the share popup ends with toggleSelectAll(true).
     */
    @Override
    public void showShareMenu(FileData item) {
        if (item == null) return;
        FileMenuParams param = new FileMenuParams
                (item.quqiId, item.nodeId, item.fileType, item.getName(), item.getExt(), item.size, item.iconUrl);
        new SharePopup.SharePopupBuilder(this)
                .setData(param)
                .setListener(new ShareCallback() {
                    @Override
                    public void onResult(int type) {
                        presenter.toggleSelectAll(true);
                    }
                }).show(getWindow().getDecorView());
    }

    @Override
    public void resetSortMode() {
        // Stores 0 and 3 under AccountManager switches 4 and 5, sets sortOrder to 3 and reloads
        // from page 0. A notice dialog follows, and both of its buttons do nothing.
        AccountManager.getInstance().setOnOff(4, 0);
        AccountManager.getInstance().setOnOff(5, 3);
        sortOrder = 3;
        presenter.loadList(quqiId, nodeId, viewMode, sortOrder);
        pageIndex = 0;
        updateSortMenu();
        NewCommonDialog dialog = new NewCommonDialog.Builder(context)
                .setMessage("当前目录文件过多,无法按类型排序,\n已切换至按时间降序")
                .setTitle("")
                .setCancelText("")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean cancelled) {

                    }

                    @Override
                    public void onConfirm() {

                    }
                }).build();
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Applies the stored night mode to this activity's delegate before teardown. The
        // unregister balances the register in initAdapter.
        getDelegate().setLocalNightMode(ImageLoader.get(this).getNightMode());
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage message) {
        if (message == null) return;
        switch (message.code) {
            case 200:
                CloudFile[] fileList = (CloudFile[]) message.payload;
                if (fileList != null && fileList.length > 0) {
                    // 200 passes true with the array. 202 passes false with one file. Both add to
                    // the current node using the current view mode.
                    presenter.addFiles(quqiId, nodeId, viewMode, true, fileList);
                }
                break;
            case 202:
                CloudFile info = (CloudFile) message.payload;
                if (info != null) {
                    presenter.addFiles(quqiId, nodeId, viewMode, false, info);
                }
                break;
            case 220001:
                refreshSizeInfo();
                break;
            case 600:
                // The Long payload is unboxed here. Events for other teams return without
                // reloading team info.
                long targetQuqiId = (Long) message.payload;
                if (quqiId != targetQuqiId) {
                    return;
                }
                presenter.loadTeamInfo(quqiId);
                break;
            case 501:
                // Ends any loading dialog first. A null result shows the generic failure text, and
                // a non-zero err shows the server message or, failing that, the same generic text.
                dismissLoading();
                FileOperateRes fileRes = (FileOperateRes) message.payload;
                if (fileRes == null) {
                    showToastRes(R.string.operate_fail);
                    break;
                }
                if (fileRes.err != 0) {
                    showToastOrFallback(fileRes.msg, getString(R.string.operate_fail));
                }
                break;
            case 205:
            case 206:
                CloudFile addItem = (CloudFile) message.payload;
                if (addItem != null) {
                    // 205/206 and 203/204 go to the same presenter method, for one file or for
                    // many.
                    presenter.applyFileEvents(quqiId, nodeId, addItem);
                }
                break;
            case 203:
            case 204:
                CloudFile[] addItems = (CloudFile[]) message.payload;
                if (addItems != null && addItems.length > 0) {
                    presenter.applyFileEvents(quqiId, nodeId, addItems);
                }
                break;
            case 509:
                FileLocator locator = (FileLocator) message.payload;
                // Created on the first 509 event for the current team and node, then reused for
                // all later ones.
                if (privateSession == null) {
                    privateSession = FileIdCollector.create(quqiId, nodeId);
                }
                privateSession.collect(locator);
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this team as current. A non-empty space token from AccountManager replaces the
        // intent's token for later requests. The size badge is refreshed each time the page
        // resumes.
        AccountManager.getInstance().setCurrentTeamId(quqiId);
        PrivateSpaceToken token = AccountManager.getInstance().getSpaceToken(quqiId);
        if (token != null && token.getToken() != null && token.getToken().length() > 0) {
            requestToken = token.getToken();
            presenter.setToken(requestToken);
        }
        refreshSizeInfo();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_btn:
                // left_btn and right_btn sit on the selection bar and call toggleSelectAll with
                // true and false. right_btn's label switches between select all and cancel in
                // updateSelectionMode.
                presenter.toggleSelectAll(true);
                break;
            case R.id.right_btn:
                presenter.toggleSelectAll(false);
                break;
            case R.id.create_btn:
                showAddMenu();
                break;
            case R.id.action_3_icon:
                IntentBuilder.create().startActivityTo(context, TransferListActivity.class);
                break;
            case R.id.settings_btn:
                // Settings receive only the team id. The button itself shows only for a team
                // master or admin.
                EventTracker.track(context, "encrytedSpace_setupBtn_click");
                IntentBuilder.create()
                        .putLong("QUQI_ID", quqiId)
                        .startActivityTo(context, EncryptedSpaceSettingPage.class);
                break;
            case R.id.search_btn:
                EventTracker.track(context, "superGroup_search_encrytedFiles");
                // Search opens in file mode 3 with this team, node and current token, so results
                // stay inside the encrypted space.
                IntentBuilder.create()
                        .putInt("fileMode", 3)
                        .putLong("QUQI_ID", quqiId)
                        .putLong("NODE_ID", nodeId)
                        .putString("REQUEST_TOKEN", requestToken)
                        .startActivityTo(context, FileSearchPage.class);
                break;
        }
    }
}
