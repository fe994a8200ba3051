/*
 * Activity that lists group notices and join applications for the current team, reusing the
 * system-message layout binding. initAdapter creates the ChatController and the adapter and
 * registers with EventBus, so it must run before loadData and before the scroll listener fires.
 * The first load and each scroll-triggered load call presenter.refresh with the team id and the
 * intent's group type, and the controller answers through showMessages, showError or
 * onAuthExpired. Button taps on an application row go to presenter.operateApply with the row
 * position and the flag from the adapter.
 */
package com.alranix.drivepro.pages.messages.teamMessage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.EventMessage;
import app.session.AccountManager;

import com.alranix.drivepro.databinding.SystemMessageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.expandTeamSpaceDialog.ExpandTeamSpaceDialog;

import chat2.ChatController;
import chat2.ChatPageView;
import chat2.MessageEvents;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamMessagePage extends BaseActivity implements ChatPageView {
    private SystemMessageLayoutBinding binding;
    MessageEvents presenter;
    private TeamMessageAdapter adapter;
    public long groupId;
    public int chatGroupType;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so the first scroll to the footer can request more.
     */
    private boolean canLoadMore = true;

    private void handleApplyDecision(int position, boolean agree) {
        // position is the adapter position of the tapped row, passed on unchanged.
        presenter.operateApply(position, agree);
    }

    @Override
    protected View createContentView() {
        binding = SystemMessageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onAuthExpired() {
        // Shows the team-space dialog for groupId as a member, using the activity's loading
        // dialog; groupId is set only once loadData has run, and before that it is 0.
        new ExpandTeamSpaceDialog.Builder(context)
                .setTeamId(groupId)
                .setMember(true)
                .setLoadingView(loadingDialog)
                .show();
    }

    @Override
    protected void loadData() {
        // Re-reads the current team on every call, so a team change is used by the next load.
        groupId = AccountManager.getInstance().getCurrentTeamId();
        showLoadingOverlay();
        presenter.refresh(groupId, chatGroupType);
    }

    @Override
    protected void initAdapter() {
        // Needed for onMessageEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ChatController(this);
        adapter = new TeamMessageAdapter(context, null);
        binding.messageRecyclerView.setAdapter(adapter);
        // The lambda's first argument is the row position the adapter reports.
        adapter.setListener((subType, agree) ->
             handleApplyDecision(subType, agree)
        );
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.includeToolbar.toolbar);
        if (getIntent() != null) {
            // A missing extra gives group type 0.
            this.chatGroupType = getIntent().getIntExtra("CHAT_GROUP_TYPE", 0);
        }
        toolbar.setTitle("群组通知");
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.messageRecyclerView.setLayoutManager(layoutManager);
        binding.messageRecyclerView.setScrollbarFadingEnabled(true);
        binding.messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops, no load is pending, the first item is not fully
                // visible and the footer at position getItemCount() - 1 is fully visible; a list
                // that fits on screen has position 0 fully visible and never triggers it.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && canLoadMore
                        && adapter.getItemCount() > 0
                        && layoutManager.findFirstCompletelyVisibleItemPosition() > 0
                        && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() -1){
                    adapter.updateFooterText("加载中...");
                    // showMessages and showError both set this back to true.
                    canLoadMore = false;
                    presenter.refresh(groupId, chatGroupType);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void showError(String msg) {
        hideLoadingOverlay();
        canLoadMore = true;
        // The error appears only as footer text; when there are no rows yet, nothing is shown
        // besides hiding the overlay.
        if (adapter.getItemCount() > 0) {
            adapter.updateFooterText(msg);
        }
    }

    @Override
    public void showMessages(List items) {
        hideLoadingOverlay();
        canLoadMore = true;
        // An empty response keeps the current rows and only changes the footer text; a non-empty
        // one replaces all rows through setItems.
        if (items == null || items.isEmpty()) {
            if(adapter.getItemCount() == 0) {
                binding.tvEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmpty.setVisibility(View.GONE);
                adapter.updateFooterText("无更多内容");
            }
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
            adapter.setItems(items);
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is used with no null check, so this relies on initAdapter having run.
        presenter.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Code 107 carries a String payload; a payload of any other type throws ClassCastException
        // here. EventBus delivers it on the main thread.
        if(event.code == 107) {
            String team = (String) event.payload;
            presenter.onApplyChanged(team);
        }
    }


}
