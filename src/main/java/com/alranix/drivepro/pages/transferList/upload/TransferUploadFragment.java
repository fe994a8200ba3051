/*
 * Shows the upload transfer list and turns row taps, state buttons and batch buttons into calls on
 * an UploadViewBridge presenter or on the upload manager. The presenter calls back through the
 * UploadViewDelegate methods, and setList must arrive first because it builds the adapter that
 * later callbacks use. Starting or resuming uploads goes through one shared field, pendingAction.
 * The caller stores the work there, and checkStoragePermission runs it at once if access is
 * already held, or after the user grants it through StoragePermissionCallback or the all-files
 * settings screen. Before that work runs, a mobile-data check may insert a warning dialog whose
 * callbacks finish the start.
 */
package com.alranix.drivepro.pages.transferList.upload;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.event.EventMessage;

import app.callbacks.LoginListener;

import com.alranix.drivepro.databinding.TransferFragmentLayoutBinding;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.encryptedSpace.EncryptedSpaceActivity;
import com.alranix.drivepro.pages.localPdfPreview.LocalPdfPreviewActivity;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.utils.bookreader.activities.BookReaderPage;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.upload.TransferUploadBinder;
import app.upload.UploadListSink;
import app.upload.UploadViewBridge;
import app.upload.UploadViewDelegate;

import java.io.File;
import java.util.List;

import app.env.NetworkUtils;
import app.env.CommonUtils;
import app.env.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ConfirmCallback;
import app.util.ActivityUtils;
import app.util.IntentBuilder;
import app.filelist.FileListNavigator;
import app.filetype.FileTypes;
import app.session.AccountManager;
import pathloader.PathLoader;

public class TransferUploadFragment extends BaseFragment implements UploadViewDelegate {
    private TransferFragmentLayoutBinding binding;

    /**
     * Created in onCreateView. Every list action below delegates to it, so those methods hit null
     * if called before onCreateView.
     */
    private UploadListSink presenter;
    /**
     * Built only in setList, and null until the presenter delivers the first list.
     */
    private TransferUploadAdapter adapter;

