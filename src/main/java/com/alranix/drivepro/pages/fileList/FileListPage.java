/*
 * A fragment that shows one folder of a team's cloud files, loads the list page by page, and
 * handles taps, multi-selection and batch actions on its items. onCreateView runs initArguments,
 * initViews and loadData in that order. Together they read the team and node ids, derive the page
 * style (groupType 1, 2 or 3) from the cached team, build the presenter and adapter, and request
 * the first page. The presenter answers through the FileListScreen callbacks such as showFileList,
 * showSelectionState and allowLoadMore, which update the adapter, toolbar and batch bar.
 * Main-thread EventBus messages feed remote file changes, team status and transfer counts back
 * into the same presenter and views.
 */
package com.alranix.drivepro.pages.fileList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.library.model.ETabData;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileListPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.Coupon;
import com.alranix.drivepro.model.MemberFileAccess;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamBaseInfo;
import com.alranix.drivepro.model.TeamInfo;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.encryptedSpace.EncryptedSpaceActivity;
import com.alranix.drivepro.pages.fileSearchPage.FileSearchPage;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.messageBoardPage.MessageBoardPage;
import com.alranix.drivepro.pages.teamSettings.personal.PersonalTeamSettingsActivity;
import com.alranix.drivepro.pages.teamSettings.superteam.TeamSettingsPage;
import com.alranix.drivepro.pages.teenageModeManagement.TeenageModeManagement;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.utils.DragSelectTouchListener;
import com.alranix.drivepro.utils.shakeUtils.ShakeUtils;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadBuilder;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoBuilder;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.PrivateSpacePwdDialog;
import com.alranix.drivepro.widget.couponListPopup.team.CouponListPopup;
import com.alranix.drivepro.widget.esEntryUtils.EncryptedSpaceEntry;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;
import com.alranix.drivepro.widget.ratingDialog.RatingDialog;
import com.alranix.drivepro.widget.superCreatePopup.CreatePopupWindow;
import com.alranix.drivepro.widget.upgradeTeamDialog.UpgradeTeamDialog;

import app.menu.BottomMenuController;

import app.filelist.FileListNavigator;
import app.filelist.FileListDataSource;
import app.filelist.FileListScreen;
import app.filelist.FileListPresenterProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import app.env.WebPageLauncher;
import app.env.UrlParamUtils;
import app.env.ViewPairAnimator;
import app.env.FrozenGroupDialogs;
import app.env.FilePicker;
import app.env.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.doc.open.FileIdCollector;
import app.doc.open.DocOpenRequest;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.ClipboardCopier;
import util.DensityUtils;
import app.util.IntentBuilder;
import app.util.NumberUtils;
import app.util.StatusBarUtils;
import app.util.FileSuffixUtils;
import app.util.LoadingDialog;
import app.util.ViewUtils;

import app.filetype.FileTypeSets;
import app.event.EventMessage;
import app.event.FileLocator;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.GrayModeManager;
import app.session.SessionState;
import app.garvevel.GarveVelLauncher;
import app.share2.TransferToast;
import app.sharepopup.SharePopup;
import analytics.EventTracker;
import share.FileMenuParams;
import app.sort.SortDialog;
import api.ApiPaths;
import directory.DirectoryInfo;
import cloud.CloudFile;
import callback.OnButtonsClickListener;
import coupon.CouponCallback;
import listener.PasswordSetListener;
import callback.ConfirmCallback;
import input.InputConfirmListener;

@SuppressLint("NonConstantResourceId")
public class FileListPage extends BaseFragment implements FileListScreen, View.OnClickListener {

    /**
     * Inflated in onCreateView. Most view code dereferences it directly, so those methods may only
     * run after onCreateView has returned.
     */
    private FileListPageLayoutBinding binding;      // binding
    /**
     * A 12-column grid set up in initArguments. The scroll listener also asks it for the last
     * fully visible position to decide when to load more.
     */
    private GridLayoutManager layoutManager;        // list
    private FileListAdapter adapter;                // adapter
    /**
     * Created lazily by ViewPairAnimator.getOrCreate on the first scroll event and reused after
     * that. It slides dragImage out while the list is dragged and back in when scrolling stops.
     */
    private ViewPairAnimator scrollHelper;          // scroll helper

    /**
     * Read from the bundle keys QUQI_ID, NODE_ID and DIR_NAME. A nodeId of 0 marks the root page,
     * and loadData sends requests only when quqiId > 0 and nodeId >= 0.
     */
    public long quqiId;                 // arguments:
    public long nodeId;
    public String dirName;
    /**
     * Created in initViews as a FileListPresenterProxy around this fragment. It is null before
     * that, which is why the lifecycle and event code checks it.
     */
    FileListDataSource presenter;        // presenter
    /**
     * Gate for load-more. The scroll listener clears it before requesting a page, and
     * postEnableLoadMore or allowLoadMore set it again.
     */
    private boolean canLoadMore = true;
    public boolean isCollect;
    private ShakeUtils shakeHelper;

    /**
     * 2 when the cached team has type 21, 3 when the team is the shared team from AccountManager,
     * otherwise 1. It stays 0 if the team cannot be found, and checkMasterUpgrade can later raise
     * it to 2.
     */
    public int groupType;           // group type
    /**
     * View mode from AccountManager. The value 2 is special: onAppBarOffset ignores offsets,
     * updateSelectionUi leaves the header images hidden, and onVisibilityChanged never switches
     * away from it.
     */
    public int sortType = -1;
    /**
     * Sort mode from AccountManager. It is compared in onVisibilityChanged to decide whether a
     * full reload is needed.
     */
    public int sortOrder = -1;   // sort mode

    /**
     * Remembers the last coupon result, so that updateSelectionUi can bring dragImage back after
     * the batch bar closes.
     */
    private boolean isFloatButtonVisible = false;
    /**
     * Written by onAppBarOffset. It is read when choosing the status bar style and when hiding the
     * batch bar.
     */
    public boolean isCollapsed;
    /**
     * True while the presenter reports at least one selected item (set in showSelectionState). It
     * blocks load-more and pull-to-refresh and changes what a tap does.
     */
    public boolean selectionMode;
    private Team team;
    /**
     * True when the member may neither create nor upload. The add button then shows a toast
     * instead of the create popup.
     */
    private boolean readOnly;

    private BottomMenuController selectionBar;
    private DragSelectTouchListener dragSelectListener; // 多选

    /**
     * Recomputed in initViews as nodeId == 0. It controls the shake listener, the header banner,
     * team requests and the transfer badge.
     */
    private boolean isRootPage = true;           // root directory

    /**
     * Count from the last selection update. Rename is only passed to the presenter when it equals
     * 1.
     */
    private int selectedCount = 0;      // current selected num in current page

    /**
     * Last value given to showPrivateSpace. onShakeDetected reads its status and onOffShake.
     */
    private PrivateSpaceInfo privateSpaceInfo;
    private PrivateSpacePwdDialog privateSpaceDialog;
    /**
     * Created on the first event 509 for this page's team and node. The ids it collects are passed
     * to clearUpdateCounts the next time the page becomes visible.
     */
    private FileIdCollector fileIdCollector;

    /**
     * Zero-based index of the last requested page. Full reloads reset it to 0, load-more
     * increments it, and showError steps it back so the failed page is asked for again.
     */
    private int pageIndex = 0;

