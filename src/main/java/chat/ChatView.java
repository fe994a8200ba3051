/*
 * Callbacks the presenter pushes results through: full page loads, single arrivals, in-place
 * changes, group readiness, friend checks and error or send-failure texts, on top of LoadingView2.
 */
package chat;

import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.List;

import app.core.LoadingView2;

public interface ChatView extends LoadingView2 {
    void onMessagesChanged(List<ChatMessageRes.ChatMessage> data);

    void onSendFailed(String error);

    void onError(String errMsg);

    void onGroupReady(String group, String accessToken);

    void onNewMessage(List<ChatMessageRes.ChatMessage> data, boolean jumpToBottom);

    void onFriendChecked(boolean isPrepareAddFriend, long userId, String nickName, boolean isFriend);

    void onMessagesLoaded(List<ChatMessageRes.ChatMessage> data, boolean isNewSession);
}
