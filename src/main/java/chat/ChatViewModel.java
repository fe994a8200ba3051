/*
 * Sits between a screen and ChatPresenterImpl and carries calls both ways. Requests from the
 * screen pass straight to the presenter, which it creates with itself as the ChatView. Every
 * result the presenter reports comes back here and is forwarded to the ChatViewCallbacks held by
 * WeakRefHolder. Each forwarding method checks isReleased() first and drops the call when it is
 * true, so replies that arrive after release reach no screen.
 */
package chat;

import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.List;

import app.core.WeakRefHolder;

public class ChatViewModel extends WeakRefHolder<ChatViewCallbacks> implements ChatView, ChatPresenterContract {
    private ChatPresenter presenter;

    public ChatViewModel(ChatViewCallbacks view) {
        super(view);
        // Passing this rather than the screen means every presenter callback goes through the
        // released check below.
        presenter = new ChatPresenterImpl(this);
    }

    @Override
    public void sendChat(String content, long toId, long cId, String scrapCreateThumb) {
        presenter.sendChat(content, toId, cId, scrapCreateThumb);
    }

    @Override
    public void openChat(long cId, long duplicateId, String group, String token,int type) {
        presenter.openChat(cId, duplicateId, group, token,type);
    }

    @Override
    public void setMessageLevel(String group, long messageId, int level) {
        presenter.setMessageLevel(group, messageId, level);
    }

    @Override
    public void onMessagesChanged(List<ChatMessageRes.ChatMessage> data) {
        // The same guard precedes each ref.get() call here, because network replies can come back
        // at any time after the request was made.
        if (isReleased()) {
            return;
        }
        ref.get().onMessagesChanged(data);
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ref.get().showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) {
            return;
        }
        ref.get().showLoading(msg);
    }

    @Override
    public void onSendFailed(String error) {
        if (isReleased()) {
            return;
        }
        ref.get().onSendFailed(error);
    }

    @Override
    public void onError(String errMsg) {
        if (isReleased()) {
            return;
        }
        ref.get().onError(errMsg);
    }

    @Override
    public void clear() {
        // Delegates straight through; the presenter answers with onMessagesLoaded, which is then
        // forwarded like any other result.
        presenter.clear();
    }

    @Override
    public void checkFriend(boolean isPrepareAddFriend, long userId, String nickName) {
        presenter.checkFriend(isPrepareAddFriend, userId, nickName);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) {
            return;
        }
        ref.get().dismissLoading();
    }

    @Override
    public void onGroupReady(String group, String accessToken) {
        if (isReleased()) {
            return;
        }
        ref.get().onGroupReady(group, accessToken);
    }

    @Override
    public void markRead(String group, long minId, long maxId, long passId) {
        presenter.markRead(group, minId, maxId, passId);
    }

    @Override
    public void onChatUpdated(String group) {
        presenter.onChatUpdated(group);
    }

    @Override
    public void onNewMessage(List<ChatMessageRes.ChatMessage> data, boolean jumpToBottom) {
        if (isReleased()) {
            return;
        }
        ref.get().onNewMessage(data, jumpToBottom);
    }

    @Override
    public void onFriendChecked(boolean isPrepareAddFriend, long userId, String nickName, boolean isFriend) {
        if (isReleased()) {
            return;
        }
        ref.get().onFriendChecked(isPrepareAddFriend, userId, nickName, isFriend);
    }

    @Override
    public void onMessagesLoaded(List<ChatMessageRes.ChatMessage> data, boolean isNewSession) {
        if (isReleased()) {
            return;
        }
        ref.get().onMessagesLoaded(data, isNewSession);
    }
}
