/*
 * Hosts the friend-message list. The activity reads the chat group type from its intent, builds a
 * ChatCallback presenter and the adapter, and asks the presenter to load messages. The presenter
 * reports back through the ChatListView methods showMessages and showToast2, which hide the
 * loading overlay, re-enable paging and update the list or the footer. Scrolling to the footer
 * triggers another load, tapping an application row opens VerifyFriendPage, and EventBus events
 * delivered on the main thread are forwarded to the presenter.
 */
package com.alranix.drivepro.pages.messages.friendMessage;

import app.event.EventMessage;
import app.session.AccountManager;
import app.util.IntentBuilder;

import chat.apply.ChatCallback;
import chat.apply.ChatListView;
import chat.apply.ChatViewImpl;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.databinding.SystemMessageLayoutBinding;
import com.alranix.drivepro.model.FriendApplyDetail;
import com.alranix.drivepro.model.chat.ChatMessageRes;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyFriend.VerifyFriendPage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendMessagePage extends BaseActivity implements ChatListView {

    ChatCallback presenter;
    private SystemMessageLayoutBinding binding;
    public long passportId;
    public int chatGroupType;// 聊天类型
    private FriendMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Guards against duplicate page requests: it is cleared when a scroll-triggered load starts
     * and set back in showMessages and showToast2.
     */
    private boolean canLoadMore = true;

    @Override
    protected View createContentView() {
        binding = SystemMessageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Uses the current team id as passportId. This needs the presenter to have been created by
        // initAdapter already.
        passportId = AccountManager.getInstance().getCurrentTeamId();
        showLoadingOverlay();
        presenter.load(passportId, chatGroupType);
    }

    @Override
    protected void initAdapter() {
        // Registered here and unregistered in onDestroy, so onMessageEvent only runs while the
        // page exists.
        EventBus.getDefault().register(this);
        presenter = new ChatViewImpl(this);
        adapter = new FriendMessageAdapter(context, null);
        binding.messageRecyclerView.setAdapter(adapter);
        // isHost is passed through as the listener supplies it; the adapter always sends false.
        adapter.setItemClickListener((position, isHost) -> openVerifyPage(position, isHost));
    }

    private void openVerifyPage(int position, boolean isHost) {
        // -1 is RecyclerView.NO_POSITION, which getAdapterPosition returns while the row has no
        // current position.
        if (position == -1) {
            return;
        }
        ChatMessageRes.ChatMessage message = adapter.getItem(position);
        if (message == null || message.contentObj == null) {
            return;
        }
        // Passes the application's fields as extras. PASSPORT_ID is parsed from the string id with
        // parseLongSafe, and EXPIRE_DAYS carries the isExpired flag.
        IntentBuilder.create()
                .putString("APPLY_ID", message.contentObj.applyId)
                .putString("DIR_NAME", message.contentObj.applyUserName)
                .putString("VERIFY_MSG", message.contentObj.requestMsg)
                .putLong("PASSPORT_ID", app.env.CommonUtils.parseLongSafe(message.contentObj.applyUserPassportId))
                .putString("WEB_PAGE_URL", message.contentObj.applyUserAvatar)
                .putInt("STATUS", message.applyState)
                .putInt("VIP_TYPE", message.vipType)
                .putBoolean("EXPIRE_DAYS", message.isExpired)
                .startActivityTo(context, VerifyFriendPage.class);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.includeToolbar.toolbar);

        if (getIntent() != null) {
            // Defaults to 0 when the extra is missing; loadData passes this value to the
            // presenter.
            chatGroupType = getIntent().getIntExtra("CHAT_GROUP_TYPE", 0);
        }

        toolbar.setTitle("好友消息");

        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.messageRecyclerView.setLayoutManager(layoutManager);
        binding.messageRecyclerView.setScrollbarFadingEnabled(true);
        binding.messageRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动到底部时请求分页数据
                if (newState == RecyclerView.SCROLL_STATE_IDLE && canLoadMore && adapter.getItemCount() > 0) {
                    // Both conditions are required. A first fully visible position above 0 means
                    // the list has scrolled away from the top, and the last fully visible row must
                    // be the footer. Example: with 21 items (20 rows plus the footer), last 20 and
                    // first 8 trigger a load. A short list whose rows all fit on screen has first
                    // 0 and never pages.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0
                            && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                        adapter.updateFooter("加载中...");
                        canLoadMore = false;
                        presenter.load(passportId, chatGroupType);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Hides the overlay and re-enables paging, so a failed page load can be requested again.
     */
    @Override
    public void showToast2(String message) {
        hideLoadingOverlay();
        canLoadMore = true;
        // The message replaces the footer text, or is dropped if no footer exists yet.
        adapter.updateFooter(message);
    }

    @Override
    public void showMessages(List items) {
        hideLoadingOverlay();
        canLoadMore = true;

        // An empty result shows the empty view only when the adapter has no rows at all. Otherwise
        // the existing rows stay and the footer is set to the end-of-list text.
        if (items == null || items.isEmpty()) {
            if (adapter.getItemCount() == 0) {
                binding.tvEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmpty.setVisibility(View.GONE);
                adapter.updateFooter("无更多内容");
            }
        } else {
            binding.tvEmpty.setVisibility(View.GONE);
            // Non-empty results replace the whole list, and replaceItems re-adds the footer.
            adapter.replaceItems(items);
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is released before super.onDestroy; EventBus unregistration happens
            // afterwards.
            presenter.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        // ThreadMode.MAIN delivers events on the main thread, so the presenter calls below run
        // there; all other codes are ignored.
        switch (event.code) {
            case 124:
                // The cast expects code 124 to carry a FriendApplyDetail; a null payload is
                // skipped.
                FriendApplyDetail detail = (FriendApplyDetail) event.payload;
                if (detail == null) {
                    return;
                }

                presenter.updateApplyState(detail.id, detail.status);
                break;

            case 107:
                String userId = (String) event.payload;
                presenter.onNewMessage(userId);
                break;

            default:
                break;
        }
    }

}
