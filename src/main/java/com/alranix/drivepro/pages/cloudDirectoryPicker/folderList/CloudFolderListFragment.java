/*
 * Shows one level of a cloud folder tree as a list so the user can pick a destination, then runs
 * the operation chosen by the picker config's action code: upload, copy, move, moving out of or
 * copying into the private space, or just reporting the chosen directory. Opening a subfolder
 * pushes a new instance of this fragment onto the back stack with a copied config, so each level
 * keeps its own config, list and adapter, and back returns to the parent. Both buttons pass
 * through checkUpdateSecurity, which can stop the action when the server reports a square post in
 * progress. The confirm button creates a folder, and the other button runs performPrimaryAction.
 * Server calls report through HttpCallback, and some results arrive later as EventBus messages
 * handled by onMessageEvent, which ends the flow through finishWithResult or by finishing the host
 * activity.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker.folderList;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.EventMessage;
import app.event.TimedToken;
import app.env.FrozenGroupDialogs;
import app.env.WebPageLauncher;
import app.session.AccountManager;
import app.session.SessionState;
import app.share2.TransferToast;
import app.util.AppLogger;
import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.CopyDirListFragmentLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.CheckSquareSecurity;
import com.alranix.drivepro.model.CreateDocRes;
import com.alranix.drivepro.model.LogPostData;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.ShareAndSquarePage;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.upload.model.UploadBuilder;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfoBuilder;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.esEntryUtils.EncryptedSpaceEntry;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import analytics.EventTracker;

import directory.DirectoryInfo;
import listener.PasswordSetListener;
import event.FileEvent;
import callback.ConfirmCallback;
import doc.DocInfoBuilder;
import cloud.CloudFile;
import app.cache.FileCache;
import input.InputConfirmListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 网盘路径选择 的路径列表
 */
public class CloudFolderListFragment extends BaseFragment {
    /**
     * Inflated in onCreateView; initArguments, loadFileList and the private-space flow all touch
     * it, so they need the view to exist first.
     */
    private CopyDirListFragmentLayoutBinding binding;
    /**
     * Holds this level's state: getFolderId is the top-level id used to look up the team,
     * getTeamId is set by openFolder to the opened node's id, and getParentPath carries the path
     * or private-space token handed down to children.
     */
    public CloudDirectoryPickerConfig pickerConfig;

    /**
     * When it starts false, initArguments skips the load and writes true back into the arguments,
     * so the list is only loaded when a later view is built from the same arguments.
     */
    private boolean isLoadData;
    /**
     * Set only by refreshPermissions at the top level (team id 0); a child instance starts with
     * false, so only that level gets the private-space row.
     */
    private boolean showPrivateSpace;
    /**
     * The same list object is given to the adapter and read by onItemClick, so adapter positions
     * index straight into it; loadFileList swaps in a new list and passes it on with setData.
     */
    private List fileList;
    private CloudFolderListAdapter adapter;

