/*
 * Shows the download list of the transfer screen and turns taps, dialogs and EventBus messages
 * into calls on a DownloadListControls presenter and on the shared download manager. onCreateView
 * registers for events and creates the presenter, which then drives the view through the
 * DownloadListView methods. setList builds the adapter that later updates reuse. Starting or
 * resuming downloads first goes through requestStoragePermission and, on network type 2, through a
 * data-usage warning handled by the callback classes beside this one.
 */
package com.alranix.drivepro.pages.transferList.download;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.callbacks.LoginListener;
import callback.CheckboxCallback;
import app.env.CommonUtils;
import app.env.FileUtils;
import app.env.NetworkUtils;
import callback.ConfirmCallback;
import app.download.list.DownloadListBridge;
import app.download.list.DownloadListControls;
import app.download.list.DownloadListView;
import app.event.EventMessage;
import app.filelist.FileListNavigator;
import app.filetype.FileTypes;
import pathloader.PathLoader;
import app.session.AccountManager;
import app.util.ActivityUtils;
import app.util.IntentBuilder;

import com.alranix.drivepro.databinding.TransferFragmentLayoutBinding;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.encryptedSpace.EncryptedSpaceActivity;
import com.alranix.drivepro.pages.localPdfPreview.LocalPdfPreviewActivity;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.utils.bookreader.activities.BookReaderPage;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.widget.NewCheckboxDialog;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferDownloadFragment extends BaseFragment implements DownloadListView {

    /**
     * Created in setList, so updateList and updateProgress rely on setList having run first.
     */
    private TransferDownloadAdapter adapter;
    private TransferFragmentLayoutBinding binding;
    /**
     * Created in onCreateView before loadData; every user action and event is forwarded through
     * it.
     */
    private DownloadListControls presenter;

    public static TransferDownloadFragment newInstance() {

        Bundle args = new Bundle();

        TransferDownloadFragment fragment = new TransferDownloadFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 存储权限
     */
    private void requestStoragePermission(LoginListener loginListener) {
        // Calls loginListener.onReady at once when the app has all-files access on Android R or
        // later, or when read and write storage are both already granted. Otherwise it shows an
        // explanation dialog and leaves the request to StoragePermissionCallback. A null listener
        // is skipped, and a missing host activity ends the call early.
        FragmentActivity activity = getHostActivity();
        if (activity == null) return;

        RxPermissions rxPermissions = new RxPermissions(activity);
        // The SDK check guards isExternalStorageManager, which exists only from API level R.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            if (loginListener != null) loginListener.onReady();
        } else if (rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE) && rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (loginListener != null) loginListener.onReady();
        } else {
            new NewCommonDialog.CommonDialogBuilder(getHostActivity())
                    .setTitle("存储访问权限")
                    .setMessage("下载功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new StoragePermissionCallback(this, rxPermissions, loginListener))
                    .show();
        }
    }


    public void selectAll() {
        presenter.selectAll();
    }

    public void openCheckedFolder() {
        presenter.openCheckedFolder();
    }

    public void deleteSelected() {
        presenter.requestDeleteChecked();
    }

    // 展示流量使用提示
    public void showWifiWarning(ConfirmCallback confirmCallback) {
        // The supplied callback handles both buttons, so each caller chooses what confirm and
        // cancel do.
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("当前为非Wi-Fi网络, 继续传输可能产生流量资费!")
                .setConfirmText("继续")
                .setCallback(confirmCallback)
                .show();
    }

    public void updateEmptyView(List<DownloadInfo> list) {
        // INVISIBLE rather than GONE keeps the empty view's space in the layout while rows exist.
        if (!list.isEmpty()) {
            binding.emptyView.setVisibility(View.INVISIBLE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateList(List<DownloadInfo> downloadInfoList, boolean refresh) {
        adapter.setData(downloadInfoList, refresh);
        updateEmptyView(downloadInfoList);
    }

    @Override
    public void removeUnfinished(List list) {
        // Removes the given entries in one batch through the download manager rather than through
        // the presenter.
        TransferManager.getDownloadManager(context).batchRemove(list);
    }


    @Override
    public void showMissingFile(int position) {
        // Confirm clears the record at position. The cancel button opens the containing folder
        // only when the callback reports isSelected as true, so other cancels change nothing.
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("检测到本地文件已删除")
                .setMessage("点击“打开目录”查看线上文件")
                .setCancelText("打开目录")
                .setConfirmText("清除记录")
                .setCanceledOnTouchOutside(true)
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        presenter.deleteItem(position);
                    }

                    @Override
                    public void onCancel(boolean isSelected) {
                        if (isSelected) {
                            presenter.openItemFolder(position);
                        }
                    }
                })
                .show();

    }

    @Override
    public void openOnlineFolder(DownloadInfo item) {
        Activity activity = this.getHostActivity();
        // Works only inside TransferListActivity; elsewhere it returns before touching selection
        // or navigation.
        if (!(activity instanceof TransferListActivity)) return;

        ((TransferListActivity) activity).updateBatchState(false, 0, false);

        // Selection mode is cleared and handleBack runs before the team check, so both happen even
        // when the folder then cannot be opened.
        handleBack();

        // The stored id strings become longs through parseLongSafe, and navigation goes on only if
        // the current account knows a team with that id.
        long quqiId = CommonUtils.parseLongSafe(item.getQuqiId());
        if (AccountManager.getInstance().findTeam(quqiId) == null) {
            showToast("您不在当前群组");
            return;
        }
        long parentId = CommonUtils.parseLongSafe(item.getParentId());
        // PathLoader runs with source 4 and reports whether to open a folder, an app type and a
        // request id, which openItemPage uses to pick the destination.
        new PathLoader.PathLoaderBuilder(activity, quqiId, parentId)
                .setSource(4).setListener((isOpenFolder, appType, requestId) -> {
                    openItemPage(quqiId, parentId, activity, isOpenFolder, appType, requestId);
                }).start();
    }


    public boolean handleBack() {
        return presenter.handleBack();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = TransferFragmentLayoutBinding.inflate(inflater, container, false);
        // Paired with unregister in onDestroyView, so events arrive only while the view exists;
        // the overlay shown below stays until setList hides it.
        EventBus.getDefault().register(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        showOverlay(binding.getRoot());
        binding.textView.setVisibility(View.VISIBLE);
        binding.textView.setText("文件下载至：" + FileUtils.getDownloadsAppDir());
        // The presenter must exist before loadData is called, and it keeps this fragment as its
        // view.
        presenter = new DownloadListBridge(this);
        presenter.loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        // Each event carries a list of DownloadInfo, and a null payload is ignored. Code 13
        // deletes those items; 14 and 15 set group state 1 or 2 and pass only the list size.
        if (eventMessage.code == 13) {
            List<DownloadInfo> deleteList = (List<DownloadInfo>) eventMessage.payload;
            if (deleteList == null) return;
            presenter.deleteItems(deleteList);

        } else if (eventMessage.code == 14) {
            List<DownloadInfo> dList = (List<DownloadInfo>) eventMessage.payload;
            if (dList == null) return;
            presenter.setGroupState(1, dList.size());

        } else if (eventMessage.code == 15) {
            List<DownloadInfo> sList = (List<DownloadInfo>) eventMessage.payload;
            if (sList == null) return;
            presenter.setGroupState(2, sList.size());
        }

    }

    @Override
    public void installApk(String store_file_path) {
        CommonUtils.installApk(context, store_file_path);
    }

    @Override
    public void openFile(File file) {//打开存储在手机中的文件
        // A null file skips both special viewers and goes straight to CommonUtils.openFile.
        if (file != null) {
            String path = file.getAbsolutePath();
            // The check matches the literal lowercase suffix, so a name ending in .PDF moves on to
            // the ebook check and then the generic opener.
            if (path != null && path.endsWith(".pdf")) {//打开本地pdf文件
                IntentBuilder.create()
                        .putString("file_path", path)
                        .startActivityTo(context, LocalPdfPreviewActivity.class);
                return;
            }
            if (path != null && FileTypes.isEbookExtension(FileUtils.getExtension(path))) {
                Intent intent = new Intent(getHostActivity(), BookReaderPage.class);
                intent.putExtra("file_path", path);
                intent.putExtra("FILE_SUFFIX", FileUtils.getExtension(file.getName()));
                intent.putExtra("DIR_NAME", FileUtils.getBaseName(file.getName()));
                startActivity(intent);
                return;
            }
        }
        CommonUtils.openFile(file, getHostActivity());
    }

    @Override
    public void updateSelectionState(boolean selectMode, int selected, boolean allChecked) {
        Activity activity = this.getHostActivity();
        if (!(activity instanceof TransferListActivity)) return;
        ((TransferListActivity) activity).updateBatchState(selectMode, selected, allChecked);
    }

    @Override
    public void setList(List<DownloadInfo> data) {
        // Each call builds a fresh adapter with its own listeners, replacing any earlier one.
        hideLoadingOverlay();
        updateEmptyView(data);
        adapter = new TransferDownloadAdapter(context, data);
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(index -> onRowClick(index));
        adapter.setOnItemLongClickListener(index -> onRowLongClick(index));
        adapter.setOnItemCheckListener(index -> onCheckClick(index));
        adapter.setOnButtonClickListener(index -> onActionClick(index));
        adapter.setOnGroupButtonListener(index -> onGroupButtonClick(index));
    }

    private void onGroupButtonClick(int index) {
        // Index 1 stops every download; index 2 starts them all via StartAllCallback once storage
        // access is ready; other values do nothing.
        if (index == 1) {
            TransferManager.getDownloadManager(context).stopAll(false);
        } else if (index == 2) {
            requestStoragePermission(new StartAllCallback(this));
        }
    }

    private void onActionClick(int index) {
        if (index < 0) {
            return;
        }
        // The presenter hears of the press before the item is read, and a null item stops here
        // without a pause or a resume.
        presenter.onItemButtonClick(index);
        DownloadInfo item = adapter.getItem(index);
        if (item == null) {
            return;
        }
        // The state is read now and captured in the lambda, so resumeDownload sees the value from
        // the click even when the permission dialog delays it.
        int state = item.getTransferState();
        if (TransferState.isStartState(state)) {
            TransferManager.getDownloadManager(context).pause(item);
        } else {
            requestStoragePermission(() -> resumeDownload(state, item));
        }

    }

    private void resumeDownload(int state, DownloadInfo info) {
        // Failed items get their retry count set back to 0 before resuming.
        if (TransferState.isFailed(state)) {
            info.setRetryNum(0);
        }
        // On network type 2 the resume waits for the warning, and ResumeNetworkCallback resumes
        // with level 1 or 0; otherwise the item keeps the level it already has.
        if (NetworkUtils.getNetworkType(context) == 2) {
            showWifiWarning(new ResumeNetworkCallback(this, info));
        } else {
            TransferManager.getDownloadManager(context).resume(info);
        }
    }

    /**
     * A plain row tap goes to beginSelection, a long press to toggleItem and a check tap to
     * openItem; all three ignore negative indexes.
     */
    private void onRowClick(int index) {
        if (index < 0) {
            return;
        }
        presenter.beginSelection(index);
    }

    private void onRowLongClick(int index) {
        if (index < 0) {
            return;
        }
        presenter.toggleItem(index);
    }

    private void onCheckClick(int index) {
        if (index < 0) {
            return;
        }
        presenter.openItem(index);
    }

    @Override
    public void confirmDeleteUnfinished(boolean finishedChecked) {
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("存在未完成任务, 是否继续删除选中任务?")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // With finishedChecked true this opens the checkbox dialog, which asks whether to
                        // also delete local files. Otherwise it deletes the checked items together
                        // with their local files.
                        if (finishedChecked) {
                            showDeleteDialog();
                        } else {
                            presenter.deleteChecked(true);
                        }
                    }

                    @Override
                    public void onCancel(boolean isSelected) {
                    }
                }).show();
    }

    @Override
    public void showDeleteDialog() {
        // The checkbox value goes to deleteChecked as deleteFile and decides whether local files
        // are removed with the records; cancelling does nothing.
        new NewCheckboxDialog.Builder(context)
                .setTitle("删除下载记录")
                .setHint("同时删除本地文件")
                .setCallback(new CheckboxCallback() {
                    @Override
                    public void onConfirm(boolean deleteFile) {
                        presenter.deleteChecked(deleteFile);
                    }

                    @Override
                    public void onCancel(boolean bool) {

                    }
                }).show();

    }

    @Override
    public void updateProgress(int position) {
        adapter.refreshItemProgress(position);
    }

    private void openItemPage(long quqiId, long nodeId, Activity activity, boolean isOpenFolder, int appType,
                              String requestId) {
        // App type 3 opens EncryptedSpaceActivity with the team id, node id and request token,
        // then finishes the host activity unless it is already destroyed. Any other type opens the
        // file list at that node through FileListNavigator.
        if (appType == 3) {
            IntentBuilder.create()
                    .putLong("QUQI_ID", quqiId)
                    .putLong("NODE_ID", nodeId)
                    .putBoolean("IS_FROM_TRANSFER_PAGE", true)
                    .putString("REQUEST_TOKEN", requestId)
                    .startActivityTo(context, EncryptedSpaceActivity.class);
            if (!ActivityUtils.isDestroyed(activity)) {
                activity.finish();
            }
        } else {
            FileListNavigator.create(quqiId)
                    .setNodeId(nodeId)
                    .buildArgs()
                    .goHome(activity);
        }
    }
}
