package com.alranix.drivepro.pages.home.chatList;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.databinding.ChatListFragmentLayoutBinding;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.chatList.Conversation;
import com.alranix.drivepro.pages.base.BaseFragment;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.pages.messages.friendMessage.FriendMessagePage;
import com.alranix.drivepro.pages.messages.groupChat.GroupChatPage;
import com.alranix.drivepro.pages.messages.systemMessage.SystemMessagePage;
import com.alranix.drivepro.pages.messages.teamMessage.TeamMessagePage;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import app.event.EventMessage;
import app.session.AccountManager;
import util.DensityUtils;
import app.util.IntentBuilder;

/**
 * The message tab (also hosted by ChatListContainerActivity): the system entries (group types 5
 * system, 6 friends, 4 teams), then the friend (IM) and team conversations that ChatListModel
 * gathers. A row opens its chat; swiping a conversation offers pin, read and delete.
 */
public class ChatListPage extends BaseFragment implements ChatListPresenterCallback {

    private ChatListFragmentLayoutBinding binding;
    private ChatListAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ChatListModelContract model;
    /**
     * Page of the IM conversation list last asked for; loadingMore is set while one loads.
     */
    private int page = 0;
    private boolean hasMore = true;
    private boolean loadingMore = false;
    /**
     * Row the last double tap on the tab scrolled to (event 103).
     */
    private int unreadCursor = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ChatListFragmentLayoutBinding.inflate(inflater, container, false);
        initViews();
        EventBus.getDefault().register(this);
        model = new ChatListModel(this);
        loadConversations();
        return binding.getRoot();
    }

    private void initViews() {
        binding.toolbar.titleText.setText("消息");
        // In HomePage this is a tab; in its own activity the left icon goes back.
        boolean inHome = getActivity() instanceof HomePage;
        binding.toolbar.leftIcon.setVisibility(inHome ? View.GONE : View.VISIBLE);
        binding.toolbar.leftIcon.setOnClickListener(v -> {
            if (getActivity() != null) getActivity().finish();
        });
        binding.toolbar.actionText.setText("全部已读");
        binding.toolbar.actionText.setVisibility(View.VISIBLE);
        binding.toolbar.actionText.setOnClickListener(v -> {
            if (model != null) model.onSearchClick();
        });

        binding.emptyView.setMsg("暂无消息");
        binding.emptyView.setVisibility(View.GONE);

        adapter = new ChatListAdapter(context);
        adapter.setClickListener(this::openConversation);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        binding.listView.setLayoutManager(layoutManager);
        int swipeWidth = DensityUtils.dp2px(context, 68);
        binding.listView.setSwipeMenuCreator((leftMenu, rightMenu, position) ->
                createSwipeMenu(swipeWidth, rightMenu, position));
        binding.listView.setOnItemMenuClickListener(this::onMenuItemClick);
        binding.listView.setAdapter(adapter);
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // At rest on the last row: the next page of IM conversations.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && hasMore && !loadingMore
                        && adapter.getItemCount() > 0
                        && layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    loadingMore = true;
                    page++;
                    adapter.setTeamName("加载中...");
                    model.loadPage(page);
                }
            }
        });
    }

    /**
     * The team conversations are matched against the account's teams, so they load once the team
     * list is there (HomePage posts 105/106 when it arrives).
     */
    private void loadConversations() {
        if (model == null) return;
        List teams = AccountManager.getInstance().getTeams();
        if (teams != null && !teams.isEmpty()) {
            model.reloadConversations();
        }
        page = 0;
        hasMore = true;
        model.loadPage(page);
    }

    private static boolean isConversationRow(Conversation conversation) {
        return conversation != null && conversation.itemType == 0
                && conversation.groupType != 4 && conversation.groupType != 5 && conversation.groupType != 6;
    }

    private static boolean isSystemRow(Conversation conversation) {
        return conversation != null
                && (conversation.groupType == 4 || conversation.groupType == 5 || conversation.groupType == 6);
    }

    /**
     * Conversations get pin, read (with unread messages) and delete; the system entries only read.
     * The spacer and the footer get no menu.
     */
    private void createSwipeMenu(int swipeWidth, SwipeMenu rightMenu, int position) {
        Conversation conversation = adapter.getConversation(position);
        boolean conversationRow = isConversationRow(conversation);
        if (!conversationRow && !isSystemRow(conversation)) return;
        if (conversationRow) {
            rightMenu.addMenuItem(newMenuItem(swipeWidth, conversation.isStick == 1 ? "取消置顶" : "置顶", 0xFF8C9BB5));
        }
        if (conversation.getRecentlyMessage().unreadCnt > 0) {
            rightMenu.addMenuItem(newMenuItem(swipeWidth, "标为已读", 0xFF3D7DFF));
        }
        if (conversationRow) {
            rightMenu.addMenuItem(newMenuItem(swipeWidth, "删除", 0xFFFF4D4F));
        }
    }

    private SwipeMenuItem newMenuItem(int width, String text, int color) {
        SwipeMenuItem item = new SwipeMenuItem(context);
        // -1: match the row height
        item.setHeight(-1);
        item.setWidth(width);
        item.setTextSize(12);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setBackgroundColor(color);
        return item;
    }

    /**
     * The menu index is read against the items createSwipeMenu gave this row.
     */
    private void onMenuItemClick(SwipeMenuBridge menuBridge, int position) {
        menuBridge.closeMenu();
        Conversation conversation = adapter.getConversation(position);
        if (conversation == null) return;
        int index = menuBridge.getPosition();
        boolean conversationRow = isConversationRow(conversation);
        boolean hasUnread = conversation.getRecentlyMessage().unreadCnt > 0;
        if (conversationRow) {
            if (index == 0) {
                model.setPinned(conversation.isStick != 1, position);
                return;
            }
            index--;
        }
        if (hasUnread) {
            if (index == 0) {
                model.markAllRead(position);
                return;
            }
            index--;
        }
        if (conversationRow && index == 0) {
            boolean isFriend = conversation.userId > 0;
            model.openChat(isFriend, isFriend ? conversation.userId + "" : conversation.groupId);
        }
    }

    private void openConversation(int position) {
        Conversation conversation = adapter.getConversation(position);
        if (conversation == null || conversation.itemType == 101 || conversation.itemType == 6660) return;
        // The badge goes at once; the opened page reads the messages.
        model.markRead(position);
        IntentBuilder builder = IntentBuilder.create();
        switch (conversation.groupType) {
            case 5:
                builder.putInt("CHAT_GROUP_TYPE", 5).startActivityTo(context, SystemMessagePage.class);
                return;
            case 6:
                builder.putInt("CHAT_GROUP_TYPE", 6).startActivityTo(context, FriendMessagePage.class);
                return;
            case 4:
                builder.putInt("CHAT_GROUP_TYPE", 4).startActivityTo(context, TeamMessagePage.class);
                return;
        }
        if (conversation.userId > 0) {
            builder.putString("CONVERSATION_ID", conversation.getTimconversationId())
                    .putLong("PASSPORT_ID", conversation.userId)
                    .putString("USER_NAME", conversation.teamName)
                    .startActivityTo(context, FriendChatPage.class);
        } else {
            builder.putLong("QUQI_ID", conversation.quqiId)
                    .putLong("NODE_ID", 0L)
                    .putString("DIR_NAME", conversation.teamName)
                    .putString("chat_group_id", conversation.groupId)
                    .startActivityTo(context, GroupChatPage.class);
        }
    }

    // ChatListPresenterCallback; showLoading(String), dismissLoading() and showToast(String) come
    // from BaseFragment.

    @Override
    public void showConversations(List list, int unreadCount) {
        loadingMore = false;
        if (binding == null) return;
        adapter.setConversations(list);
        binding.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        // HomePage and MePage show the unread total as the messages badge.
        EventBus.getDefault().post(new EventMessage(8001, unreadCount));
    }

    /**
     * Called before the conversation request when nothing is shown yet.
     */
    @Override
    public void showContentView() {
        if (binding == null) return;
        binding.emptyView.setVisibility(View.GONE);
        // On the page's container (the window before the page is attached), not on the
        // CoordinatorLayout root: the overlay later moves to the DecorView with other params,
        // which a hidden coordinator's pre-draw would still cast to its own.
        showOverlay((ViewGroup) binding.getRoot().getParent());
    }

    /**
     * Called when the conversation request has ended, whatever its result.
     */
    @Override
    public void showLoading() {
        hideLoadingOverlay();
        if (binding == null) return;
        binding.emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * A team conversation was pinned or unpinned: the pin lives on the team, so the team list is
     * loaded again (104), and the conversations follow when it arrives (105/106).
     */
    @Override
    public void hideHomeBar() {
        EventBus.getDefault().post(new EventMessage(104));
    }

    /**
     * noMore: the last IM page was empty. Otherwise the page failed and is asked for again later.
     */
    @Override
    public void onLoadMoreComplete(boolean noMore) {
        loadingMore = false;
        if (noMore) {
            hasMore = false;
        } else if (page > 0) {
            page--;
        }
        if (adapter != null) {
            adapter.resetTeamName();
        }
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Back on the tab or from a chat: the conversations may have changed.
        loadConversations();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null || model == null || binding == null) return;
        switch (event.code) {
            case 103:
                // Double tap on the tab: the next row with unread messages, from the top again
                // after the last.
                int next = adapter.findFirstUnread(unreadCursor + 1);
                if (next <= unreadCursor) {
                    next = adapter.findFirstUnread(0);
                }
                unreadCursor = next;
                layoutManager.scrollToPositionWithOffset(next, 0);
                break;
            case 105:
            case 106:
                // The team list has arrived.
                model.reloadConversations();
                break;
            case 107:
                // A team chat got a message.
                if (event.payload instanceof String) {
                    model.refreshWithKey((String) event.payload);
                }
                break;
            case 125:
                // A friend was deleted; the payload is the conversation id.
                if (event.payload instanceof String) {
                    model.updateDraft((String) event.payload);
                }
                break;
            case 126:
                // A friend's remark changed.
                if (event.payload instanceof FriendInfo) {
                    FriendInfo info = (FriendInfo) event.payload;
                    model.openFriendChat(info.id, info.name);
                }
                break;
            case 127:
                // The team applications were read.
                model.refreshUnread();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        hideLoadingOverlay();
        binding = null;
        super.onDestroyView();
    }
}
