/*
 * Shows the user's file shares for one chosen group, fetches further pages as the list is scrolled
 * to its end, and lets rows be checked for batch actions. It acts as the view of a presenter: user
 * actions go to the presenter, which answers through the show and update callbacks that refresh
 * the adapter, the empty view and the shared view model. Commands from the host screen arrive as
 * ListSlot values on that view model and are routed to the presenter. onCreateView must run
 * initViewModel, initView and loadData in that order, since each uses objects the earlier ones
 * create.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage.shareLits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.picker.PickerItem;
import app.picker.PickerPopup;
import app.util.ClipboardCopier;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileShareListLayoutBinding;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.model.HasShareTeam;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.fileShareAndSquare.detailPage.FileShareDetailPage;
import com.alranix.drivepro.pages.fileShareAndSquare.listPage.ShareAndSquareViewModel;
import com.alranix.drivepro.widget.NewCommonDialog;

import analytics.EventTracker;

import models.ListSlot;

import app.fileshare.list.ShareListActions;
import app.fileshare.list.ShareListPresenter;
import app.fileshare.list.ShareListView;

import java.util.ArrayList;
import java.util.List;

import callback.ConfirmCallback;

import app.callbacks.IndexSelectListener;

import listener.GoodsClickListener;

public class SharedFileListPage extends BaseFragment implements ShareListView, View.OnClickListener {

    private FileShareListLayoutBinding binding;
    private ShareAndSquareViewModel viewModel;

    private ShareListActions presenter;
    private SharedFileAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * The group whose shares are listed; 0 stands for the all-groups entry in the source picker.
     */
    private long selectedTeamId;
    /**
     * The picker row chosen last, reused as the picker's initial selection.
     */
    private int selectedSourceIndex = 0;
    /**
     * The zero-based page requested next; the scroll listener increments it and loadShares(true)
     * resets it.
     */
    private int pageIndex = 0;
    /**
     * Guards against duplicate page requests: it is cleared when a page is requested and set again
     * only by showShareList.
     */
    private boolean canLoadMore = true;
    /**
     * True while at least one row is checked; it blocks paging, opening details and changing the
     * source.
     */
    private boolean isBusy;
    /**
     * The raw list of HasShareTeam.Team from the presenter, null until showTeams runs.
     */
    private List teams;

    /**
     * A check-mark tap toggles that row's checked state through the presenter, which reports back
     * via updateCheckState.
     */
    private void onFileItemClick(int position) {
        presenter.toggleCheck(position);
    }

    /**
     * Only slots with index 0 are handled, and the count picks the command. 5 cancels the share
     * named by the label, 4 fetches a link, 3 asks to delete the checked shares, 2 checks all and
     * 1 unchecks all; any other count is ignored.
     */
    private void handleViewState(ListSlot viewState) {
        if (viewState == null || viewState.getIndex() != 0) return;
        switch (viewState.getCount()) {
            case 5:
                presenter.removeShare(viewState.getLabel());
                break;
            case 4:
                presenter.fetchShareLink();
                break;
            case 3:
                presenter.confirmBatchDelete();
                break;
            case 2:
                presenter.checkAll(true);
                break;
            case 1:
                presenter.checkAll(false);
                break;
        }
    }

    /**
     * With reset the request starts again from page 0; for example, after two scroll loads
     * pageIndex is 2, and loadShares(true) asks for page 0.
     */
    public void loadShares(boolean reset) {
        if (reset) pageIndex = 0;
        presenter.loadShareList(selectedTeamId, pageIndex);
    }

    /**
     * Searches the teams one by one by group id; the first match wins, and "-" is returned when
     * teams are missing, empty or unmatched.
     */
    public String getTeamName(long teamId) {
        if (teams == null || teams.size() == 0) return "-";
        for (Object obj : teams) {
            HasShareTeam.Team team = (HasShareTeam.Team) obj;
            if (team.quqiId == teamId) return team.name;
        }
        return "-";
    }

    /**
     * The team list and the first share page are requested together; the source picker stays
     * unavailable until showTeams delivers teams.
     */
    protected void loadData() {
        presenter.loadTeams();
        loadShares(true);
    }

    protected void initView() {
        EventTracker.track(context, "mySharePage_visit");
        presenter = new ShareListPresenter(this);
        adapter = new SharedFileAdapter(context, new ArrayList());
        binding.recyclerView.setAdapter(adapter);
        binding.textWithIcon.setOnClickListener(this);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Paging fires only when scrolling stops with the last row, normally the
                    // footer, fully visible, no rows checked and no request pending.
                    if (canLoadMore && !isBusy &&
                            adapter.getItemCount() > 0 &&
                            layoutManager.findLastCompletelyVisibleItemPosition() == (adapter.getItemCount() - 1)) {
                        // 滑动到底，加载更多
                        adapter.setFooterText(getString(R.string.loading));
                        // Cleared before the request so that further idle events cannot ask for
                        // the same page again.
                        canLoadMore = false;
                        pageIndex++;
                        loadShares(false);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        adapter.setOnItemClickListener(new GoodsClickListener() {
            @Override
            public void onGoodsClick(int position) {
                // -1 is the no-position value the adapter may report for a row that is being
                // removed.
                if (!isBusy && position != -1) {
                    FileShare fileShare = adapter.getFileShare(position);
                    // 6660 is the item type of the footer row
                    if (fileShare != null && fileShare.getItemType() != 6660) {
                        // Opens the detail page with request code 0x1, passing the share's ids,
                        // name, suffix and times, plus the group name looked up from the loaded
                        // teams.
                        IntentBuilder.create()
                                .putString("DATA_ID", fileShare.dataId)
                                .putLong("QUQI_ID", fileShare.getQuqiId())
                                .putString("NODE_ID", fileShare.getShareCode())
                                .putString("FILE_TYPE", fileShare.getFileType())
                                .putString("TEAM_NAME", getTeamName(fileShare.getQuqiId()))
                                .putBoolean("IS_SHARE_PAGE", true)
                                .putString("FILE_NAME", fileShare.name)
                                .putString("FILE_SUFFIX", fileShare.ext)
                                .putLong("EXPIRE_TIME", fileShare.expireTime)
                                .putLong("CREATE_TIME", fileShare.addTime)
                                .startActivityForResult(getHostActivity(), FileShareDetailPage.class, 0x1);
                    }
                }
            }
        });
        adapter.setOnCheckListener(new IndexSelectListener() {
            @Override
            public void onIndexSelected(int position) {
                onFileItemClick(position);
            }
        });

        // Observes with the view lifecycle, so commands stop arriving once the view is destroyed.
        viewModel.getOperationLiveData().observe(getViewLifecycleOwner(), new Observer<ListSlot>() {
            @Override
            public void onChanged(ListSlot viewState) {
                handleViewState(viewState);
            }
        });
    }

    protected void initViewModel() {
        // Scoped to the host activity, so the view model and its command stream are shared with
        // the host screen.
        viewModel = new ViewModelProvider(requireActivity()).get(ShareAndSquareViewModel.class);
        layoutManager = new LinearLayoutManager(context);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    public void showSourceDialog() {
        // Nothing is shown until teams have loaded.
        if (teams == null) return;
        final List<PickerItem> items = new ArrayList<>();
        // Entry 0 covers every group by carrying id 0, and each team follows in list order, so
        // picker index i maps to teams[i-1]. Teams whose isMember is not 1 get an exited suffix.
        items.add(new PickerItem("全部群组", 0L));
        for (Object obj : teams) {
            HasShareTeam.Team team = (HasShareTeam.Team) obj;
            String name = team.isMember == 1 ? team.name : team.name + " (已退出)";
            items.add(new PickerItem(name, team.quqiId));
        }
        new PickerPopup.Builder(getHostActivity(), new PickerPopup.OnPickListener() {
            @Override
            public void onSelected(int index, String name, int subIndex, String subName) {
                binding.emptyView.setVisibility(View.GONE);
                selectedSourceIndex = index;
                binding.textWithIcon.setText("分享来源：" + name);
                // An index beyond the item list falls back to all groups.
                if (items.size() <= index)
                    selectedTeamId = 0;
                else
                    selectedTeamId = items.get(index).getValue();
                pageIndex = 0;
                loadShares(true);

            }

            @Override
            public void onCancel() {

            }
        }).setItems(items).setCancelable(false)
                .setSingleColumn(true)
                .setInitialFirst(selectedSourceIndex)
                .build().showAtBottom(getHostActivity());
    }

    public void updateEmptyView(List files) {
        if (files == null || files.isEmpty()) {
            binding.emptyView.setVisibility(View.VISIBLE);
            binding.emptyView.setIcon(R.drawable.empty_share_icon);
            binding.emptyView.setMsg(R.string.empty_no_data);
        } else {
            binding.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Marks the footer as the end of data and leaves canLoadMore false, so no further page is
     * requested; the empty view appears only if the adapter has no rows at all.
     */
    @Override
    public void showEmpty() {
        adapter.setFooterText(getString(R.string.no_more_data));
        if (adapter.getItemCount() == 0) updateEmptyView(new ArrayList());
    }

    @Override
    public void showShareList(List detail) {
        // Re-enables paging. isBusy becomes the adapter's end-hint flag, so the footer shows the
        // no-more text while rows are checked and the pull-up text otherwise.
        canLoadMore = true;
        updateEmptyView(detail);
        adapter.updateFiles(detail, isBusy);
    }

    @Override
    public void showTeams(List teams) {
        this.teams = teams;
    }

    @Override
    public void showLoading() {
        super.showOverlay(binding.getRoot());
    }

    @Override
    public void updateCheckState(List detail, int checkedCount, boolean hasChecked) {
        // Any checked row puts the page into selection mode and hides the source selector, and the
        // counts are passed on to the shared view model.
        isBusy = checkedCount > 0;
        ViewUtils.setVisible(binding.textWithIcon, !isBusy);
        adapter.updateFiles(detail, isBusy);
        updateEmptyView(detail);
        viewModel.setSelection(checkedCount, hasChecked);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textWithIcon) {
            // The tap is tracked even when selection mode then blocks the picker.
            EventTracker.track(context, "mySharePage_source_click");
            if (isBusy) return;
            showSourceDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initViewModel attaches the layout manager to its
        // RecyclerView.
        binding = FileShareListLayoutBinding.inflate(inflater, container, false);
        initViewModel();
        initView();
        loadData();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // The presenter is released before the fragment's own teardown.
        presenter.destroy();
        super.onDestroy();
    }

    @Override
    public void showLink(String link) {
        if (link == null) return;
        // replace drops every occurrence of the secure-web scheme prefix, not only a leading one,
        // before the text is copied.
        ClipboardCopier.create(context, link.replace("https://", "")).copyToClipboard();
    }

    @Override
    public void showConfirmDialog(ConfirmCallback callback) {
        // The callback handed in by the presenter decides what happens on confirm.
        new NewCommonDialog.Builder(context)
                .setTitle("取消分享")
                .setMessage("取消分享后，对应分享将从列表中清除，且无法继续访问，是否继续？")
                .setCallback(callback).build().show();
    }

    @Override
    public void onDeleteSuccess() {
        // Reports success with a toast and an analytics event tagged with the page's name.
        showToast("取消成功");
        EventTracker.trackWithValue(context, "cancelShare_success", "我的分享");
    }
}
