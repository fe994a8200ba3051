package com.alranix.drivepro.pages.home.chatList;

import java.util.List;

/**
 * What the message tab's model tells its page.
 */
public interface ChatListPresenterCallback {

    /**
     * The list to show and the unread total for the badge.
     */
    void showConversations(List list, int unreadCount);

    /**
     * Called before the conversation request when nothing is shown yet.
     */
    void showContentView();

    /**
     * Called when the conversation request has ended, whatever its result.
     */
    void showLoading();

    void showLoading(String loadingTip);

    void dismissLoading();

    void showToast(String msg);

    void hideHomeBar();

    void onLoadMoreComplete(boolean noMore);
}
