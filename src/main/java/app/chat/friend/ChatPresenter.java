/*
 * Sits between a ChatView and a ChatMessageManager: screen calls go unchanged to the manager, and
 * the manager's results come back through the ChatViewBase methods, which forward them to the view
 * given to the superclass constructor unless isReleased() reports it gone.
 */
package app.chat.friend;

import com.bytedance.im.core.api.model.BIMMessage;

import java.util.List;

import app.core.WeakRefHolder;

public class ChatPresenter extends WeakRefHolder implements ChatViewBase, ExtendedChatMessageSource {
    /**
     * The manager receives this presenter as its view, so every update it sends passes the release
     * check below.
     */
    private ChatMessageSource manager = new ChatMessageManager(this);

    public ChatPresenter(ChatView view) {
        super(view);
    }

    @Override
    public void addIncomingMessage(BIMMessage message) {
        manager.addIncomingMessage(message);
    }

    @Override
    public void fetchUserInfo(String conversationId, long userId) {
        manager.fetchUserInfo(conversationId, userId);
    }

    @Override
    public void sendTextMessage(String conversationId, String text) {
        manager.sendTextMessage(conversationId, text);
    }

    @Override
    public void loadHistory(String conversationId) {
        manager.loadHistory(conversationId);
    }

    @Override
    public void showError(String message) {
        // Late SDK callbacks arriving after release are dropped here instead of reaching the
        // screen.
        if (isReleased()) return;
        ((ChatView) this.ref.get()).showError(message);
    }

    @Override
    public void updateMessages(List messages, boolean refresh) {
        if (isReleased()) return;
        ((ChatView) this.ref.get()).updateMessages(messages, refresh);
    }

    @Override
    public void showVipType(int vip) {
        if (isReleased()) return;
        ((ChatView) this.ref.get()).showVipType(vip);
    }

    @Override
    public void showHistoryMessages(List messages, boolean refresh) {
        if (isReleased()) return;
        ((ChatView) this.ref.get()).showHistoryMessages(messages, refresh);
    }
}