    /**
     * Handles the bottom action menu. Types 1001, 7, 11 and any unknown type go to
     * presenter.onMenuAction after the ban check. Types 14 and 15 ask the presenter for a target
     * folder, 12 confirms first, and 13 requires a single selection.
     */
    private void onToolbarAction(ETabData data) {
        if (data == null || ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        switch (data.getType()) {
            case 1001:
                if (checkBanned()) return;
                if (groupType == 3) {
                    EventTracker.trackEventWithParam(context, "myCloud_actionSheet_collect", team != null ? team.type + "" : "");
                } else if (groupType == 1){
                    EventTracker.trackEventWithParam(context, "otherGroup_actionSheet_collect", team != null ? team.type + "" : "");
                }
                if (checkBanned()) return;
                break;
            case 7:
            case 11:
                if (checkBanned()) return;
                break;
            case 14:
                if (checkBanned()) return;
                if (groupType == 2) {
                    EventTracker.trackEvent(context, "superGroup_remove_click");
                }
                // Cases 14 and 15 differ only in the flag passed here: false in this case, true in
                // the copy case.
                presenter.pickTargetFolder(false);
                return;
            case 12:  // 删除
                if (checkBanned()) return;
                if (groupType == 2) {
                    EventTracker.trackEvent(context, "superGroup_delete_click");
                }
                new NewCommonDialog.Builder(context)
                        .setTitle("删除")
                        .setMessage("确认删除此文件么?")
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onCancel(boolean cancelOnTouchOutSide) {
                                // Cancelling the delete dialog makes the same call the back key
                                // uses to close the batch bar.
                                presenter.toggleSelectAll(true);
                            }

                            @Override
                            public void onConfirm() {
                                presenter.onMenuAction(data.getType());
                            }
                        }).build().show();
                return;
            case 13: // 重命名
                if (checkBanned()) return;
                if (groupType == 2) {
                    EventTracker.trackEvent(context, "superGroup_rename_click");
                }
                // Rename works on exactly one item. With 0 or several selected, the selection is
                // dropped and nothing is renamed.
                if (selectedCount != 1) {
                    presenter.toggleSelectAll(true);
                    return;
                }
                presenter.onMenuAction(data.getType());
                return;

            case 15:  // 复制
                if (checkBanned()) return;
                if (groupType == 3) {
                    EventTracker.trackEventWithParam(context, "myCloud_actionSheet_copyTo", team != null ? team.type + "" : "");
                } else if (groupType == 1){
                    EventTracker.trackEventWithParam(context, "otherGroup_actionSheet_copyTo", team != null ? team.type + "" : "");
                } else {
                    EventTracker.trackEvent(context, "superGroup_copy_click");
                }
                presenter.pickTargetFolder(true);
                return;

            default:
                break;
        }
        presenter.onMenuAction(data.getType());
    }

    /**
     * Callback from BottomMenuController.attach with the member's rights. readOnly becomes true
     * only when both create and upload are refused; a null access gives false. The adapter flag is
     * set to true only when every listed right from share to favorite is refused; otherwise it is
     * set to false.
     */
    private void updateMemberAccess(MemberFileAccess access) {
        this.readOnly = access != null && !access.isCreate() && !access.isUpload();
        if (access != null && !access.isShare() && !access.isDownload() && !access.isDelete() && !access.isRename()
            && !access.isMove() && !access.isCopy() && !access.isFavorite()) {
            if (presenter != null) {
                presenter.toggleSelectAll(true);
            }
            if (adapter != null) {
                adapter.setSelectionMode(true);
            }
        } else {
            if (adapter != null) {
                adapter.setSelectionMode(false);
            }
        }
    }

    /**
     * Type 0 hands the click to the host activity's back handling, and type 3 opens the sort menu.
     * Other types are ignored.
     */
    private void onTitleBarClick(int type) {
        if (type == 0) {
            if (hostActivity() != null) {
                hostActivity().onBackPressed();
            }
        } else if (3 == type) {
            openSortMenu();
        }
    }

    /**
     * Marks the cached team as type 21 so that checkMasterUpgrade can switch the page to the
     * super-group style. This only happens when the user is master and super teams are not hidden.
     */
    private void onTeamUpgraded() {
        if (team != null) {
            team.type = 21;
        }
        checkMasterUpgrade();
    }

    /**
     * The popup reports 0 for a new document; any other value creates a folder.
     */
    private void onCreateTypeSelected(int operationType) {
        showCreateDialog(operationType == 0);
    }

    private void enableLoadMore() {
        this.canLoadMore = true;
    }

    /**
     * Queues one upload into the current folder with tree id "1" and parent nodeId. When queuing
     * completes, the transfer toast shows a count of 1. A null or empty path only shows the
     * storage-permission toast.
     */
    private void uploadLocalPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            AppLogger.logInfo("QLog", "onActivityResult: path:" + path);
            UploadInfo uploadInfo = new UploadInfoBuilder().setPath(path)
                                                           .setQuqiId(quqiId + "")
                                                           .setTreeId("1")
                                                           .setParentId(nodeId + "")
                                                           .build();
            UploadBuilder.upload(hostActivity(), uploadInfo, new AddQueueListener() {
                @Override
                public void onCancel(String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    onUploadDone(false, 1);
                }
            });
        } else {
            showToast("打开错误, 请检查是否有SD卡读写权限");
        }
    }

    private void onShareDone(int result) {
        presenter.toggleSelectAll(true);
    }

    /**
     * Index 0 re-reads the view mode and changes the layout without reloading. Index 1 re-reads
     * the sort mode and reloads from page 0. Index 2 opens team settings, using the personal
     * settings screen when team.type is 2. Values are read back from AccountManager, not taken
     * from the dialog.
     */
    private void onSortSelected(int index) {
        switch ( index ) {
            case 0:
                sortType = AccountManager.getInstance().getViewMode();
                presenter.setItemLayout(sortType);
                break;
            case 1:
                sortOrder = AccountManager.getInstance().getSortMode();
                pageIndex = 0;
                presenter.loadList(quqiId, nodeId, sortType, sortOrder);
                break;
            case 2:
                ensureTeam();
                if ( team != null && team.type == 2 ) {
                    IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, PersonalTeamSettingsActivity.class);
                } else {
                    IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, TeamSettingsPage.class);
                }
                break;
        }
    }

    /**
     * Ignored while the password dialog is showing. Otherwise it acts only when status is 1 and
     * onOffShake is one, showing a loading indicator and then the password dialog.
     */
    private void onShakeDetected() {
        if (privateSpaceDialog != null && privateSpaceDialog.isShowing()) {
            return;
        }
        if (privateSpaceInfo != null && privateSpaceInfo.status == 1 && NumberUtils.isValueOne(privateSpaceInfo.onOffShake)) {
            LoadingDialog.show(context, R.raw.loading);
            showPrivateSpacePwd();
        }
    }

    @Override
    public void showFiles(List list, int selectedCount) {

    }

    /**
     * Waits 500 ms after a page is shown before idle scroll events may request the next page, so
     * the list has time to settle.
     */
    private void postEnableLoadMore() {
        binding.recyclerView.postDelayed(this::enableLoadMore, 500);
    }

    /**
     * Listens for shakes only on the root of the personal disk (groupType 3). The ShakeUtils
     * instance is created once and reused. stopShake uses the same condition.
     */
    private void startShake() {
        if (isRootPage && groupType == 3) {
            if (shakeHelper == null) {
                shakeHelper = new ShakeUtils(context, this::onShakeDetected);
            }
            shakeHelper.startListening();
        }
    }

    private void stopShake() {
        if (isRootPage && groupType == 3 && shakeHelper != null) {
            shakeHelper.stopListening();
        }
    }

    /**
     * A null or empty name leaves both dirName and the title unchanged, while isCollect is always
     * stored.
     */
    @Override
    public void showFolderInfo(String name, boolean isCollect) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        if (!TextUtils.isEmpty(name)) {
            dirName = name;
            binding.toolbar.toolbar.setLeftTitle(name);
        }
        this.isCollect = isCollect;
    }

    /**
     * Stores the info, then passes the adapter a flag and a used/max size text (both sizes
     * formatted by FileUtils.formatFileSize). Shake listening starts afterwards.
     */
    @Override
    public void showPrivateSpace(PrivateSpaceInfo data) {
        if (data == null || ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        this.privateSpaceInfo = data;
        boolean canShake = data.status == 1 && !NumberUtils.isValueOne(data.onOffShake);
        adapter.setCurrentDir(canShake, FileUtils.formatFileSize(data.usedSize) + "/" + FileUtils.formatFileSize(data.maxSize));
        prepareEmptyState();

        startShake();
    }

    /**
     * Replaces the adapter's visible rows while keeping the current selection mode. Only a
     * non-empty list hides the empty view; an empty one leaves it as it was.
     */
    @Override
    public void showFolders(List list) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        if ( adapter != null ) {
            adapter.setFilteredData(list, selectionMode);
        }
        if ( binding != null && list != null && !list.isEmpty() ) {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCouponIcon(boolean hasCoupon) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        this.isFloatButtonVisible = hasCoupon;
        if ( binding != null ) {
            binding.dragImage.setVisibility(hasCoupon ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sets the current team, then picks the status bar style. The personal disk and sub-folders
     * follow the windowLightStatusBar resource, while a team root forces a light bar. It then
     * shows the team name in the header and refreshes the transfer badge.
     */
    @Override
    protected void onFirstResume() {
        super.onFirstResume();
        if (isPreventRestore()) {
            return;
        }
        AccountManager.getInstance().setCurrentTeamId(quqiId);
        AppLogger.logInfo("fragment lifecycle onCreateResume");
        if (groupType == 3 || !isRootPage) {
            StatusBarUtils.setLightStatusBar(hostActivity(), getResources().getBoolean(R.bool.windowLightStatusBar));
        } else {
            StatusBarUtils.setLightStatusBar(hostActivity(), true);

            if (team != null && team.isMasterOrAdmin()) {
                // Teams other than the shared one, on the root page, call loadBoardUnreadCount for masters
                // and admins.
                presenter.loadBoardUnreadCount(quqiId);
            }
        }
        StatusBarUtils.setStatusBarColor(hostActivity(), getResources().getColor(com.pingplusplus.android.R.color.transparent));
        if (team != null && team.name != null) {
            if (binding != null) {
                binding.toolbar.iconText.setText(team.name);
            }
        }
        refreshSpaceUsage();
    }

    /**
     * Does nothing while this fragment or its parent is hidden. Otherwise it re-syncs team, status
     * bar, list layout, badges and private space state when the page is shown.
     */
    @Override
    public void onVisibilityChanged(boolean isFromHidden) {
        super.onVisibilityChanged(isFromHidden);
        if (isPreventRestore() || isHidden()) {
            return;
        }
        Fragment parent = getParentFragment();
        if (parent != null && parent.isHidden()) {
            return;
        }
        AppLogger.logInfo("fragment lifecycle onPageResume: isFromHidden=" + isFromHidden + "  name=" + dirName);
        AccountManager.getInstance().setCurrentTeamId(quqiId);
        if (!selectionMode) {
            StatusBarUtils.setLightStatusBar(hostActivity(), !isCollapsed || getResources().getBoolean(R.bool.windowLightStatusBar));
            StatusBarUtils.setStatusBarColor(hostActivity(), getResources().getColor(com.pingplusplus.android.R.color.transparent));
        }

        if (groupType != 3 && isRootPage && team != null && team.isMasterOrAdmin()) {
            presenter.loadBoardUnreadCount(quqiId);
        }
        if (team != null && team.name != null) {
            if (binding != null) {
                binding.toolbar.iconText.setText(team.name);
            }
        }
        // Resets the adapter before sort and state changes are applied below.
        adapter.onReset();

        int newSortType = AccountManager.getInstance().getViewMode();
        int newSortOrder = AccountManager.getInstance().getSortMode();
        // A changed sort order reloads from page 0 with both stored values. For example, 1 stored
        // and 3 here gives a reload. If only the view mode differs (say 0 to 1) and the current
        // mode is not 2, only the layout switches, with no request.
        if ( sortOrder != newSortOrder ) {
            sortOrder = newSortOrder;
            sortType = newSortType;
            pageIndex = 0;
            if (presenter != null) {
                presenter.loadList(quqiId, nodeId, newSortType, newSortOrder);
            }
        } else if (sortType != newSortType && sortType != 2) {
            sortType = newSortType;
            if (presenter != null) {
                presenter.setItemLayout(newSortType);
            }
        }

        // Ids gathered from event 509 while the page was away have their update counts cleared.
        // Then announcements are checked for ordinary members and states are refreshed with the
        // literal string "null".
        if (presenter != null) {
            if (fileIdCollector != null) {
                presenter.clearUpdateCounts(quqiId, fileIdCollector.getFileIds());
            }
            if (team != null && !team.isMasterOrAdmin()) {
                presenter.checkAnnouncement(quqiId);
            }
            presenter.refreshStates(quqiId, "null");
        }

        checkMasterUpgrade();

        refreshSpaceUsage();

        // Private space info is re-fetched only on the personal root page, and only for a positive
        // team id.
        if (isRootPage && groupType == 3) {
            if (presenter != null && quqiId > 0) {
                presenter.loadPrivateSpaceInfo(quqiId);
            }
        }
    }

    @Override
    public void onUserVisibilityChanged(boolean isVisibleToUser) {
        super.onUserVisibilityChanged(isVisibleToUser);
        AppLogger.logInfo("fragment lifecycle onParentHiddenChange = " + isVisibleToUser);
        if (!isVisibleToUser) {
            onVisibilityChanged(true);
        } else {
            stopShake();
        }
    }

    /**
     * Queues a batch download of the given files after dropping the selection. A null or empty
     * list queues nothing. On completion the toast count is read before the list is cleared, so it
     * shows the real number.
     */
    @Override
    public void showTeams(List files) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        if (groupType == 3) {
            EventTracker.trackEvent(context, "myCloud_actionSheet_donwload");
        } else if (groupType == 1){
            EventTracker.trackEventWithParam(context, "otherGroup_actionSheet_donwload", team != null ? team.type + "" : "");
        }
        presenter.toggleSelectAll(true);
        if (files != null && !files.isEmpty()) {
            DownloadBuilder.batchDownload(hostActivity(), files, new AddQueueListener() {
                @Override
                public void onCancel(String message) {
                    showToast(message);
                }

                @Override
                public void onComplete() {
                    onUploadDone(true, files.size());
                    files.clear();
                }
            });
        }
    }

    public void prepareEmptyState() {
    }

    @Override
    public void onFolderOrDocCreated(long quqiId, long treeId, long nodeId, String nodeName, boolean isDocument) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        // isDocument opens the web preview in edit mode. Otherwise the page moves into the given
        // node as a new file list.
        if (isDocument) {
            // The node name goes through Uri.encode so that spaces or & in it cannot break the
            // query string.
            IntentBuilder.create()
                    .putString("WEB_PAGE_URL", ApiPaths.FILE_PREVIEW_URL + "?quqi_id=" + quqiId + "&tree_id=" + treeId + "&node_id=" + nodeId + "&node_name=" + Uri.encode(nodeName) + "&is_open_edit=1&is_personal=false")
                    .putString("FILE_TYPE", "t-quqi")
                    .startActivityTo(context, InnerWebPageActivity.class);
        } else {
            // The new folder opens through FileListNavigator inside the parent fragment, as when a
            // folder is tapped.
            FileListNavigator.create(quqiId)
                    .setNodeId(nodeId)
                    .setDirName(nodeName)
                    .buildArgs()
                    .open(getParentFragment(), hostActivity());
        }
    }

    /**
     * The dropdown is anchored to the toolbar's fifthIcon.
     */
    public void openSortMenu() {
        showSortMenu(binding.toolbar.fifthIcon);
    }

    /**
     * Returns early for banned teams or a missing activity. The popup is attached to the window's
     * decor view and describes the current folder through DirectoryInfo.
     */
    public void showAddPopup() {
        if (checkBanned()) return;
        if (hostActivity() == null) {
            return;
        }
        if (groupType == 2) {
            EventTracker.trackEvent(context, "superGroup_addBtn_click");
        }
        new CreatePopupWindow.CreatePopupWindowBuilder(context)
                .setModel(new DirectoryInfo(quqiId, nodeId, dirName, true))
                .setListener(operationType -> onCreateTypeSelected(operationType))
                .show(hostActivity().getWindow().getDecorView());
    }

    /**
     * The URI comes from SessionState.pendingUri and is resolved to a file path off the calling
     * flow before uploadLocalPath runs. A null URI only shows the permission toast.
     */
    public void pickImageUpload() {
        Uri imageUri = SessionState.getInstance().pendingUri;
        if (imageUri != null) {
            FileUtils.getPathFromUriAsync(context, imageUri, path -> uploadLocalPath(path));
        } else {
            showToast("打开错误, 请检查是否有SD卡读写权限");
        }
    }

    /**
     * Names are limited to 50 characters. An empty name keeps the dialog open with a toast. A
     * valid one closes it and passes the current sort type and order to createFolderOrDoc.
     */
    public void showCreateDialog(boolean isCreateDocument) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        new NewInputDialog.Builder(context)
                .setTitle(isCreateDocument ? "新建文档" : "新建文件夹")
                .setHint(isCreateDocument ? "新建曲奇文档" : "新建文件夹")
                .setText(isCreateDocument ? "新建曲奇文档" : "新建文件夹")
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String inputText) {
                        if ( TextUtils.isEmpty(inputText) ) {
                            showToast(isCreateDocument ? "文档名不能为空!" : "文件夹名不能为空!");
                            return;
                        }
                        dialog.dismiss();
                        presenter.createFolderOrDoc(quqiId, nodeId, inputText, isCreateDocument, sortType, sortOrder);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .create();
    }

    /**
     * Shows the loading overlay and, for a valid team and node, requests the first page. On the
     * root page it also loads team info, and loads base info only while fourthIcon is visible;
     * initViews hides fourthIcon on the personal disk and in sub-folders. Coupons are checked on
     * the root unless team.type is 2.
     */
    public void loadData() {
        if (isPreventRestore()) {
            return;
        }
        binding.toolbar.secondText.setText("群组ID: " + quqiId);
        showOverlay(binding.getRoot());
        if (quqiId > 0 && nodeId >= 0) {
            if ( !TextUtils.isEmpty(dirName) ) {
                binding.toolbar.toolbar.setLeftTitle(dirName);
                binding.toolbar.iconText.setText(dirName);
            }
            presenter.reloadList(quqiId, nodeId, sortOrder);

            if (isRootPage) {
                presenter.loadTeamInfo(quqiId);
                if (binding.toolbar.fourthIcon.getVisibility() == View.VISIBLE) {
                    presenter.loadTeamBaseInfo(quqiId);
                }

                // The board entry (thirdText) is shown for masters and admins of ordinary groups
                // and hidden in super groups. Other cases keep the layout's setting.
                if (groupType == 1 && team != null && team.isMasterOrAdmin()) {
                    binding.toolbar.thirdText.setVisibility(View.VISIBLE);
                } else if ( groupType == 2 ) {
                    binding.toolbar.thirdText.setVisibility(View.GONE);
                }

                if (groupType == 3) {
                    presenter.loadPrivateSpaceInfo(quqiId);
                }
            }
            if (team != null) {
                if (!team.isMasterOrAdmin()) {
                    presenter.checkAnnouncement(quqiId);
                } else {
                    binding.toolbar.sixthIcon.setVisibility(View.VISIBLE);
                }

                if (isRootPage && team.type != 2) {
                    presenter.checkTeamCoupons(quqiId);
                }
            }
        }
    }

    /**
     * Only ordinary members have sixthIcon toggled here. Masters and admins keep the visible state
     * set in loadData.
     */
    @Override
    public void setEmptyView(boolean visible) {
        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }
        if ( team != null && !team.isMasterOrAdmin() ) {
            binding.toolbar.sixthIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rolls back the page index so the next load-more asks for the same page: a failed page 3
     * drops to 2, and the next scroll asks for 3 again. Index 0 stays 0. It then stops the
     * spinner, shows the message and re-enables load-more.
     */
    @Override
    public void showError(String msg) {

        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }

        if ( pageIndex > 0 ) {
            pageIndex--;
        }

        hideLoadingOverlay();
        if (binding != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
        showToast(msg);
        allowLoadMore(true);
    }

    /**
     * EncryptedSpaceEntry loads the space state. Only a non-null token opens
     * EncryptedSpaceActivity, passing the token's root node id and request token; cancel does
     * nothing.
     */
    public void openPrivateSpace() {

        if (groupType == 2) {
            EventTracker.trackEvent(context, "superGroup_encrytedSpace_click");
        }

        EncryptedSpaceEntry.create(context, quqiId)
                .setCallback(new PasswordSetListener() {
                    @Override
                    public void onPasswordSet(PrivateSpaceToken token) {
                        if ( token == null ) {
                            return;
                        }
                        IntentBuilder.create()
                                .putLong("QUQI_ID", quqiId)
                                .putLong("NODE_ID", token.getRootNodeId())
                                .putString("REQUEST_TOKEN", token.getToken())
                                .putString("DIR_NAME", "保密空间")
                                .startActivityTo(context, EncryptedSpaceActivity.class);
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .load();
    }

    /**
     * Treats a null list as empty. It re-reads the view mode, toggles the empty view, and
     * re-enables load-more after 500 ms. The list goes to the adapter with the notify flag, and
     * the HomePage bottom bar is hidden while in selection mode.
     */
    @Override
    public void showFileList(List list) {
        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }
        AppLogger.logInfo("getListSuccess: isCollapse = " + isCollapsed);
        sortType = AccountManager.getInstance().getViewMode();
        hideLoadingOverlay();
        if ( list == null ) {
            list = new ArrayList();
        }
        if ( binding != null ) {
            binding.swipeRefresh.setRefreshing(false);
            if ( !list.isEmpty() ) {
                binding.emptyView.setVisibility(View.GONE);
            } else {
                prepareEmptyState();
                binding.emptyView.setVisibility(View.VISIBLE);
            }
        }
        postEnableLoadMore();
        adapter.setData(list, sortType, isNotifyOpen());

        if (hostActivity() instanceof HomePage) {
            ((HomePage) hostActivity()).setBottomBarVisible(!selectionMode);
        }
    }


    /**
     * Order matters here: the team and groupType must be known before the adapter is built (it
     * takes groupType), and the presenter must exist before any listener below can fire.
     */
    public void initViews() {

        if (isPreventRestore()) {
            return;
        }

        // page info
        isRootPage = nodeId == 0;
        ensureTeam();
        if (team != null) {
            // For example, a team of type 21 gives 2. Any other type gives 3 when its id matches
            // the shared team's quqiId, and 1 otherwise.
            if (team.type == 21) {
                groupType = 2;
            } else {
                Team shared = AccountManager.getInstance().getSharedTeam();
                groupType = (shared != null && quqiId == shared.quqiId) ? 3 : 1;
            }

            binding.toolbar.fourthText.setText(team.memberCount + "个成员");
            // Team status 2 shows the frozen icon in the header title.
            updateTeamStatusIcon(team.status == 2, false);
        }

        // update view mode
        sortType = AccountManager.getInstance().getViewMode();
        sortOrder = AccountManager.getInstance().getSortMode();

        presenter = new FileListPresenterProxy(this);

        // list init
        adapter = new FileListAdapter(context, isRootPage, groupType);
        binding.recyclerView.setAdapter(adapter);
        // Taps and checks report view positions; onItemSelect maps them to data positions itself.
        adapter.setListener((position, action, isSelect) -> onItemSelect(position, action, isSelect));

        // multiply selection
        binding.batchBar.setOnButtonsClick(new OnButtonsClickListener() {

            @Override
            public void onLeftClick() {
                // Left button drops the selection. The right button calls toggleSelectAll(false),
                // and its label switches between select all and select none in updateSelectionUi.
                presenter.toggleSelectAll(true);
            }

            @Override
            public void onCenterClick() {
            }

            @Override
            public void onRightClick() {
                presenter.toggleSelectAll(false);
            }
        });

        binding.headerImage.setOnClickListener(this);
        binding.toolbar.thirdText.setOnClickListener(this);
        binding.toolbar.firstIcon.setOnClickListener(this);

        // Inside FileListContainerActivity the floating operation image sits at the bottom with no
        // extra margin.
        if (hostActivity() instanceof FileListContainerActivity) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.operationLayout.operationImage.getLayoutParams();
            lp.bottomMargin = 0;
            binding.operationLayout.operationImage.setLayoutParams(lp);
        }

        // header
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(context);
        // On Android 10 and below, the toolbar and batch bar are pushed down by the status bar
        // height. The exception is the first page of a container activity (empty back stack),
        // where the batch bar stays at the top and the toolbar keeps its margin. Grayscale for the
        // personal root is applied only on these versions.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            CollapsingToolbarLayout.LayoutParams toolbarParams = (CollapsingToolbarLayout.LayoutParams) binding.toolbar.toolbar.getLayoutParams();
            CoordinatorLayout.LayoutParams batchBarParams = (CoordinatorLayout.LayoutParams) binding.batchBar.getLayoutParams();
            if (hostActivity() instanceof FileListContainerActivity && getParentFragmentManager().getBackStackEntryCount() == 0) {
                batchBarParams.topMargin = 0;
            } else {
                toolbarParams.topMargin = statusBarHeight;
                batchBarParams.topMargin = statusBarHeight;
            }
            if (groupType == 3 && isRootPage && GrayModeManager.getInstance().isGrayEnabled("mainTabPersonal")) {
                ViewUtils.setGrayscale(binding.getRoot());
            }
            binding.toolbar.toolbar.setLayoutParams(toolbarParams);
            binding.batchBar.setLayoutParams(batchBarParams);
        }

        // The content layout's params are cast to AppBarLayout.LayoutParams, a subclass of
        // LinearLayout.LayoutParams. Only their height is changed below.
        LinearLayout.LayoutParams contentParams = (AppBarLayout.LayoutParams) binding.toolbar.contentLayout.getLayoutParams();
        if (groupType == 3) {
            binding.toolbar.fourthIcon.setVisibility(View.GONE);
            // On the personal disk the board entry opens the transfer list (onClick).
            binding.toolbar.thirdText.setText("传输列表");
            if (isRootPage) {
                binding.toolbar.toolbar.setLeftIconVisible(View.GONE);
                binding.toolbar.toolbar.setLeftTitleVisible(View.GONE);
                binding.toolbar.firstText.setVisibility(View.VISIBLE);
                binding.toolbar.firstIcon.setImageResource(R.drawable.toolbar_back_icon);
            } else {
                binding.toolbar.toolbar.setLeftIconVisible(View.VISIBLE);
                binding.toolbar.toolbar.setLeftTitleVisible(View.VISIBLE);
                binding.toolbar.firstText.setVisibility(View.GONE);
                binding.toolbar.firstIcon.setVisibility(View.INVISIBLE);
            }

        } else {
            binding.toolbar.firstIcon.setImageResource(R.drawable.file_list_close_dark);
            binding.toolbar.secondIcon.setImageResource(groupType == 2 ? R.drawable.team_header_banner_super : R.drawable.team_header_banner);
            if (isRootPage) {
                // The banner keeps a 375:285 ratio but is capped at half the screen height. For
                // example, 1080 px wide gives 1080*285/375 = 820, and a 1600 px tall screen caps
                // it at 800.
                int height = StatusBarUtils.getScreenHeight(context);
                int imageH = StatusBarUtils.getScreenWidth(context) * 285 / 375;
                if (imageH > height / 2) {
                    imageH = height / 2;
                }
                ConstraintLayout.LayoutParams secondIconParams = (ConstraintLayout.LayoutParams) binding.toolbar.secondIcon.getLayoutParams();
                secondIconParams.height = imageH;
                binding.toolbar.secondIcon.setLayoutParams(secondIconParams);
                contentParams.height = imageH;
                binding.toolbar.contentLayout.setLayoutParams(contentParams);
                binding.toolbar.firstIcon.setVisibility(View.VISIBLE);
            } else {
                binding.toolbar.fourthIcon.setVisibility(View.GONE);
                binding.toolbar.firstIcon.setVisibility(View.INVISIBLE);
            }
        }

        // Empty hook here; it runs after the header is laid out and before the list listeners are
        // attached.
        setupExtras();

        // list listen
        binding.swipeRefresh.setOnRefreshListener(this::onPullRefresh);
        // onItemSelect starts a drag from the checked position. Each drag then reports a view
        // range that onDragSelect maps to data positions.
        dragSelectListener = new DragSelectTouchListener();
        binding.recyclerView.addOnItemTouchListener(dragSelectListener);
        dragSelectListener.setDragSelectListener(this::onDragSelect);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && !selectionMode && adapter.getItemCount() > 0) {
                        // Load-more fires only when the list settles with its last item fully
                        // visible: for 40 items, that means position 39 or later. canLoadMore is
                        // cleared before the request, so further idle events cannot ask for the
                        // same page twice. It is set again by postEnableLoadMore (500 ms after a
                        // list arrives) or by allowLoadMore.
                        if (layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                            // The footer row shows the loading text while the next page is
                            // requested.
                            adapter.updateTitle(getString(com.alranix.drivepro.R.string.loading));

                            // load more
                            canLoadMore = false;
                            pageIndex++;
                            presenter.loadFileList(quqiId, nodeId, sortType, sortOrder, pageIndex);
                        }
                    }
                    // When scrolling stops, dragImage slides back in; while dragging, it slides
                    // out.
                    scrollHelper = ViewPairAnimator.getOrCreate(scrollHelper, null, binding.dragImage).slideIn();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollHelper = ViewPairAnimator.getOrCreate(scrollHelper, null, binding.dragImage).slideOut();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // child mode
        boolean isTeenageMode = AppPrefs.getInstance().isTeenageMode();
        // Offsets within 95 dp of the full scroll range count as collapsed in onAppBarOffset.
        int dis = DensityUtils.dpToPx(context, 95.0F);
        binding.toolbar.appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> onAppBarOffset(dis, isTeenageMode, appBarLayout, verticalOffset));

        binding.toolbar.searchBar.searchView.setOnClickListener(this);
        binding.toolbar.fourthText.setOnClickListener(this);
        binding.toolbar.secondText.setOnClickListener(this);
        binding.toolbar.sixthIcon.setOnClickListener(this);
        binding.toolbar.secondIcon.setOnClickListener(this);
        binding.dragImage.setOnClickListener(this);

        // The bottom menu is attached to the operation layout for this team. Menu clicks go to
        // onToolbarAction and member rights to updateMemberAccess.
        selectionBar = BottomMenuController.create()
                                           .setActionListener((data) -> onToolbarAction(data))
                                           .attach(context, binding.operationLayout.operationLayout, 1, quqiId, (access) -> updateMemberAccess(access));

        // child mode
        if (isTeenageMode) {
            // Teenage mode hides the header image, close icon and transfer badge, and shows
            // thirdIcon, which opens TeenageModeManagement from onClick.
            binding.toolbar.firstText.setText("儿童/青少年模式");
            binding.headerImage.setVisibility(View.GONE);
            binding.toolbar.firstIcon.setVisibility(View.GONE);
            binding.toolbar.fifthText.setVisibility(View.GONE);
            binding.toolbar.fifthIcon.setVisibility(View.GONE);
            binding.toolbar.thirdIcon.setVisibility(View.VISIBLE);
            binding.toolbar.thirdIcon.setOnClickListener(this);
        }
    }

    public void setupExtras() {
    }

    /**
     * Switches toolbar icons and colours between the collapsed and expanded looks. With a 600 px
     * scroll range and dis of 285 px (95 dp at density 3), offsets of 315 px or more count as
     * collapsed. View mode 2 ignores all offsets.
     */
    private void onAppBarOffset(int dis, boolean isTeenageMode, AppBarLayout appBarLayout, int verticalOffset) {

        if ( sortType == 2 ) {
            return;
        }

        verticalOffset = Math.abs(verticalOffset);
        if (verticalOffset >= appBarLayout.getTotalScrollRange() - dis) {

            // collapsed toolbar
            isCollapsed = true;
            // On the personal root the title stays hidden even when collapsed, because that header
            // shows firstText instead.
            int visible = (groupType == 3 && nodeId == 0) ? View.GONE : View.VISIBLE;
            binding.toolbar.toolbar.setLeftTitleVisible(visible);
            if ( !isTeenageMode ) {
                binding.toolbar.toolbar.setRightIcon(R.drawable.file_list_more_dark);
            }
            binding.toolbar.toolbar.getLeftIcon().setImageResource(R.drawable.file_list_back_dark);
            if ( groupType != 3 ) {
                binding.toolbar.firstIcon.setImageResource(R.drawable.file_list_close_dark);
                binding.toolbar.thirdText.setTextColor(getResources().getColor(R.color.blackToWhite));
            }
            // The status bar style is left alone while the batch bar is showing.
            if ( binding == null || binding.batchBar.getVisibility() != View.VISIBLE ) {
                StatusBarUtils.setLightStatusBar(hostActivity(), getResources().getBoolean(R.bool.windowLightStatusBar));
            }
        } else {

            // expanded toolbar
            isCollapsed = false;
            binding.toolbar.toolbar.setLeftTitleVisible(View.GONE);
            if ( !isTeenageMode ) {
                binding.toolbar.toolbar.setRightIcon(R.drawable.file_list_more_light);
            }
            binding.toolbar.toolbar.getLeftIcon().setImageResource(R.drawable.file_list_back_light);
            if ( groupType != 3 ) {
                binding.toolbar.firstIcon.setImageResource(R.drawable.file_list_close_light);
                binding.toolbar.thirdText.setTextColor(getResources().getColor(com.alranix.drivepro.R.color.black));
            }
            if ( binding == null || binding.batchBar.getVisibility() != View.VISIBLE ) {
                StatusBarUtils.setLightStatusBar(hostActivity(), true);
            }
        }
    }

    /**
     * Looks the team up only while it is null. A miss stays null and is retried on the next call.
     */
    public void ensureTeam() {
        if ( team == null ) {
            team = AccountManager.getInstance().findTeam(quqiId);
        }
    }

    /**
     * A check (isCheck) starts a drag and toggles the item. Otherwise, private space rows (121,
     * 122, 123) open the password dialog or the space, rows 100 and 101 only toggle on action
     * 10002, and action 10002 or selection mode toggles. Any other tap opens the item. Rows with a
     * negative data position are skipped.
     */
    private void onItemSelect(int position, int action, boolean isCheck) {
        if (isCheck) {
            dragSelectListener.startDrag(position);
            int dataPosition = adapter.toDataPosition(position);
            if ( dataPosition < 0 ) {
                return;
            }
            presenter.toggleItemAt(dataPosition, sortType);
            return;
        }

        // getItems is indexed by view position, so the private space rows are checked before any
        // mapping to data positions.
        FileData data = (FileData) adapter.getItems().get(position);
        if ( data.itemType == 121 || data.itemType == 122) {
            // private space lock
            if ( !selectionMode && (privateSpaceDialog == null || !privateSpaceDialog.isShowing()) ) {
                EventTracker.trackEvent(context, "myCloud__privateSpace_click");
                showPrivateSpacePwd();
            }
            return;
        } else if ( data.itemType == 123 ) {
            // private space
            if ( selectionMode ) {
                return;
            }
            openPrivateSpace();
            return;
        }
        int dataPosition = adapter.toDataPosition(position);
        if ( dataPosition < 0 ) {
            return;
        }

        if ( data.itemType == 100 || data.itemType == 101 ) {
            if ( action == 10002 ) {
                presenter.toggleItemAt(dataPosition, sortType);
            }
            return;
        }
        if (action == 10002 || selectionMode) {
            presenter.toggleItemAt(dataPosition, sortType);
            return;
        }

        // Folders open as a new page. Images, videos and audio open with media type 0, 1 and 2 and
        // the presenter's file list, so the viewer can move between files. Everything else goes
        // through DocOpenRequest.
        if ( data.isDir() ) {
            FileListNavigator.create(data.quqiId)
                    .setNodeId(data.nodeId)
                    .setDirName(data.name)
                    .buildArgs()
                    .open(getParentFragment(), hostActivity());
        } else if ( data.isImg ) {
            OpenMediaUtil.create(hostActivity()).setMediaType(0).openFilesWithPicker(data.quqiId, data.nodeId, presenter.getFiles());
        } else if ( data.isVideo ) {
            OpenMediaUtil.create(hostActivity()).setMediaType(1).openFilesWithPicker(data.quqiId, data.nodeId, presenter.getFiles());
        } else if ( FileTypeSets.isAudioType(data.fileType) ) {
            OpenMediaUtil.create(hostActivity()).setMediaType(2).openFilesWithPicker(data.quqiId, data.nodeId, presenter.getFiles());
        } else {
            DocOpenRequest.create(hostActivity())
                          .setInSpace(data.isDir())
                          .setTeamId(data.quqiId)
                          .setNodeId(data.nodeId)
                          .setFileId(data.parentId)
                          .setFileType(data.fileType)
                          .setDirName(data.name)
                          .setFileSuffix(data.getExt())
                          .setPersonal(false)
                          .open();
        }
    }

    /**
     * Pull-to-refresh resets the footer title and page index, then reloads the whole list with the
     * current sort.
     */
    private void onPullRefresh() {

        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        if (groupType == 3) {
            EventTracker.trackEvent(context, isRootPage ? "personal_rootPage_dropdownRefresh" : "personal_nonRootPage_dropdownRefresh");
        }
        adapter.resetTitle();
        pageIndex = 0;
        presenter.loadList(quqiId, nodeId, sortType, sortOrder);
    }

    /**
     * Both ends of the dragged range are converted from view to data positions before the
     * presenter toggles them.
     */
    private void onDragSelect(int start, int end, boolean isSelected) {
        presenter.toggleItemRange(adapter.toDataPosition(start), adapter.toDataPosition(end), isSelected, sortType);
    }

    /**
     * selectionMode is true whenever the count is above 0. Pull-to-refresh is disabled during
     * selection so a refresh cannot run while items are picked.
     */
    @Override
    public void showSelectionState(List list, int selectedCount, boolean isAllSelected) {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        selectionMode = selectedCount > 0;

        updateSelectionUi(selectedCount, isAllSelected);
        adapter.setFilteredData(list, selectionMode);

        if ( binding == null ) {
            return;
        }
        binding.swipeRefresh.setEnabled(!selectionMode);
        if ( list == null || list.isEmpty() ) {
            prepareEmptyState();
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Entering selection hides the header and float images and shows the batch bar with the count;
     * the right label shows select none once everything is picked. Leaving selection restores the
     * images only when sortType is not 2, and restores the float image only if a coupon was shown.
     */
    public void updateSelectionUi(int count, boolean isAllSelected) {
        selectedCount = count;
        if (selectionMode) {
            binding.headerImage.setVisibility(View.GONE);
            binding.dragImage.setVisibility(View.INVISIBLE);
            binding.batchBar.show();
            binding.batchBar.setCenterText(getString(R.string.selected_count, count));
            binding.batchBar.setRightText(isAllSelected ? R.string.select_none : R.string.select_all);
            selectionBar.setShowing(true);
            // only a single selection can use actions 7 and 13
            selectionBar.setItemsEnabled(count == 1, 7, 13);
        } else {
            if (sortType != 2) {
                if (isFloatButtonVisible) {
                    binding.dragImage.setVisibility(View.VISIBLE);
                }
                binding.headerImage.setVisibility(View.VISIBLE);
            }
            binding.batchBar.hide(isCollapsed);
            if (selectionBar != null) {
                selectionBar.setShowing(false);
            }
        }
        if (hostActivity() instanceof HomePage) {
            ((HomePage) hostActivity()).setBottomBarVisible(!selectionMode);
        }
    }

    /**
     * Replaces only the end drawable and keeps start, top and bottom. The frozen icon wins over
     * the locked icon, and when neither flag is set the end drawable is cleared.
     */
    private void updateTeamStatusIcon(boolean isTeamFrozen, boolean isPrivateSpaceLocked) {
        if ( binding == null || ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        Drawable[] ds = binding.toolbar.iconText.getCompoundDrawablesRelative();
        binding.toolbar.iconText.setDrawables(
                ds[0],
                ds[1],
                isTeamFrozen ? getResources().getDrawable(R.drawable.team_frozen_icon) : (isPrivateSpaceLocked ? getResources().getDrawable(R.drawable.private_space_locked_icon) : null),
                ds[3]);
    }

    /**
     * Shake detection is paused while the dialog is open, so another shake cannot open a second
     * one. Cancel resumes it; confirm leaves it paused.
     */
    public void showPrivateSpacePwd() {
        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        if ( shakeHelper != null ) {
            shakeHelper.setPaused(true);
        }
        privateSpaceDialog = new PrivateSpacePwdDialog.PrivateSpacePwdDialogBuilder(context)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean cancelOnTouchOutSide) {
                        if ( shakeHelper != null ) {
                            shakeHelper.setPaused(false);
                        }
                    }

                    @Override
                    public void onConfirm() {
                    }
                })
                .setContainer((ViewGroup) hostActivity().getWindow().getDecorView())
                .build();
        privateSpaceDialog.show();
    }

    /**
     * Unlike showFileList, this re-enables load-more at once. hasMore is passed to the footer
     * title.
     */
    @Override
    public void allowLoadMore(boolean hasMore) {

        if (ActivityUtils.isActivityDestroyed(hostActivity())) {
            return;
        }
        canLoadMore = true;
        adapter.setShowDefaultTitle(hasMore);
    }

    /**
     * The board badge is shown only on a team root (not the personal disk) for masters and admins,
     * only while firstIcon is visible, and only for a count above 0.
     */
    @Override
    public void showUnreadCount(int progress) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        if (groupType != 3 && isRootPage && binding != null && team != null && team.isMasterOrAdmin()) {
            if (binding != null && binding.toolbar.firstIcon.getVisibility() == View.VISIBLE) {
                binding.toolbar.badge.setVisibility(progress > 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Dispatches clicks by view id. Any id not listed, including the searchBar and titleText cases
     * beyond analytics, has no other effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.m_view_1:
                openSortMenu();
                break;
            case R.id.header_image:
                EventTracker.trackEvent(context, "groupCoupon_floatingWindow_click");
                // Coupon claim: success with a null item only logs analytics. Code 1081 shows a
                // dialog, falling back to a default message when errorMsg is null or empty. Code
                // 1082 logs analytics and then, like every other code, shows an error toast.
                new CouponListPopup.TeamCouponLoader(context)
                                   .setTeamId(quqiId)
                                   .setCallback(new CouponCallback() {
                                        @Override
                                        public void onSuccess(Coupon item) {

                                            EventTracker.trackEvent(context, "groupCoupon_popWindow_receiveSuccess");

                                            if ( item == null ) {
                                                return;
                                            }
                                            new NewCommonDialog.Builder(context)
                                                    .setTitle("领取成功")
                                                    .setMessage("优惠券已发放至您的钱包，快去使用吧")
                                                    .setCancelText("暂不使用")
                                                    .setConfirmText("立即使用")
                                                    .setCallback(new ConfirmCallback() {
                                                        @Override
                                                        public void onCancel(boolean cancelOnTouchOutSide) {
                                                            EventTracker.trackEvent(context, "groupCoupon_receiveSuccessWindow_useLater");
                                                        }

                                                        @Override
                                                        public void onConfirm() {

                                                            EventTracker.trackEvent(context, "groupCoupon_receiveSuccessWindow_useNow");

                                                            WebPageLauncher.openCouponPage(
                                                                    context,
                                                                    item.getId(),
                                                                    item.getPassportCouponId(),
                                                                    true);
                                                        }
                                                    }).build().show();
                                        }

                                       @Override
                                       public void onError(int code, String errorMsg) {
                                           if ( code == 1081 ) {
                                               EventTracker.trackEvent(context, "groupCoupon_popWindow_shortage");

                                               String msg = errorMsg;
                                               if ( msg == null || msg.isEmpty() ) {
                                                   msg = "网络异常，请稍后重试";
                                               }
                                               new NewCommonDialog.Builder(context)
                                                       .setTitle("温馨提示")
                                                       .setMessage(msg)
                                                       .setCancelText("")
                                                       .setConfirmText("我知道了")
                                                       .build().show();
                                           } else {
                                               if ( code == 1082 ) {
                                                   EventTracker.trackEvent(context, "groupCoupon_noChance_toast");
                                               }
                                               showErrorToast(errorMsg);
                                           }
                                       }
                                   }).load();
                break;
            case R.id.actionText:
                // On the personal disk this entry opens the transfer list. Otherwise masters and
                // admins get the native board page and other members get the web board, with
                // nothing happening while the team is unknown.
                if ( groupType == 3) {
                    IntentBuilder.create()
                            .startActivityTo(context, TransferListActivity.class);
                    break;
                }
                if ( team == null ) {
                    break;
                }
                if ( team.isMasterOrAdmin() ) {
                    EventTracker.trackEvent(context, "groupManager_msgBoard_click");
                    IntentBuilder.create()
                            .putLong("QUQI_ID", quqiId)
                            .startActivityTo(context, MessageBoardPage.class);
                } else {
                    EventTracker.trackEvent(context, "groupMember_msgBoard_click");
                    // TreeMap keeps the query keys in sorted order when the URL is built.
                    TreeMap<String, Object> param = new TreeMap<>();
                    param.put("quqi_id", quqiId);
                    IntentBuilder.create()
                            .putString("WEB_PAGE_URL", ApiPaths.buildPageUrl(ApiPaths.MESSAGE_BOARD_PAGE) + "?" + UrlParamUtils.buildQueryString(param))
                            .startActivityTo(context, InnerWebPageActivity.class);
                }
                break;

            case R.id.firstIcon_2: // add
                // In read-only mode the add popup is replaced by a toast.
                if (readOnly) {
                    showToastRes(R.string.operation_success);
                    break;
                }
                showAddPopup();
                break;
            case R.id.searchView:
                if (groupType == 3) {
                    EventTracker.trackEvent(context, "myCloud_searchFiles_click");
                } else if (groupType == 2) {
                    EventTracker.trackEvent(context, "superGroup_search");
                }
                IntentBuilder.create()
                        .putInt("fileMode", 1)
                        .putLong("QUQI_ID", quqiId)
                        .putLong("NODE_ID", nodeId)
                        .startActivityTo(context, FileSearchPage.class);
                break;
            case R.id.secondText:
                EventTracker.trackEvent(context, "groupPg_copyId");
                // Copies the team id as text to the clipboard.
                ClipboardCopier.create(context, quqiId + "").copyToClipboard();
                break;
            case R.id.secondIcon_2:
                EventTracker.trackEvent(context, "groupPg_upGradeBtn_click");
                new UpgradeTeamDialog.UpgradeTeamDialogBuilder(context)
                        .setTeamId(quqiId)
                        .setCallback(this::onTeamUpgraded)
                        .show();

                break;
            case R.id.rightIcon:

                // For a banned team the whole click returns here, before analytics and navigation.
                if (checkBanned()) return;

                // notify message
                EventTracker.trackEvent(context, team != null && team.isMasterOrAdmin() ? "groupPg_notifyMaster_click" : "groupPg_notifyMember_click");
                if (team == null) {
                    break;
                }

                TreeMap<String, Object> param = new TreeMap<>();
                param.put("quqi_id", quqiId);
                param.put("is_admin", team.isMasterOrAdmin() ? 1 : 0);
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.buildPageUrl(ApiPaths.NOTIFY_PAGE) + "?" + UrlParamUtils.buildQueryString(param))
                        .startActivityTo(context, InnerWebPageActivity.class);
                break;

            case R.id.thirdIcon:

                // child mode
                IntentBuilder.create()
                        .startActivityTo(context, TeenageModeManagement.class);
                break;
            case R.id.titleText:
                EventTracker.trackEvent(context, "groupPg_member_click");
                break;
            default:
                break;
        }
    }

    /**
     * The dialog reports its choice through onSortSelected.
     */
    public void showSortMenu(View anchor) {
        EventTracker.trackEvent(context, "groupPg_SequenceBtn_click");
        new SortDialog.Builder(context)
                .setChecked(true)
                .setOnSortSelected(this::onSortSelected)
                .build()
                .showAsDropDown(anchor, 0, 0);
    }

    /**
     * Without a bundle the ids stay at their defaults (0, 0, null), so loadData sends no list
     * request.
     */
    public void initArguments() {
        if (isPreventRestore()) {
            return;
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            quqiId = bundle.getLong("QUQI_ID");
            nodeId = bundle.getLong("NODE_ID");
            dirName = bundle.getString("DIR_NAME");
        }
        binding.toolbar.toolbar.setToolbarClickListener(this::onTitleBarClick);

        // 12 columns let one grid serve both looks. View types 1 and 122 take 4 columns (three per
        // row), and every other type takes all 12 (one per row).
        layoutManager = new GridLayoutManager(context, 12);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int viewType = adapter.getItemViewType(position);

                int spanSize;
                switch (viewType) {
                    case 1:
                    case 122:
                        spanSize = 4;
                        break;
                    default:
                        spanSize = 12;
                        break;
                }
                return spanSize;
            }
        });
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Null team means notifications are treated as off.
     */
    public boolean isNotifyOpen() {
        return team != null && team.isNodeNotifyOpen;
    }

    /**
     * Used for both uploads and downloads. num is the count shown in the toast, and the transfer
     * badge is refreshed afterwards.
     */
    public void onUploadDone(boolean isDownload, int num) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        TransferToast.show(hostActivity(), isDownload, num);
        refreshSpaceUsage();
    }

    /**
     * For a frozen team the frozen dialog replaces the toast.
     */
    @Override
    public void showTeamMessage(long quqiId, String name) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        if ( FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(quqiId)) ) {
            return;
        }

        showToast(name);
    }

    /**
     * Copies status and isFrozen into the cached team, so later checks see them. Status 2 selects
     * the frozen icon, and isFrozen is passed as the second flag, which selects the locked icon.
     */
    @Override
    public void showTeamInfo(TeamBaseInfo teamInfo) {
        if ( teamInfo == null || ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        // update team compound icon
        if ( team != null ) {
            team.status = teamInfo.status;
            team.isFrozen = teamInfo.isFrozen;
        }
        updateTeamStatusIcon(teamInfo.status == 2, teamInfo.isFrozen);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (isPreventRestore()) {
            return;
        }

        AppLogger.logInfo("QLog", "onActivityResult: requestCode = " + requestCode + " -- resultCode = " + resultCode);
        // Codes 1 and 2 come from openFolderPicker (1 for copy, 2 otherwise), 970 from image
        // upload, 111011 from the all-files access screen, and 1111 from the file picker.
        switch (requestCode) {
            case 2: {

                RatingDialog.RatingPrompter.create(hostActivity()).setSource(3).showIfEligible();

                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        // Moves the selected files from this folder to the team and node picked in
                        // the directory picker.
                        presenter.moveFiles(quqiId, nodeId, bundle.getLong("QUQI_ID"), bundle.getLong("NODE_ID"));
                    }
                }

            }
            case 1: {

                RatingDialog.RatingPrompter.create(hostActivity()).setSource(2).showIfEligible();

                presenter.toggleSelectAll(true);
                break;
            }
            case 970: {
                if (resultCode == Activity.RESULT_OK) {
                    pickImageUpload();
                }
                break;
            }
            case 111011: {
                // On Android 11 and later, the picker opens only if all-files access was granted.
                // Older versions do nothing here.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {
                        FilePicker.getInstance().launchPicker();
                    } else {
                        showToast("无读写权限，请重试并允许");
                    }
                }
                break;
            }
            case 1111: {

                if (data == null) {
                    return;
                }

                List<BKFile> files = PickerResultBuilder.getPickedFiles(context, data);
                // These locals shadow the fields, so files go to the folder chosen in the picker,
                // which may differ from this page.
                long quqiId = PickerResultBuilder.getPickedQuqiId(context, data);
                long nodeId = PickerResultBuilder.getPickedNodeId(context, data);
                // Uploads only with a positive team id, a non-negative node and at least one
                // picked file.
                if ( quqiId > 0 && nodeId >= 0 && !files.isEmpty() ) {
                    if (groupType == 3) {
                        EventTracker.trackEvent(context, "myCloud_uploadBtn_click");
                    } else if (groupType == 1){
                        EventTracker.trackEventWithParam(context, "otherGroup_uploadBtn_click", team != null ? team.type + "" : "");
                    } else {
                        EventTracker.trackEvent(context, "superGroup_uploadBtn_click");
                    }
                    RequestController.INSTANCE.setCopyNode(quqiId, nodeId, null);
                    batchUpload(files, quqiId, nodeId);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Builds one UploadInfo per picked file for the given folder, skipping files for which the
     * builder returns null. On completion the toast count is read before the list is cleared.
     */
    public void batchUpload(List<BKFile> files, long quqiId, long nodeId) {
        List<UploadInfo> uploads = new ArrayList<>();
        for (int i = 0; i < files.size(); i++) {
            BKFile f = files.get(i);
            UploadInfo uploadInfo = new UploadInfoBuilder().setPath(f.getPath())
                    .setQuqiId(quqiId + "")
                    .setTreeId("1")
                    .setMimeType(f.getThumbnail())
                    .setParentId(nodeId + "")
                    .build();
            if (uploadInfo != null) {
                uploads.add(uploadInfo);
            }
        }
        UploadBuilder.batchUpload(hostActivity(), uploads, new AddQueueListener() {
            @Override
            public void onCancel(String message) {
                showToast(message);
            }

            @Override
            public void onComplete() {
                onUploadDone(false, uploads.size());
                uploads.clear();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered at the start of onDestroy, before its early return, so
        // every instance unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must exist before initArguments, which sets the layout manager, and before
        // initViews and loadData.
        binding = FileListPageLayoutBinding.inflate(inflater, container, false);

        initArguments();
        initViews();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        if(isPreventRestore()) {
            return;
        }

        // Clears any running slide animation on dragImage and releases the presenter.
        ViewPairAnimator.getOrCreate(scrollHelper, null, binding.dragImage).clearAnimations();
        presenter.destroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        AppLogger.logInfo("fragment lifecycle onHiddenChanged = " + hidden);

        // Hiding the page stops shake listening; startShake runs again from showPrivateSpace.
        if (hidden) {
            stopShake();
        }
    }

    /**
     * Each code carries its own payload type, cast here. 600 reloads team info for this team only,
     * 118 and 119 carry team base info, and 509 collects changed file ids. 501 reports operation
     * errors, 200 to 206 add or change files, and 220001 refreshes the transfer badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        if ( messageEvent == null || ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        switch (messageEvent.code) {
            case 600: {
                if (presenter == null) {
                    return;
                }
                long refreshQuqiId = (Long) messageEvent.payload;
                if (this.quqiId != refreshQuqiId) {
                    return;
                }
                presenter.loadTeamInfo(this.quqiId);
                break;
            }
            case 118:
            case 119: {
                TeamBaseInfo teamInfo = (TeamBaseInfo) messageEvent.payload;
                if (teamInfo != null) {
                    showTeamInfo(teamInfo);
                }
                break;
            }
            case 509: {
                if (fileIdCollector == null) {
                    fileIdCollector = FileIdCollector.create(quqiId, nodeId);
                }
                fileIdCollector.collect((FileLocator) messageEvent.payload);
                break;
            }
            case 501: {
                FileOperateRes res = (FileOperateRes) messageEvent.payload;
                if (res == null) {
                    showToastRes(R.string.file_operation_failed);
                    return;
                }
                // err 0 means success and stays silent; any other value shows res.msg or a default
                // message.
                if (res.err == 0) {
                    return;
                }
                showToastOrFallback(res.msg, getString(R.string.file_operation_failed));
                break;
            }
            case 203:
            case 204: {
                CloudFile[] fileObjs = (CloudFile[]) messageEvent.payload;
                // 203 and 204 carry arrays and 205 and 206 single files. All four are applied to
                // this page's team and node.
                if (presenter != null && fileObjs != null && fileObjs.length > 0) {
                    presenter.applyFileEvents(quqiId, nodeId, fileObjs);
                }
                break;
            }
            case 205:
            case 206: {
                CloudFile fileObj = (CloudFile) messageEvent.payload;
                if (presenter != null && fileObj != null) {
                    presenter.applyFileEvents(quqiId, nodeId, fileObj);
                }
                break;
            }
            case 202: {
                CloudFile fileObj = (CloudFile) messageEvent.payload;
                if (presenter != null && fileObj != null) {
                    // The boolean passed to addFiles is false for a single file (202) and true for
                    // an array (200).
                    presenter.addFiles(quqiId, nodeId, sortType, false, fileObj);
                }
                break;
            }
            case 200: {
                CloudFile[] cloudFiles = (CloudFile[]) messageEvent.payload;
                if (presenter != null && cloudFiles != null && cloudFiles.length > 0) {
                    presenter.addFiles(quqiId, nodeId, sortType, true, cloudFiles);
                }
                break;
            }
            case 220001: {
                refreshSpaceUsage();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (isPreventRestore() || isHidden()) {
            return;
        }

        AppLogger.logInfo("FileListPage lifeRecycle : onStart: ----------" + dirName);
    }

    @Override
    public void onStop() {
        super.onStop();
        AppLogger.logInfo("------- onStop: -------");
        // Stopping the fragment always stops shake listening.
        stopShake();

    }

    /**
     * On the personal root this shows the number of failed transfers as a badge. It is INVISIBLE
     * rather than GONE at 0 so the layout does not shift.
     */
    public void refreshSpaceUsage() {
        if ( groupType == 3 && isRootPage && binding != null ) {
            binding.toolbar.fifthText.setText(FileSuffixUtils.formatBadgeCount(AppPrefs.getInstance().getTransferFailedTotal()));
            binding.toolbar.fifthText.setVisibility(AppPrefs.getInstance().getTransferFailedTotal() > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Runs only when super teams are not hidden and the user is master of a type 21 team not yet
     * shown as a super group. It switches groupType to 2 once, hides the board entry and restyles
     * the banner and adapter.
     */
    public void checkMasterUpgrade() {
        if (!AppPrefs.getInstance().isSuperTeamHidden()) {
            if (team != null && team.isMaster() && team.type == 21 && groupType != 2) {
                // the team became a super group: switch the page to the super group style
                groupType = 2;
                binding.toolbar.thirdText.setVisibility(View.GONE);
                binding.toolbar.secondIcon.setImageResource(R.drawable.team_header_banner_super);
                adapter.refreshGroupStyle();
            }
        }
    }

    /**
     * The request code is 1 for copy and 2 otherwise; onActivityResult uses it to decide between
     * clearing the selection and moving files.
     */
    @Override
    public void openFolderPicker(boolean isCopy, String nodeIds) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        // selected target directory
        GarveVelLauncher.create()
                           .setConfig(
                                   CloudDirectoryPickerConfig.create(isCopy ? 1 : 2)
                                                             .setSize(quqiId)
                                                             .setRootPath(nodeIds)
                                                             .setFolderId(quqiId))
                           .launchForResult(hostActivity(), isCopy ? 1 : 2);

    }

    @Override
    public boolean handleBackPressed() {
        // While the batch bar is visible, back drops the selection and is consumed; otherwise the
        // base class decides.
        if (binding != null && presenter != null) {
            if (binding.batchBar.getVisibility() == View.VISIBLE) {
                presenter.toggleSelectAll(true);
                return true;
            }
        }
        return super.handleBackPressed();
    }

    /**
     * Analytics are logged even for a null file. A non-null file opens the share popup, whose
     * result drops the selection through onShareDone.
     */
    @Override
    public void showShareMenu(FileData file) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        if (groupType == 2) {
            EventTracker.trackEvent(context, "superGroup_share_click");
        } else if ( groupType == 3 ) {
            EventTracker.trackEvent(context, "myCloud_actionSheet_share");
        } else {
            EventTracker.trackEventWithParam(context, "otherGroup_actionSheet_invite", team != null ? team.type + "" : "");
        }
        if ( file == null ) {
            return;
        }

        FileMenuParams fileBean = new FileMenuParams(file.quqiId, file.nodeId, file.fileType,
                file.getName(), file.getExt(),
                file.size, file.iconUrl);

        SharePopup.SharePopupBuilder builder = new SharePopup.SharePopupBuilder(hostActivity());
        builder.setData(fileBean)
                .setListener(this::onShareDone)
                .show(hostActivity().getWindow().getDecorView());
    }

    /**
     * Returns true and shows the frozen toast when the cached team is banned. A null team never
     * counts as banned.
     */
    public boolean checkBanned() {

        if ( team != null && team.isBanned() ) {
            showToastRes(R.string.team_frozen);
            return true;
        }
        return false;
    }

    /**
     * Only the member count is taken from the detailed team info.
     */
    @Override
    public void showTeamDetail(TeamInfo teamInfo) {
        if ( teamInfo == null ) {
            return;
        }
        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }
        binding.toolbar.fourthText.setText(teamInfo.userCount + "个成员");
    }

    /**
     * The current name is preselected for editing. An empty name keeps the dialog open, and cancel
     * drops the selection.
     */
    @Override
    public void askNewName(String name) {

        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        new NewInputDialog.Builder(context)
                .setTitle("重命名")
                .setText(name)
                .setHint(name)
                .setSelectAllOnFocus(true)
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String inputText) {
                        if (TextUtils.isEmpty(inputText)) {
                            showToast("文件名不能为空!");
                            return;
                        }
                        dialog.dismiss();
                        presenter.renameSelected(inputText);
                    }

                    @Override
                    public void onCancel() {
                        presenter.toggleSelectAll(true);
                    }
                })
                .create();
    }

    @Override
    public void resetSortMode() {
        if ( ActivityUtils.isActivityDestroyed(hostActivity()) ) {
            return;
        }

        // Stores on/off setting 4 as 0 and setting 5 as 3, then reloads from page 0 with sort
        // order 3. The dialog explains the switch and has no cancel button.
        AccountManager.getInstance().setOnOff(4, 0);
        AccountManager.getInstance().setOnOff(5, 3);

        sortOrder = 3;
        presenter.loadList(quqiId, nodeId, sortType, 3);
        pageIndex = 0;
        new NewCommonDialog.Builder(context)
                .setMessage("当前目录文件过多,无法按类型排序,\n已切换至按时间降序")
                .setTitle("")
                .setCancelText("")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean cancelOnTouchOutSide) {
                    }

                    @Override
                    public void onConfirm() {
                    }
                }).build().show();
    }

}