    public TransferUploadFragment() {
        // Registering in the constructor meets the rule that activity-result launchers be
        // registered before the fragment is created. The result comes back to
        // handleManageStorageResult.
        permissionLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> handleManageStorageResult(result));
    }

    /**
     * The arguments are an empty Bundle, and no method here reads them.
     */
    public static TransferUploadFragment newInstance() {
        Bundle args = new Bundle();
        TransferUploadFragment fragment = new TransferUploadFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferFragmentLayoutBinding.inflate(inflater, container, false);

        // Paired with the unregister in onDestroyView. EventBus rejects a second register of the
        // same subscriber, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // The overlay stays until setList calls hideLoadingOverlay.
        showOverlay(binding.getRoot());

        // The adapter is still null at this point. setList creates it, and
        // updateList and updateProgress dereference it, so that callback must come
        // first.
        presenter = new UploadViewBridge(this);
        presenter.loadData();

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Each handled code needs a non-null List payload and ignores
     * the event otherwise. For example, code 11 with three items calls setGroupState(1, 3), code
     * 12 does the same with 2, and code 10 deletes the listed items. Other codes are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        switch (eventMessage.code) {
            case 10:
                List<UploadInfo> infoList = (List<UploadInfo>) eventMessage.payload;
                if (infoList == null) {
                    return;
                }

                presenter.deleteItems(infoList);
                break;
            case 11:
                List<UploadInfo> infoList1 = (List<UploadInfo>) eventMessage.payload;
                if (infoList1 == null) {
                    return;
                }

                presenter.setGroupState(1, infoList1.size());
                break;
            case 12:
                List<UploadInfo> infoList2 = (List<UploadInfo>) eventMessage.payload;
                if (infoList2 == null) {
                    return;
                }

                presenter.setGroupState(2, infoList2.size());
                break;
            default:
                break;
        }
    }

    /**
     * Only the title, message, confirm text and callback are set. The callback decides what each
     * button does, as in NetworkLevelCallback and StartAllCallback.
     */
    public void showMobileDataDialog(ConfirmCallback confirmCallback) {
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("当前为非Wi-Fi网络, 继续传输可能产生流量资费!")
                .setConfirmText("继续")
                .setCallback(confirmCallback).show();
    }

    /**
     * Needs Android R or later because of isExternalStorageManager. In this class it is reached
     * only through checkStoragePermission, after that version check. If access is already held,
     * the pending action runs at once.
     */
    public void checkManageStoragePermission() {
        if (!Environment.isExternalStorageManager()) {
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("所有文件管理权限")
                    .setMessage("上传本地文件功能需要使用您的所有文件管理权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onCancel(boolean neutralBtnClicked) {

                        }

                        @Override
                        public void onConfirm() {
                            // If launching the general all-files settings screen throws, the
                            // app-specific screen for this package is tried instead. Either way
                            // the outcome arrives in handleManageStorageResult.
                            try {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                permissionLauncher.launch(intent);
                            } catch (Exception e){
                                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                intent.setData(Uri.parse("package:" + context.getPackageName()));
                                permissionLauncher.launch(intent);
                            }
                        }
                    }).show();
        } else {
            if (pendingAction != null) {
                pendingAction.onSuccess();
            }
        }
    }
    /**
     * Set in the constructor and launched only from the manage-storage dialog.
     */
    ActivityResultLauncher permissionLauncher;
    /**
     * The user may return from settings without granting, so access is checked again here rather
     * than assumed. Below R the result is ignored.
     */
    private void handleManageStorageResult(ActivityResult result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                if (pendingAction != null) {
                    pendingAction.onSuccess();
                }
            } else {
                showToast("无读写权限，请重试并允许");
            }
        }
    }
    /**
     * Work to run once storage access is confirmed. onStateClick and onBatchAction set it just
     * before checkStoragePermission, and every grant path reads it, including
     * StoragePermissionCallback. Each new request replaces the previous one.
     */
    LoginListener pendingAction = null;

    /**
     * With no host activity it returns without running the pending action.
     */
    private void checkStoragePermission() {
        FragmentActivity activity = getHostActivity();
        if (activity == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            checkManageStoragePermission();
            return;
        }
        RxPermissions permissions = new RxPermissions(activity);
        // Both read and write must already be granted to skip the dialog. Otherwise
        // StoragePermissionCallback requests them and then finishes the action.
        if (permissions.isGranted(
                "android.permission.READ_EXTERNAL_STORAGE") &&
                permissions.isGranted(
                        "android.permission.WRITE_EXTERNAL_STORAGE")) {
            if (pendingAction != null) {
                pendingAction.onSuccess();
            }
        } else {
            new NewCommonDialog.CommonDialogBuilder(activity)
                    .setTitle("存储访问权限")
                    .setMessage("上传功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new StoragePermissionCallback(this, permissions)).show();
        }
    }

    /**
     * Network type 2 shows the warning, and NetworkLevelCallback resumes the upload after either
     * button. Any other type resumes it at once without setting a network level.
     */
    private void resumeUpload(UploadInfo info) {
        // network type 2 means mobile data
        if (NetworkUtils.getNetworkType(context) == 2) {
            showMobileDataDialog(new NetworkLevelCallback(this, info));
        } else {
            TransferManager.getUploadManager(context).resume(info);
        }
    }

    /**
     * Negative positions are ignored here and in the other row handlers.
     */
    private void onRowClick(int index) {
        if (index < 0) {
            return;
        }

        presenter.openItem(index);
    }

    private void onRowLongClick(int index) {
        if (index < 0) {
            return;
        }

        presenter.openItem(index);
    }

    private void onCheckClick(int index) {
        if (index < 0) {
            return;
        }

        presenter.toggleItem(index);
    }

    private void onStateClick(int index) {
        if (index < 0) {
            return;
        }

        presenter.onItemButtonClick(index);

        // The item is read after the presenter has handled the click, so the state tested below is
        // whatever the adapter holds at that point.
        UploadInfo info = adapter.getItem(index);
        if (info == null) {
            return;
        }

        // A running upload is paused directly with no permission check. Any other state resumes
        // only after storage access is confirmed, through pendingAction.
        if (TransferState.isStartState(info.getTransferState())) {
            TransferManager.getUploadManager(context).pause(info);
        } else {
            pendingAction = () -> resumeUpload(info);
            checkStoragePermission();
        }
    }

    /**
     * State 1 stops every upload right away, state 2 starts them only after the storage check, and
     * other values do nothing.
     */
    private void onBatchAction(int state) {
        if (state == 1) {
            // 全部暂停
            TransferManager.getUploadManager(context).stopAll(false);
        } else if (state == 2) {
            // 全部开始
            pendingAction = () -> startAllUploads();
            checkStoragePermission();
        }
    }

    @Override
    public void updateButtons(boolean isAllChecked, int transferState, boolean stopFirst) {
        FragmentActivity activity = getHostActivity();
        if (activity instanceof TransferListActivity) {
            ((TransferListActivity) activity).updateBatchState(isAllChecked, transferState, stopFirst);
        }
    }

    /**
     * Counterpart of resumeUpload for the whole list. On a non-mobile network startAll(0) runs
     * directly, the same value StartAllCallback passes on cancel.
     */
    private void startAllUploads() {
        // network type 2 means mobile data
        if (NetworkUtils.getNetworkType(context) == 2) {
            showMobileDataDialog(new StartAllCallback(this));
        } else {
            TransferManager.getUploadManager(context).startAll(0);
        }
    }

    /**
     * Called from the PathLoader callback, which passes its encryptedId in as encryptState.
     */
    private void openEncryptedSpace(long quqiId, long parentId, Activity activity, boolean isEncrypted, int encryptState, String token) {
        // state 3: the folder lies in the encrypted space
        if (encryptState == 3) {
            IntentBuilder.create().
                    putLong("QUQI_ID", quqiId)
                    .putLong("NODE_ID", parentId)
                    .putBoolean("IS_FROM_TRANSFER_PAGE", true)
                    .putString("REQUEST_TOKEN", token)
                    .startActivityTo(context, EncryptedSpaceActivity.class);
            // The host is finished only if it is still alive, and only after the new activity has
            // been started.
            if (ActivityUtils.isActivityAlive(activity)) {
                activity.finish();
            }
        } else {
            // Any other state opens the regular file list at the parent node of that group.
            FileListNavigator
                    .create(quqiId)
                    .setNodeId(parentId)
                    .buildArgs()
                    .goHome(activity);
        }
    }


    @Override
    public void installApk(String filePath) {
        CommonUtils.installApk(context, filePath);
    }

    /**
     * The checks are ordered. A path ending in .pdf goes to the local PDF preview, then ebook
     * extensions go to BookReaderPage, and everything else, including a null file, goes to
     * CommonUtils.openFile. The .pdf match is case-sensitive, so /sdcard/a.PDF skips the first
     * branch.
     */
    @Override
    public void openFile(File file) {
        if (file != null) {
            String filePath = file.getAbsolutePath();
            if (filePath != null && filePath.endsWith(".pdf")) {
                IntentBuilder.create().
                        putString("file_path", filePath)
                        .startActivityTo(context, LocalPdfPreviewActivity.class);
                return;
            }
            if (filePath != null && FileTypes.isEbookExtension(FileUtils.getExtension(filePath))) {
                Intent intent = new Intent(getHostActivity(), BookReaderPage.class);
                intent.putExtra("file_path", filePath);
                intent.putExtra("FILE_SUFFIX", FileUtils.getExtension(file.getName()));
                intent.putExtra("DIR_NAME", FileUtils.getBaseName(file.getName()));
                startActivity(intent);
                return;
            }
        }
        CommonUtils.openFile(file, getHostActivity());
    }

    /**
     * Returns whatever the presenter reports for the back press.
     */
    public boolean handleBack() {
        return presenter.handleBack();
    }

    /**
     * selectAll, openCheckedFolder and deleteSelected are plain public forwards to the presenter.
     */
    public void selectAll() {
        presenter.selectAll();
    }

    /**
     * infoList must be non-null. INVISIBLE keeps the empty view's space in the layout, unlike
     * GONE.
     */
    public void updateEmptyView(List<UploadInfo> infoList) {
        if (!infoList.isEmpty()) {
            binding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateList(List<UploadInfo> items, boolean checkable) {
        adapter.setData(items, checkable);
        updateEmptyView(items);
    }

    /**
     * The adapter is rebuilt on every call and every listener is bound again. The menu listener is
     * a TransferUploadBinder bound to this fragment.
     */
    @Override
    public void setList(List<UploadInfo> items) {
        hideLoadingOverlay();
        updateEmptyView(items);
        adapter = new TransferUploadAdapter(context, items);
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(position -> onRowClick(position));
        adapter.setItemLongClickListener(position -> onRowLongClick(position));
        adapter.setCheckClickListener(position -> onCheckClick(position));
        adapter.setMenuClickListener(new TransferUploadBinder(this));
        adapter.setStateClickListener(position -> onStateClick(position));
        adapter.setGroupButtonClickListener(state -> onBatchAction(state));

    }

    @Override
    public void removeUnfinished(List<UploadInfo> toRemove) {
        TransferManager.getUploadManager(context).batchRemove(toRemove);
    }

    @Override
    public void updateProgress(int index) {
        // Refreshes only the row at index, and needs the adapter from setList.
        adapter.refreshItemProgress(index);
    }

    @Override
    public void openOnlineFolder(UploadInfo selectedItem) {
        // 查看远端文件
        Activity activity = getHostActivity();
        // Continues only inside TransferListActivity. There the batch bar is reset to unchecked
        // with state 0, and selection mode is left through handleBack.
        if (activity instanceof TransferListActivity) {
            TransferListActivity transferListActivity = (TransferListActivity) activity;
            transferListActivity.updateBatchState(false, 0, false);
        } else {
            return;
        }

        handleBack();
        // Ids arrive as strings and are parsed with parseLongSafe. If AccountManager finds no team
        // for that id, a toast is shown and nothing opens.
        long quqiId = CommonUtils.parseLongSafe(selectedItem.getQuqiId());
        if (AccountManager.getInstance().findTeam(quqiId) == null) {
            showToast("您不在当前群组");
            return;
        }
        long parentId = CommonUtils.parseLongSafe(selectedItem.getParentId());
        // PathLoader reports back through the callback, and openEncryptedSpace picks the
        // destination from the encrypted id it receives. Type 4 is passed as it is.
        PathLoader.PathLoaderBuilder builder = new PathLoader.PathLoaderBuilder(activity, quqiId, parentId).setType(4);
        builder.setCallback((isEncrypted, encryptedId, requestToken) -> {
            openEncryptedSpace(quqiId, parentId, activity, isEncrypted, encryptedId, requestToken);
        });
        builder.start();
    }

    @Override
    public void showMissingFile(int selectedIndex) {
        // The cancel button is labelled to open the folder and the confirm button to clear the
        // record, and touching outside dismisses the dialog. selectedIndex is captured, so it must
        // still point at the same row when a button is pressed.
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("检测到本地文件已删除")
                .setMessage("点击“打开目录”查看线上文件")
                .setCancelText("打开目录")
                .setConfirmText("清除记录")
                .setCanceledOnTouchOutside(true)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean neutralButtonClicked) {
                        // Only a cancel flagged as neutralButtonClicked opens the folder. Any
                        // other cancel does nothing.
                        if (neutralButtonClicked) {
                            // 打开目录
                            presenter.openItemFolder(selectedIndex);
                        }
                    }

                    @Override
                    public void onConfirm() {
                        // 清除记录
                        presenter.deleteItem(selectedIndex);
                    }
                }).show();
    }

    @Override
    public void confirmDeleteUnfinished() {
        // Confirming deletes every checked item through the presenter, and cancel leaves the
        // selection untouched.
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("存在未完成任务, 是否继续删除选中任务?")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteChecked();
                    }

                    @Override
                    public void onCancel(boolean b) {

                    }
                }).show();
    }

    public void openCheckedFolder() {
        presenter.openCheckedFolder();
    }
    public void deleteSelected() {
        presenter.requestDeleteChecked();
    }
}