    /**
     * Continues with folder creation when createDir is true, and otherwise with
     * performPrimaryAction, once it has checked that the group has no square post in progress.
     * With no config, or a folder id of zero or less, nothing happens at all: no dialog and no
     * action. A team of type 2 skips the server call. The exception and failure paths still
     * continue with the action, so only a successful reply whose result is false stops it.
     */
    private void checkUpdateSecurity(boolean createDir) {
        if (pickerConfig != null && pickerConfig.getFolderId() > 0L) {
            // type 为 2 的群组不需要检查广场安全
            Team team = AccountManager.getInstance().findTeam(pickerConfig.getFolderId());
            if (team != null && team.type == 2) {
                if (createDir) {
                    showNewFolderDialog();
                } else {
                    performPrimaryAction();
                }
                return;
            }

            showLoading("加载中...");
            RequestController.INSTANCE.checkSquareSecurity(pickerConfig.getFolderId(), new HttpCallback() {
                @Override
                public void onException(Throwable throwable, String msg) {
                    dismissLoading();
                    if (createDir) {
                        showNewFolderDialog();
                    } else {
                        performPrimaryAction();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    dismissLoading();
                    if (createDir) {
                        showNewFolderDialog();
                    } else {
                        performPrimaryAction();
                    }
                }

                @Override
                public void onSuccess(ESResponse response, boolean loadCache) {
                    dismissLoading();
                    // A false result blocks the action: the group master gets a dialog that can
                    // open the square tab of ShareAndSquarePage, and everyone else gets only a
                    // toast.
                    if (response != null && response.data != null && !((CheckSquareSecurity)response.data).result) {
                        if (pickerConfig == null) {
                            showToast("当前群组有正在发布中的广场动态，不可更新文件。请联系群主处理");
                        } else {
                            Team team = AccountManager.getInstance().findTeam(pickerConfig.getFolderId());
                            if (team != null && team.isMaster()) {
                                new NewCommonDialog.Builder(context)
                                        .setTitle("禁止更新提示")
                                        .setMessage("当前群组有正在发布中的广场动态，取消发布后可更新群文件")
                                        .setConfirmText("查看动态")
                                        .setCallback(new ConfirmCallback() {
                                            @Override
                                            public void onConfirm() {
                                                IntentBuilder.create()
                                                        .putBoolean("open_square_tab", true)
                                                        .startActivityTo(context, ShareAndSquarePage.class);
                                            }

                                            @Override
                                            public void onCancel(boolean fromBackKey) {
                                                // do nothing
                                            }
                                        })
                                        .show();
                            } else {
                                showToast("当前群组有正在发布中的广场动态，不可更新文件。请联系群主处理");
                            }
                        }
                        return;
                    }
                    if (createDir) {
                        showNewFolderDialog();
                    } else {
                        performPrimaryAction();
                    }
                }
            });
        }
    }

    private void onItemClick(int position) {
        // -1 is RecyclerView's NO_POSITION, reported when the clicked item has already left the
        // adapter.
        if (position == -1) {
            return;
        }
        FileData fileData = (FileData) fileList.get(position);
        if (fileData == null) {
            return;
        }
        // Item type 121 is the synthetic private-space row that loadFileList puts at index 0;
        // every other row is opened as a folder.
        if (fileData.itemType == 121) {
            openPrivateSpace();
        } else {
            // The row's nodeId goes into the child's team id slot, which is how the child lists
            // that folder and how finishWithResult later reports it as NODE_ID.
            openFolder(fileData.getName(), fileData.nodeId, pickerConfig.getParentPath());
        }
    }

    private void onConfirmClick(View v) {
        // The confirm button creates a folder; it is hidden for actions 5 and 6, so those flows
        // never reach this.
        checkUpdateSecurity(true);
    }

    /**
     * The root instance gets isLoadData false, while openFolder always passes true so each child
     * loads its list at once.
     */
    public static CloudFolderListFragment newInstance(CloudDirectoryPickerConfig config, boolean isLoadData) {
        CloudFolderListFragment fragment = new CloudFolderListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("CLOUD_DISK_PATH_CONFIG", config);
        bundle.putBoolean("is_load_data", isLoadData);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Dispatches on the config's action code, and a code outside 0 to 6 does nothing. Action 0
     * checks upload permission first, 1 copies with its own loading indicator, 2 records the copy
     * node and then runs the move check, 3 only reports the chosen directory, 4 moves out of the
     * private space, and 5 and 6 go through copyToPrivateSpace with true and false.
     */
    private void performPrimaryAction() {
        if (pickerConfig == null) {
            return;
        }
        switch (pickerConfig.getAction()) {
            case 0:
                checkUploadPermission();
                break;
            case 1:
                batchCopy(true);
                break;
            case 2:
                markCopyNode();
                checkAndMove(false);
                break;
            case 3:
                // Posts the picked directory as FileEvent 1004 for whichever subscriber handles
                // it, then closes the picker without a result intent.
                DirectoryInfo directoryInfo = new DirectoryInfo(pickerConfig.getFolderId(), pickerConfig.getTeamId(), pickerConfig.getName());
                EventBus.getDefault().post(new FileEvent(1004, directoryInfo));
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
                break;
            case 4:
                moveOutOfPrivate();
                break;
            case 5:
                copyToPrivateSpace(true);
                break;
            case 6:
                copyToPrivateSpace(false);
                break;
        }
    }

    /**
     * Prefills the name field with the default folder name and caps input at 50 characters.
     */
    private void showNewFolderDialog() {
        new NewInputDialog.Builder(context)
                .setTitle("新建文件夹")
                .setHint("新建文件夹")
                .setText("新建文件夹")
                .setMaxLength(50)
                .setCallback(new InputConfirmListener() {
                    @Override
                    public void onConfirm(NewInputDialog dialog, String folderName) {
                        // Returning before dismiss keeps the dialog open, so an empty name can be
                        // corrected without reopening it.
                        if (TextUtils.isEmpty(folderName)) {
                            showToast("文件夹名不能为空!");
                            return;
                        }
                        dialog.dismiss();
                        createFolder(folderName);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).create();
    }

    /**
     * Builds one upload entry for each non-empty local path in the config's file names, aimed at
     * the current folder: folder id as the target, the fixed tree id "1", and the current node id
     * as parent. Null or empty paths are skipped, so if all are skipped, batchUpload receives an
     * empty list.
     */
    private void uploadFiles() {
        if (pickerConfig == null) {
            return;
        }
        markCopyNode();
        List uploadList = new ArrayList<>();
        for (String path : (List<String>) pickerConfig.getFileNames()) {
            AppLogger.logInfo("QLog", "uploadFile: path = " + path);
            if (TextUtils.isEmpty(path)) {
                continue;
            }

            UploadInfoBuilder builder = new UploadInfoBuilder()
                    .setPath(path)
                    .setQuqiId(pickerConfig.getFolderId() + "")
                    .setTreeId("1")
                    .setParentId(pickerConfig.getTeamId() + "");
            uploadList.add(builder.build());
        }

        UploadBuilder.batchUpload((AppCompatActivity) getHostActivity(), uploadList, new AddQueueListener() {
            @Override
            public void onCancel(String errMsg) {
                if (!TextUtils.isEmpty(errMsg)) {
                    showToast(errMsg);
                }
            }

            @Override
            public void onComplete() {
                // The count is read before the next line clears the list; in the other order the
                // toast would always report zero files.
                TransferToast.show(getHostActivity(), false, uploadList.size());
                uploadList.clear();
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
            }
        });
    }

    /**
     * Recomputes private-space visibility only at the top level (team id 0), where it is shown
     * when the team is of type 21 and the user is its master or an admin. Deeper levels keep their
     * flag, and the list reloads in either case.
     */
    public void refreshPermissions() {
        if (pickerConfig == null) {
            return;
        }
        if (pickerConfig.getTeamId() == 0L) {
            Team team = AccountManager.getInstance().findTeam(pickerConfig.getFolderId());
            boolean isGroupTeam = team != null && team.type == 21;
            boolean masterOrAdmin = team != null && team.isMasterOrAdmin();
            showPrivateSpace = isGroupTeam && masterOrAdmin;
        }
        loadFileList();
    }

    /**
     * showLoading doubles as the copy/move switch: action 1 passes true for a copy, and
     * checkAndMove passes false for the move that follows its check, so the error text says copy
     * failed or move failed to match.
     */
    public void batchCopy(boolean showLoading) {
        if (pickerConfig == null) {
            return;
        }

        if (showLoading) {
            showLoading("复制中...");
        }
        RequestController.INSTANCE.batchCopy(showLoading, pickerConfig.getSize(), pickerConfig.getRootPath(), pickerConfig.getFolderId(),
                pickerConfig.getTeamId(), pickerConfig.getParentPath(), new HttpCallback() {
                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        showToast(msg == null ? (showLoading ? "复制失败" : "移动失败") : msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        // A frozen team (11001) gets its own dialog when FrozenGroupDialogs shows
                        // one; when it returns false, the server message is shown as a toast
                        // instead.
                        dismissLoading();
                        // 11001 团队已冻结
                        if (code == 11001 && FrozenGroupDialogs.showFrozenGroupDialog(context, AccountManager.getInstance().findTeam(pickerConfig.getFolderId()))) {
                            return;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean loadCache) {
                        // For a copy the loading stays up and nothing finishes here;
                        // onMessageEvent's 503 and 504 branch is where this fragment dismisses it,
                        // reports copy success and calls finishWithResult.
                        if (showLoading) {
                            return;
                        }
                        // For a move, the loading shown by checkAndMove is still up, so it is
                        // dismissed here before the success toast and the result.
                        dismissLoading();
                        showToast("移动成功");
                        finishWithResult();
                    }
                });
    }

    /**
     * Lists the subfolders of the current level under a page overlay. A failed request pops this
     * level off the back stack, while an exception keeps the page and only shows a toast.
     */
    public void loadFileList() {
        if (pickerConfig == null) {
            return;
        }
        showOverlay(binding.getRoot());
        RequestController.INSTANCE.getDirList(pickerConfig.getFolderId(), pickerConfig.getTeamId(), pickerConfig.getParentPath(), new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                hideLoadingOverlay();
                showToast(msg == null ? "网络异常!" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                hideLoadingOverlay();
                if (getHostActivity() != null) {
                    getHostActivity().onBackPressed();
                }
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean loadCache) {
                hideLoadingOverlay();
                // A null body becomes an empty list, so the empty view shows and the adapter never
                // receives null.
                fileList = (List) response.data;
                if (fileList == null) {
                    fileList = new ArrayList();
                }
                if (showPrivateSpace) {
                    // Inserting at index 0 shifts every server row down by one, which onItemClick
                    // handles because it reads the same list the adapter shows.
                    fileList.add(0, new FileData("保密空间", 121));
                }
                updateEmptyView();
                adapter.setData(fileList);
            }
        });
    }

    /**
     * Pushes a child level for the given node with a copy of this config, so edits made in the
     * child leave this level's config alone. addToBackStack lets back return here, and
     * commitAllowingStateLoss avoids the exception a plain commit throws once the activity state
     * is saved.
     */
    public void openFolder(String name, long teamId, String parentPath) {
        if (getHostActivity() == null) {
            return;
        }
        FragmentTransaction transaction = getHostActivity().getSupportFragmentManager().beginTransaction();
        transaction.setBreadCrumbTitle(name);
        transaction.replace(R.id.contentContainerView, newInstance(CloudDirectoryPickerConfig.copy(pickerConfig).setTeamId(teamId).setName(name).setParentPath(parentPath), true));
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Called from onCreateView after the binding exists, since it adjusts the buttons and the
     * empty view and attaches the adapter before any load.
     */
    public void initArguments() {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        pickerConfig = args.getParcelable("CLOUD_DISK_PATH_CONFIG");
        isLoadData = args.getBoolean("is_load_data");

        if (pickerConfig == null) {
            return;
        }

        // Actions 5 and 6 hide folder creation and use the dark style of the empty view.
        if (pickerConfig.getAction() == 6 || pickerConfig.getAction() == 5) {
            binding.confirmButton.setVisibility(View.GONE);
        }

        // For actions 0 and 3 the button that runs performPrimaryAction is labelled as
        // upload-here.
        if (pickerConfig != null && (pickerConfig.getAction() == 3 || pickerConfig.getAction() == 0)) {
            binding.cancelButton.setText("上传到此");
        }

        binding.emptyView.setDarkModel(pickerConfig.getAction() == 6 || pickerConfig.getAction() == 5);

        fileList = new ArrayList();
        adapter = new CloudFolderListAdapter(context, fileList);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(position -> onItemClick(position));

        // Example: the root is created with false, so its first view shows no list and the flag is
        // saved as true. If the view is rebuilt, say when back returns from a child, the saved
        // true makes refreshPermissions run. A child is created with true and loads on its first
        // view.
        if (isLoadData) {
            refreshPermissions();
        } else {
            isLoadData = true;
            args.putBoolean("is_load_data", true);
        }
    }

    /**
     * On success, caches a local record of the new folder, announces it with EventMessage 202 and
     * opens it as a new level. The update time is in seconds, so a clock reading of 5,123 ms
     * becomes 5, and the size starts at 0.
     */
    public void createFolder(String name) {
        if (pickerConfig == null) {
            return;
        }

        showLoading("创建中...");
        RequestController.INSTANCE.makeDir(pickerConfig.getFolderId(), pickerConfig.getTeamId(), name,
                pickerConfig.getParentPath(), new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "网络异常!" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean loadCache) {
                CreateDocRes res = (CreateDocRes) response.data;
                if (res != null) {
                    CloudFile newFile = DocInfoBuilder.create(100)
                            .setQuqiId(pickerConfig.getFolderId())
                            .setNodeId(res.nodeId)
                            .setParentId(pickerConfig.getTeamId())
                            .setFileType("dir")
                            .setName(name)
                            .setUpdateTime(System.currentTimeMillis() / 1000L)
                            .setSize(0L)
                            .setUserName(AccountManager.getInstance().getUserName())
                            .setStatus(0)
                            .build();
                    // 存入缓存并发送新建事件
                    FileCache.getInstance().add(newFile);
                    EventBus.getDefault().post(new EventMessage(202, newFile));

                    // The new folder is opened before the reload, so the reload refreshes this
                    // parent level, which is the one shown when back returns here.
                    openFolder(name, res.nodeId, pickerConfig.getParentPath());
                }
                // Loading is dismissed and the list reloaded even when the reply carries no data;
                // in that case no folder is opened.
                dismissLoading();
                loadFileList();
            }
        });
    }

    /**
     * Runs the server's move check, then performs the move: through copyToPrivateSpace(false) when
     * moveToPrivate is true, and otherwise through batchCopy(false). The loading shown here is not
     * dismissed on success, because every callback of either follow-up dismisses it. Within this
     * fragment it is only called with false.
     */
    public void checkAndMove(boolean moveToPrivate) {
        showLoading("移动中...");
        RequestController.INSTANCE.batchMoveCheck(pickerConfig.getSize(), pickerConfig.getRootPath(), pickerConfig.getFolderId(), pickerConfig.getTeamId(), pickerConfig.getParentPath(), new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "移动失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean loadCache) {
                if (moveToPrivate) {
                    copyToPrivateSpace(false);
                } else {
                    batchCopy(false);
                }
            }
        });
    }

    /**
     * True is the copy path (action 5, which shows its own loading and uses copy wording), and
     * false is the move path (action 6, or the follow-up from checkAndMove), which relies on
     * loading already shown.
     */
    public void copyToPrivateSpace(boolean moveToPrivate) {
        if (moveToPrivate) {
            showLoading("复制中...");
        }

        RequestController.INSTANCE.privateSpaceFileCopy(moveToPrivate, pickerConfig.getSize(), pickerConfig.getRootPath(),
                pickerConfig.getTeamId(), pickerConfig.getParentPath(), new HttpCallback() {
                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        showToast(msg == null ? (moveToPrivate ? "复制失败" : "移动失败") : msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean loadCache) {
                        dismissLoading();
                        // A copy does not finish here: handleTimeout is handed to
                        // dismissLoadingAfter with a delay argument of 0, and it shows a
                        // refresh-later toast and returns the result.
                        if (moveToPrivate) {
                            // 等待处理结果，超时后提示稍后刷新
                            dismissLoadingAfter(0L, () -> handleTimeout());
                        } else {
                            // A move finishes straight away with the result intent.
                            showToast("移动成功");
                            finishWithResult();
                        }
                    }

                    private void handleTimeout() {
                        showToast("操作超时，请稍后刷新查看");
                        finishWithResult();
                    }
                });
    }

    /**
     * Tracks the shown, buy and cancel events under separate keys; confirming opens the membership
     * page through WebPageLauncher.
     */
    public void showCopyLimitDialog() {
        EventTracker.track(context, "filelist_copyLimitPopwin");

        new NewCommonDialog.Builder(context)
                .setTitle("提示")
                .setMessage("单次转存文件数量超过上限，开通星耀会员可提升上限")
                .setCancelText("我再想想")
                .setConfirmText("立即开通")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        EventTracker.track(context, "filelist_copyLimitPopwin_buyBtn");
                        WebPageLauncher.openVipPage(context);
                    }

                    @Override
                    public void onCancel(boolean fromBackKey) {
                        EventTracker.track(context, "filelist_copyLimitPopwin_cancleBtn");
                    }
                })
                .build()
                .show();
    }

    /**
     * Asks for the private-space password under the page overlay, with the entry's own loading
     * turned off. On success the returned token becomes both this level's parent path and the
     * child's, and the child opens at the space's root node id. A null result or a cancel only
     * removes the overlay.
     */
    public void openPrivateSpace() {
        showOverlay(binding.getRoot());
        EncryptedSpaceEntry.create(context, pickerConfig.getFolderId())
                .setShowLoading(false)
                .setCallback(new PasswordSetListener() {
                    @Override
                    public void onPasswordSet(PrivateSpaceToken data) {
                        hideLoadingOverlay();
                        if (data == null) {
                            return;
                        }
                        // Because the token is written into this level's config as well as passed
                        // down, this level's later requests also use it as their parent path.
                        pickerConfig.setParentPath(data.getToken());

                        openFolder("保密空间", data.getRootNodeId(), data.getToken());
                    }

                    @Override
                    public void onCancel() {
                        hideLoadingOverlay();
                    }
                }).load();
    }

    public void updateEmptyView() {
        // INVISIBLE keeps the empty view's layout space, unlike GONE.
        if (fileList == null || fileList.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
        } else {
            binding.emptyView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Needs both the parent path and the root path; if either is null it returns with no request
     * and no feedback. Success only posts EventMessage 207 carrying a TimedToken of folder, node
     * and root path. The loading stays up, and onMessageEvent's 505 branch is where this fragment
     * dismisses it and reports the transfer out.
     */
    public void moveOutOfPrivate() {
        if (pickerConfig == null) {
            return;
        }
        if (pickerConfig.getParentPath() == null || pickerConfig.getRootPath() == null) {
            return;
        }
        showLoading(null);
        RequestController.INSTANCE.moveIntoPrivate(false, pickerConfig.getFolderId(), pickerConfig.getTeamId(),
                pickerConfig.getRootPath(), pickerConfig.getParentPath(), new HttpCallback() {
                    @Override
                    public void onException(Throwable throwable, String msg) {
                        dismissLoading();
                        showToast(msg == null ? "转出失败" : msg);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        dismissLoading();
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(ESResponse response, boolean loadCache) {
                        EventBus.getDefault().post(new EventMessage(207, new TimedToken(pickerConfig.getFolderId(), pickerConfig.getTeamId(), pickerConfig.getRootPath())));
                    }
                });
    }

    /**
     * Inflates the layout, wires both buttons and registers on EventBus; initArguments runs last
     * because it needs the binding.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = CopyDirListFragmentLayoutBinding.inflate(inflater, container, false);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Registered once for each view creation and unregistered in onDestroyView; EventBus
        // throws if the same subscriber registers twice, so the two calls must stay paired.
        EventBus.getDefault().register(this);

        binding.confirmButton.setOnClickListener(v -> onConfirmClick(v));
        binding.cancelButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("CheckResult")
            @Override
            public void onClick(final View v) {
                // 一些操作不需要检查广场安全性
                if (pickerConfig != null && pickerConfig.getAction() == 2) {
                    // Only action 2 bypasses the security check here.
                    performPrimaryAction();
                    return;
                }
                checkUpdateSecurity(false);
            }
        });

        initArguments();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles operation results that arrive as EventBus messages on the main thread; messages
     * without a FileOperateRes payload are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage messageEvent) {
        if (!(messageEvent.payload instanceof FileOperateRes)) {
            return;
        }

        FileOperateRes operateRes = (FileOperateRes) messageEvent.payload;
        boolean checkErr = operateRes.err != 0;
        // Any error ends here with a toast, except 10020 for a user whose VIP type is not 4, which
        // falls through so the switch can show the limit dialog. Example: err 10020 with VIP type
        // 3 on code 503 reaches showCopyLimitDialog, the same error with VIP type 4 stops here
        // with the server message, and err 0 goes on to the success branches.
        if (checkErr && (operateRes.err != 10020 || AccountManager.getInstance().getVipType() == 4)) {
            dismissLoading();
            showToast(operateRes.msg == null ? "网络异常，请稍后重试" : operateRes.msg);
            return;
        }

        // Codes other than 503, 504 and 505 do nothing once they pass the error check.
        switch (messageEvent.code) {
            case 503:
            case 504:
                dismissLoading();
                if (operateRes.err == 10020 && AccountManager.getInstance().getVipType() != 4) {
                    showCopyLimitDialog();
                    return;
                }
                showToast("复制成功");
                finishWithResult();
                break;
            case 505:
                dismissLoading();
                if (operateRes.err == 10020 && AccountManager.getInstance().getVipType() != 4) {
                    showCopyLimitDialog();
                    return;
                }
                // Unlike the copy branches, this one finishes without a result intent.
                showToast("转出成功");
                if (getHostActivity() != null) {
                    getHostActivity().finish();
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume, so requests carry the current session's log fields.
        RequestController.INSTANCE.setLogPostData(new LogPostData(
                SessionState.getInstance().logData.quqiId,
                SessionState.getInstance().logData.userName,
                SessionState.getInstance().logData.companyName));
    }

    /**
     * Records the destination folder and node with the request controller before an upload or a
     * move; the third argument is always null here.
     */
    public void markCopyNode() {
        if (pickerConfig == null) {
            return;
        }
        RequestController.INSTANCE.setCopyNode(pickerConfig.getFolderId(), pickerConfig.getTeamId(), null);
    }

    /**
     * An exception from the permission check still lets the upload go ahead; only an explicit
     * failure blocks it with the server message.
     */
    public void checkUploadPermission() {
        showLoading(null);
        RequestController.INSTANCE.checkFileUploadPermission(pickerConfig.getFolderId() + "", new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                uploadFiles();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean loadCache) {
                dismissLoading();
                uploadFiles();
            }
        });
    }

    /**
     * Returns the action code as the result code, with the folder id under QUIQI_ID and the
     * current node id under NODE_ID. Nothing happens when the host is missing, finishing or
     * destroyed.
     */
    public void finishWithResult() {
        if (getHostActivity() != null && !getHostActivity().isFinishing() && !getHostActivity().isDestroyed()) {
            Intent intent = new Intent();
            intent.putExtra("QUQI_ID", pickerConfig.getFolderId());
            intent.putExtra("NODE_ID", pickerConfig.getTeamId());

            getHostActivity().setResult(pickerConfig.getAction(), intent);

            getHostActivity().finish();
        }
    }
}
