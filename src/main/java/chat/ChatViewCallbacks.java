/*
 * Same callback set as ChatView but built on StatusView; ChatViewModel forwards each ChatView
 * result to an instance of this interface through a weak reference.
 */
package chat;

import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.List;

import app.core.StatusView;

public interface ChatViewCallbacks extends StatusView {
    void onMessagesChanged(List<ChatMessageRes.ChatMessage> data);

    void onSendFailed(String error);

    void onError(String errMsg);

    void onGroupReady(String group, String accessToken);

    void onNewMessage(List<ChatMessageRes.ChatMessage> data, boolean jumpToBottom);

    void onFriendChecked(boolean isPrepareAddFriend, long userId, String nickName, boolean isFriend);

    void onMessagesLoaded(List<ChatMessageRes.ChatMessage> data, boolean isNewSession);
}
