/*
 * Activity that lists pending team join requests, with paging, pull-to-refresh and accept or
 * reject actions. The presenter loads pages and reports back through showApplies,
 * setLoadMoreEnabled and showError. canLoadMore gates paging: it is cleared when a scroll or
 * refresh load starts and set again by each of those callbacks. Scrolling to the last row asks for
 * the next page, while pull-to-refresh and a matching EventBus socket event reload from the first
 * page. Row actions go to presenter.handleApply.
 */
package com.alranix.drivepro.pages.teamApplyList;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventMessage;

import com.alranix.drivepro.databinding.TeamApplyListPageLayoutBinding;
import com.alranix.drivepro.http.socket.res.FriendSocket;
import com.alranix.drivepro.model.TeamApply;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.messages.teamMessage.TeamMessagePage;
import com.alranix.drivepro.widget.expandTeamSpaceDialog.ExpandTeamSpaceDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.IntentBuilder;
import team.TeamApplyModelContract;
import team.TeamApplyPresenter;
import team.TeamApplyViewContract;

public class TeamApplyListPage extends BaseActivity implements TeamApplyViewContract {
    private TeamApplyListPageLayoutBinding binding;
    private TeamApplyModelContract presenter;
    private TeamApplyListAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * True when no scroll-triggered or refresh load is in flight; blocks duplicate next-page
     * requests.
     */
    private boolean canLoadMore = true;
    /**
     * Read from the intent and passed on unchanged to TeamMessagePage.
     */
    private int chatGroupType;
    /**
     * Set in initViews from the intent, then read in initAdapter, so it only reflects the extra if
     * initViews ran first.
     */
    private boolean hasUnread;

    @Override
    protected View createContentView() {
        binding = TeamApplyListPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        showLoadingOverlay();
        // true asks for the first page; the scroll listener passes false for the next page.
        presenter.loadApplies(true);
    }

    @Override
    protected void initAdapter() {
        presenter = new TeamApplyPresenter(this);
        adapter = new TeamApplyListAdapter(context, new ArrayList<>());
        binding.recyclerView.setAdapter(adapter);
        binding.refreshLayout.setOnRefreshListener(this::refreshData);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once scrolling stops with the last row fully visible: with 8 rows (7
                // requests plus the footer), position 7 must be fully visible.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        canLoadMore &&
                        adapter.getItemCount() > 0 &&
                        layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    // Switches the footer to the loading text; this does nothing when there are
                    // six rows or fewer.
                    adapter.showLoadingFooter(true);
                    // Stays false until a presenter callback sets it back, so further idle scrolls
                    // do not start new loads.
                    canLoadMore = false;
                    presenter.loadApplies(false);
                }
            }
        });
        adapter.setOnActionListener(this::onItemAction);
        binding.toolbar.firstIcon.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        if (getIntent() != null) {
            chatGroupType = getIntent().getIntExtra("CHAT_GROUP_TYPE", 0);
            hasUnread = getIntent().getBooleanExtra("HAS_UNREAD", false);
        }
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void showApplies(List data, int total, boolean hasMore) {
        // Reset before the binding check, so paging is allowed again even when the view is gone.
        canLoadMore = true;
        if (binding == null) return;

        binding.refreshLayout.setRefreshing(false);
        // Negative totals are shown as zero: a total of -1 gives "0条待处理申请".
        binding.titleText.setText(Math.max(total, 0) + "条待处理申请");
        if (data != null && data.size() > 0) {
            binding.emptyView.setVisibility(View.GONE);
            adapter.updateItems(data, hasMore);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
            // An empty list is still passed so old rows are cleared; with zero rows no footer is
            // added.
            adapter.updateItems(new ArrayList<>(), hasMore);
        }
    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {
        // Ends a page load without new data: re-enables paging, stops the refresh spinner and puts
        // back the pull-up or no-more footer text.
        canLoadMore = true;
        if (binding != null) binding.refreshLayout.setRefreshing(false);
        adapter.showLoadingFooter(false);
    }

    @Override
    public void showMemberRemoved(long teamId) {
        ExpandTeamSpaceDialog.Builder d = new ExpandTeamSpaceDialog.Builder(context);
        d.setTeamId(teamId).setMember(true).setLoadingView(loadingDialog).show();
    }

    @Override
    public void showError(String error) {
        showToast(error);
        canLoadMore = true;
        if (binding != null) binding.refreshLayout.setRefreshing(false);
        // Recovers the same way as setLoadMoreEnabled after showing the toast.
        adapter.showLoadingFooter(false);
    }

    private void refreshData() {
        // If a load is already running, the spinner is stopped at once, but a full reload is still
        // requested.
        if (!canLoadMore) binding.refreshLayout.setRefreshing(false);
        canLoadMore = false;
        presenter.loadApplies(true);
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
    }

    @Override
    protected void onRightTitleClick() {
        super.onRightTitleClick();
        EventBus.getDefault().post(new EventMessage(127));
        // Hides the unread marker before opening TeamMessagePage with the stored group type.
        binding.toolbar.firstIcon.setVisibility(View.GONE);
        IntentBuilder.create().putInt("CHAT_GROUP_TYPE", chatGroupType).startActivityTo(context, TeamMessagePage.class);
    }

    private void onItemAction(int position, int action) {
        // -1 is the position a click reports when its holder is not bound to a row.
        if (position == -1) return;
        TeamApply apply = adapter.getItem(position);
        if (apply == null) return;

        // The reject button sends 1, which becomes true; accept sends 0, which becomes false.
        presenter.handleApply(apply, action == 1);
    }

    @Override
    protected void onDestroy() {
        presenter.destroy();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage m) {
        if (m == null) return;
        // 2005: socket push about a friend/team request
        if (m.code == 2005) {
            FriendSocket userInfo = (FriendSocket) m.payload;
            // Only type 1 pushes trigger a reload, and it restarts from the first page.
            if (userInfo != null && userInfo.type == 1) {
                presenter.loadApplies(true);
            }
        }
    }
}
