/*
 * Activity that lists system messages for the current team and loads more as the user scrolls to
 * the end. initAdapter creates the presenter and adapter and registers with EventBus, so it must
 * run before loadData and before the scroll listener fires. loadData and each load-more request
 * call presenter.ensureAccessToken with the team id and the intent's group type; the presenter
 * answers through showMessages or showError, which hide the loading overlay and allow loading
 * again. The canLoadMore flag keeps at most one scroll-triggered request pending, and tapping a
 * row's action button opens the wallet page.
 */
package com.alranix.drivepro.pages.messages.systemMessage;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatLoader;
import app.chat.ChatPresenter;
import app.chat.ChatView;
import app.event.EventMessage;
import app.session.AccountManager;
import app.util.IntentBuilder;

import com.alranix.drivepro.databinding.SystemMessageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.walletPage.WalletPage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SystemMessagePage extends BaseActivity implements ChatView {
    private SystemMessageLayoutBinding binding;
    ChatLoader presenter;
    private SystemMessageAdapter adapter;
    public long groupId;
    public int chatGroupType;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true so the first scroll to the footer can request more.
     */
    private boolean canLoadMore = true;

    private void openWalletPage(int subType) {
        // Starts WalletPage without any extras.
        IntentBuilder.create().startActivityTo(context, WalletPage.class);
    }
    @Override
    protected View createContentView() {
        binding = SystemMessageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Re-reads the current team on every call, so a team change is used by the next load.
        groupId = AccountManager.getInstance().getCurrentTeamId();
        showLoadingOverlay();
        // presenter is created in initAdapter, which must already have run.
        presenter.ensureAccessToken(groupId, chatGroupType);
    }

    @Override
    protected void initAdapter() {
        // Needed for onMessageEvent to receive events; paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        presenter = new ChatPresenter(this);
        adapter = new SystemMessageAdapter(context, null);
        binding.messageRecyclerView.setAdapter(adapter);
        // The listener receives the adapter position of the tapped row.
        adapter.setListener(item -> {
            openWalletPage(item);
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.includeToolbar.toolbar);
        if (getIntent() != null) {
            // A missing extra gives group type 0.
            this.chatGroupType = getIntent().getIntExtra("CHAT_GROUP_TYPE", 0);
        }
        toolbar.setTitle("系统消息");
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.messageRecyclerView.setLayoutManager(layoutManager);
        binding.messageRecyclerView.setScrollbarFadingEnabled(true);
        binding.messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires only when scrolling stops, no load is pending, the first item is not fully
                // visible and the last fully visible item is the footer. With 20 messages plus the
                // footer, getItemCount is 21 and the last completely visible position must be 20;
                // a short list that fits on screen has position 0 fully visible and never triggers
                // it.
                if(newState == RecyclerView.SCROLL_STATE_IDLE
                        && canLoadMore
                        && adapter.getItemCount() > 0
                        && layoutManager.findFirstCompletelyVisibleItemPosition() > 0
                        && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() -1){
                    adapter.updateFooterText("加载中...");
                    // Blocks further loads until showMessages or showError sets this back to
                    // true.
                    canLoadMore = false;
                    presenter.ensureAccessToken(groupId, chatGroupType);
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
        showToast(msg);
        // A count of 0 means setItems has never run, since it always adds a footer; the empty view
        // is shown then instead of footer text.
        if (adapter.getItemCount() == 0) {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        } else {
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
        if(presenter != null) {
            presenter.destroy();
        }
        // Paired with the register call in initAdapter.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // Code 107 carries the new team as a String payload; a payload of any other type throws
        // ClassCastException here. The Subscribe annotation makes EventBus deliver it on the main
        // thread.
        if(event.code == 107) {
            String team = (String) event.payload;
            presenter.onGroupChanged(team);
        }
    }


}
