/*
 * Shows one team's recycle bin, chosen by the QUQI_ID extra, and lets the user select entries and
 * restore or delete them in batch. The presenter is a RecycleBinBridge built with this page as its
 * RecycleBinViewCallback, and it owns the list and the selection. The page forwards taps and
 * renders what comes back through updateSelection, showRecycleItems and the other callbacks.
 * folderId and isAdmin are set in initViews and read in loadData, and the presenter is created in
 * initAdapter, so these must run in that order. Restore and delete outcomes also arrive as
 * EventBus messages, after which selectAll(true) is called and the bin is reloaded.
 */
package com.alranix.drivepro.pages.recycleBin;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.R;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.databinding.RecycleBinPageLayoutBinding;
import com.alranix.drivepro.http.socket.res.FileOperateRes;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import java.util.ArrayList;
import java.util.List;

import app.event.EventMessage;
import app.recycle.RecycleBinActions;
import app.recycle.RecycleBinBridge;
import app.recycle.RecycleBinViewCallback;
import app.session.AccountManager;
import app.util.StatusBarUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import callback.ConfirmCallback;

import listener.BatchOperationListener;

import cloud.CloudFile;

/*
 * 回收站
 * */
public class RecycleBinPage extends BaseActivity implements RecycleBinViewCallback {
    private RecycleBinPageLayoutBinding binding;
    /**
     * Stays 0 when the extra is absent, and loadData then closes the page.
     */
    public long folderId;
    private RecycleBinActions presenter;
    private boolean isAdmin;
    /**
     * Set only with the two-tab layout; onBatchDelete reads it to tell the two tab layouts apart.
     */
    private boolean hasDeleteTab;
    private RecycleBinAdapter adapter;

    @Override
    protected View createContentView() {
        binding = RecycleBinPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            folderId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        // Paired with the unregister call in onDestroy; onMessageEvent handles the operation
        // results.
        EventBus.getDefault().register(this);
        toolbar.setLeftIconVisible(View.VISIBLE);
        toolbar.setTitle("回收站");
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        binding.batchOperationView.setTargetView(binding.recyclerView);
        // Masters/admins and teams of type 2 get two bottom tabs, but only masters/admins set
        // isAdmin. That flag later decides the restoreItem call.
        Team info = AccountManager.getInstance().findTeam(folderId);
        if (info != null && (info.isMasterOrAdmin() || info.type == 2)) {
            isAdmin = info.isMasterOrAdmin();
            hasDeleteTab = true;
            binding.batchOperationView.setBottomTabs(
                    ETabData.get()
                            .withName(R.string.recycle_bin_delete)
                            .withIcon(R.drawable.recycle_restore_icon),
                    ETabData.get()
                            .withName(R.string.recycle_bin_restore)
                            .withIcon(R.drawable.recycle_delete_icon));
        } else {
            isAdmin = false;
            binding.batchOperationView.setBottomTabs(
                    ETabData.get()
                            .withName(R.string.recycle_bin_restore)
                            .withIcon(R.drawable.recycle_delete_icon));
        }
        // Left does nothing; tab presses go to onBatchDelete, while center and right call
        // selectAll with true and false.
        binding.batchOperationView.setOnBatchOperationListener(new BatchOperationListener() {
            @Override
            public void onLeft() {

            }

            @Override
            public void onTabClick(int index) {
                onBatchDelete(index);
            }

            @Override
            public void onCenter() {
                presenter.selectAll(true);
            }

            @Override
            public void onRight() {
                presenter.selectAll(false);
            }
        });
    }

    @Override
    protected void initAdapter() {
        presenter = new RecycleBinBridge(this);

        // Starts empty; rows come from showRecycleItems and updateSelection.
        adapter = new RecycleBinAdapter(context, new ArrayList());
        binding.recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(position -> {toggleItemSelection(position);});
    }

    @Override
    protected void loadData() {
        // A missing or non-positive team id finishes the page before any request or overlay.
        if (folderId <= 0) {
            finish();
            return;
        }
        // The overlay is dismissed by showLoadError, showRecycleItems or the result events.
        showLoadingOverlay();
        AccountManager.getInstance().setCurrentTeamId(folderId);
        // For non-admins, restoreItem goes to the presenter before loadRecycleBin.
        if (!isAdmin) {
            presenter.restoreItem(folderId);
        }
        presenter.loadRecycleBin(folderId);
    }

    private void toggleItemSelection(int position) {
        presenter.toggleItem(position);
    }

