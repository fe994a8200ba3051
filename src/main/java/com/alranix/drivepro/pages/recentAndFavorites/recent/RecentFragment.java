/*
 * Shows one page of the recent/favorites screen, with the list chosen by the isRecent argument set
 * in newInstance. RecentPresenterProxy loads the data and calls back showRecents, updateSelection
 * or showLoadError, which refill the RecentAdapter and toggle the empty view. Row taps from the
 * adapter go to onItemAction, which either toggles selection or opens the file. The fragment
 * listens on EventBus between onStart and onStop. Messages from RecentAndFavoritesPage whose
 * boolean payload matches isRecent drive selectAll and deleteRecords on the presenter.
 */
package com.alranix.drivepro.pages.recentAndFavorites.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.RecentFragmentLayoutBinding;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.model.recent.Recent;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.recentAndFavorites.RecentAndFavoritesPage;

import java.util.ArrayList;
import java.util.List;

import recent.RecentController;
import recent.RecentCallbackView;
import recent.RecentPresenterProxy;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.event.EventMessage;
import app.doc.open.DocOpenRequest;
import app.filetype.FileTypeSets;
import app.session.AccountManager;

public class RecentFragment extends BaseFragment implements RecentCallbackView {
    // 数据绑定
    private RecentFragmentLayoutBinding binding;

    private RecentAdapter adapter;
    public boolean isRecent;
    private RecentController presenter;

    /**
     * Rows of type 101 are ignored. A checkbox tap (action 1), or any tap while the host is in
     * batch mode, toggles selection. Otherwise the item opens only if AccountManager knows its
     * team; if not, a network-error toast is shown.
     */
    private void onItemAction(View view, int position, int action) {
        Recent item = (Recent) adapter.getItems().get(position);
        if (item.itemType == 101) {
            return;
        }
        if (action == 1 || ((RecentAndFavoritesPage) getHostActivity()).isBatchMode()) {
            presenter.toggleSelect(position);
        } else if (AccountManager.getInstance().findTeam(item.quqiId) == null) {
            showToast(getString(R.string.network_error));
        } else if (item.itemType == 0) {
            if (item.isImg) {
                OpenMediaUtil.create(getHostActivity())
                        .setMediaType(0)
                        .setFileMode(4)
                        .openSingleFile(new FileData(item.quqiId, item.nodeId, item.fileType, item.name));
            } else if (item.isVideo) {
                OpenMediaUtil.create(getHostActivity())
                        .setMediaType(1)
                        .setFileMode(4)
                        .openSingleFile(new FileData(item.quqiId, item.nodeId, item.fileType, item.name));
            } else if (FileTypeSets.isAudioType(item.fileType)) {
                OpenMediaUtil.create(getHostActivity())
                        .setMediaType(2)
                        .setFileMode(4)
                        .openSingleFile(new FileData(item.quqiId, item.nodeId, item.fileType, item.name));
            } else {
                DocOpenRequest.create(getHostActivity())
                        .setInSpace("dir".equals(item.fileType) || "folder".equals(item.fileType))
                        .setTeamId(item.quqiId)
                        .setNodeId(item.nodeId)
                        .setFileType(item.fileType)
                        .setDirName(item.name)
                        .setPersonal(AccountManager.getInstance().isTeamShared(item.quqiId))
                        .setFileMode(4)
                        .open();
            }
        }
    }

    /**
     * Passing isRecent through the arguments Bundle lets it survive fragment recreation;
     * initPresenterAndAdapter reads it back.
     */
    public static RecentFragment newInstance(boolean isRecent2) {
        RecentFragment recentFragment = new RecentFragment();
        Bundle args = new Bundle();
        args.putBoolean("isRecent", isRecent2);
        recentFragment.setArguments(args);
        return recentFragment;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Reloads whenever the page becomes visible, except in batch mode, so the list being
        // selected from is not replaced.
        if (presenter != null && !((RecentAndFavoritesPage) getHostActivity()).isBatchMode()) {
            presenter.loadRecents(isRecent);
        }
    }

    /**
     * 刷新界面
     */
    protected void refreshData() {
        // The overlay is hidden again in showRecents or showLoadError.
        showOverlay(binding.getRoot());

        presenter.loadRecents(isRecent);
    }

    protected void initPresenterAndAdapter() {
        Bundle args = getArguments();
        if (args != null) {
            // This is read before the presenter is created. Without arguments isRecent stays
            // false, which is the favorites mode.
            isRecent = args.getBoolean("isRecent");
        }
        presenter = new RecentPresenterProxy(this);

        adapter = new RecentAdapter(context, new ArrayList());
        binding.recyclerView.setAdapter(adapter);

        adapter.setItemClickListener((view, position, action) -> onItemAction(view, position, action));

    }

    protected void initRecyclerLayout() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public void showLoadError(String error) {
        hideLoadingOverlay();
        showToast(error);
    }

    @Override
    public void showRecents(List data) {
        hideLoadingOverlay();
        // A null or empty result shows the empty view, and replaceItems accepts null.
        binding.emptyView.setVisibility(data != null && data.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.replaceItems(data);
    }

    @Override
    public void updateSelection(List data, int selected, boolean isSelectAll) {
        // Refills the list with the presenter's updated data and forwards the selected count to
        // the host, which shows or hides the batch bar.
        binding.emptyView.setVisibility(data != null && data.size() > 0 ? View.GONE : View.VISIBLE);
        adapter.replaceItems(data);
        ((RecentAndFavoritesPage) getHostActivity()).updateSelectionCount(selected, isSelectAll);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 布局绑定
        this.binding = RecentFragmentLayoutBinding.inflate(inflater, container, false);
        // Order matters here: the presenter and adapter need binding, and refreshData needs the
        // presenter.
        initRecyclerLayout();
        initPresenterAndAdapter();
        refreshData();
        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        presenter.destroy();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }

        switch (event.code) {
            case 105:
                // Code 105 acts only when the list is empty: it resets the host bar to zero and
                // reloads.
                if (adapter.getItems() == null || adapter.getItems().size() < 1) {
                    ((RecentAndFavoritesPage) getHostActivity()).updateSelectionCount(0, false);
                    presenter.loadRecents(isRecent);
                }
                return;
            case 6000:
                // The payload must be a Boolean. The page sends getCurrentItem() == 0, so only the
                // fragment for the current page reacts. 6000 calls selectAll(false) and 6001 calls
                // selectAll(true).
                if (isRecent == ((Boolean) event.payload)) {
                    presenter.selectAll(false);
                }
                return;
            case 6001:
                if (isRecent == ((Boolean) event.payload)) {
                    presenter.selectAll(true);
                }
                return;
            case 6002:
                if (isRecent == ((Boolean) event.payload)) {
                    // deleteRecords receives the mode together with the host's canSelectAll
                    // result.
                    presenter.deleteRecords(isRecent, ((RecentAndFavoritesPage) getHostActivity()).canSelectAll());
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The fragment is registered only while started, so messages posted while it is stopped
        // never reach it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