    public void onBatchDelete(int index) {
        // Only the first of two tabs asks for confirmation and then calls batchOperate(false).
        // Every other tab, including the single tab 0 of the one-tab layout, calls
        // batchOperate(true) without a dialog.
        if (hasDeleteTab && index == 0) {
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("删除")
                    .setMessage("是否删除此文件")
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                            presenter.batchOperate(false);
                        }

                        @Override
                        public void onCancel(boolean checked) {

                        }
                    })
                    .show();
            return;
        }
        presenter.batchOperate(true);
    }

    public void updateBottomBar(int selectedCount, boolean isSelectAll) {
        // Any selection shows the bar with the count and the select-all state; zero hides it, and
        // the status bar styling follows the same test.
        if (selectedCount > 0) {
            binding.batchOperationView.setBarShown(true);
            binding.batchOperationView.setCenterText(getString(R.string.selected_count, selectedCount));
            binding.batchOperationView.setSelectAllState(isSelectAll);
        } else {
            binding.batchOperationView.setBarShown(false);
        }
        StatusBarUtils.applyNightStatusBar(this, selectedCount > 0);
    }

    @Override
    public void showLoadError(String message) {
        dismissLoading();
        showToast(message);
    }

    @Override
    public void showRecycleItems(List items) {
        dismissLoading();
        if (items != null) {
            // An empty list shows the empty view and still clears the rows; null shows the empty
            // view but keeps the previous rows.
            binding.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.updateItems(items);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPermissionChecked(boolean isAdmin) {
        if (adapter != null) {
            // The parameter shadows the field, which keeps the value initViews set; only the row
            // markers and click forwarding change.
            adapter.setSelectionMode(isAdmin);
        }
    }

    /*数据变动*/
    @Override
    public void updateSelection(List items, int selectedCount, boolean isSelectAll) {
        // The bar is updated first, then the rows, both from the presenter's snapshot.
        updateBottomBar(selectedCount, isSelectAll);
        adapter.updateItems(items);
    }

    @Override
    public void setBatchRunning(boolean running) {

    }

    @Override
    public void onBatchResult(boolean success, boolean permanent, String msg) {
        // Runs the same way whether success is true or false, and no reload happens here, unlike
        // the event path.
        showToast(msg);
        presenter.selectAll(true);
    }

    @Override
    public void onItemsRemoved(List newItems, List deletedFiles) {
        presenter.selectAll(true);
        adapter.updateItems(newItems);
        // Rows are replaced from newItems. Only a non-empty deletedFiles is broadcast, as a
        // CloudFile array with code 200, so its elements must be CloudFile or toArray throws
        // ArrayStoreException.
        if (deletedFiles == null || deletedFiles.isEmpty()) {
            return;
        }
        EventBus.getDefault().post(new EventMessage(
                200, (CloudFile[]) deletedFiles.toArray(new CloudFile[0])));
    }

    @Override
    public void onBackPressed() {
        // While the batch bar is shown, back calls selectAll(true) instead of leaving.
        if (binding.batchOperationView.isBarShown()) {
            presenter.selectAll(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is only created in initAdapter, hence the null check.
        if (presenter != null) {
            presenter.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so views are touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }
        // Codes 507 and 508 differ only in their failure string; other codes are ignored.
        switch (event.code) {
            case 507:
                dismissLoading();
                // The payload is cast unchecked. A null payload or a non-zero err shows a failure
                // toast, with msg preferred over the fallback text; err 0 calls selectAll(true)
                // and reloads.
                FileOperateRes operateRes = (FileOperateRes) event.payload;
                if (operateRes == null) {
                    showToastRes(R.string.recycle_bin_restore_failed);
                } else if (operateRes.err != 0) {
                    showToastOrFallback(operateRes.msg, getString(R.string.recycle_bin_restore_failed));
                } else {
                    presenter.selectAll(true);
                    presenter.loadRecycleBin(folderId);
                }
                break;
            case 508:
                dismissLoading();
                FileOperateRes operateRes1 = (FileOperateRes) event.payload;
                if (operateRes1 == null) {
                    showToastRes(R.string.recycle_bin_delete_failed);
                } else if (operateRes1.err != 0) {
                    showToastOrFallback(operateRes1.msg, getString(R.string.recycle_bin_delete_failed));
                } else {
                    presenter.selectAll(true);
                    presenter.loadRecycleBin(folderId);
                }
                break;
            default:
                break;
        }
    }
}
